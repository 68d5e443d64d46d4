/*
 * DataOutputStream that collects writes in memory. On close, it copies them into the caller's
 * record buffer at offset and writes the whole buffer back as record recordId of the "jms" store.
 * The store is opened without creation, so it must already exist.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStream extends DataOutputStream {
	public static DataOutputStream create(final int _recordId, final byte[] _recordData, final int _offset) {
		return new RecordStream(new ByteArrayOutputStream(), _recordId, _recordData, _offset);
	}

	public int recordId;
	public byte[] recordData;
	public ByteArrayOutputStream buffer;
	public int offset;

	private RecordStream(final ByteArrayOutputStream _out, final int _recordId, final byte[] _recordData,
			final int _offset) {
		super(_out);

		buffer = _out;
		recordId = _recordId;
		recordData = _recordData;
		offset = _offset;
	}

	@Override
	public final void close() throws IOException {
		RecordStore rs = null;

		try {
			buffer.flush();

			byte[] written = buffer.toByteArray();
			// The written bytes must fit in recordData from offset, or arraycopy throws before the
			// store is touched.
			System.arraycopy(written, 0, recordData, offset, written.length);

			rs = RecordStore.openRecordStore("jms", false);
			rs.setRecord(recordId, recordData, 0, recordData.length);
		} catch (RecordStoreFullException e1) {
			// Record store failures are turned into IOException for callers of close.
			throw new IOException("儲存空間已滿");
		} catch (RecordStoreException e2) {
			throw new IOException(e2.getMessage());
		} finally {
			// Closes the store whether or not the write succeeded.
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (RecordStoreException ee) {
				}
			}
		}

	}
}
