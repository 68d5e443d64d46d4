/*
 * Loads classpath resources (raw bytes, PNG images, newline-separated UTF-8 string tables and
 * lists of MIDI players) and reads fixed-size save records from the "jms" record store. Images and
 * string tables are read through readBytes and openStream, and loadMidis builds on loadStrings.
 * Both save input and save output start from readRecord, which grows the store on demand so any
 * index can be read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 讀取類別路徑上的資源，以及 "jms" 記錄庫中的存檔。
 */
public final class ResourceLoader {
	private static final int RECORD_SIZE = 32;

	/**
	 * Milliseconds to wait before the next loadStrings call; loadStrings resets it to zero after
	 * one wait.
	 */
	private static int delay;

	/**
	 * 下一次讀取字串表前先等待 _ms，讓剛畫好的載入畫面停留。
	 */
	public static void setDelay(final int _ms) {
		delay = _ms;
	}

	public static DataInputStream openStream(final String _name) throws IOException {
		// The leading slash resolves the name from the classpath root, and a missing resource
		// becomes an IOException instead of a null stream.
		InputStream in = ResourceLoader.class.getResourceAsStream("/" + _name);
		if (in == null) {
			throw new IOException("missing resource " + _name);
		}
		return new DataInputStream(in);
	}

	public static byte[] readBytes(final String _name) throws IOException {
		DataInputStream in = openStream(_name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int size; (size = in.read(buffer)) > 0;) {
				out.write(buffer, 0, size);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static Image loadImage(final String _name) throws IOException {
		// Names without a dot get ".png" appended, so "logo" reads "logo.png" while "map.bin" is
		// read unchanged.
		byte[] data = readBytes(_name.indexOf('.') == -1 ? _name + ".png" : _name);
		return Image.createImage(data, 0, data.length);
	}

	/**
	 * 每行一個字串（UTF-8）。
	 */
	public static String[] loadStrings(final String _name, final LoadingScreen _loading) throws IOException {
		if (delay > 0) {
			BaseCanvas.pause(delay);
			delay = 0;
		}
		// trim strips surrounding whitespace, including a final newline, before the text is split
		// on newline characters.
		String[] strings = BaseCanvas.split(new String(readBytes(_name), "UTF-8").trim(), '\n');
		if (_loading != null) {
			_loading.update();
		}
		return strings;
	}

	/**
	 * 為資源中列出的每個 MIDI 檔建立一個播放器。
	 */
	public static MidiPlayer[] loadMidis(final String _name, final LoadingScreen _loading) throws IOException {
		String[] names = loadStrings(_name, _loading);
		MidiPlayer[] players = new MidiPlayer[names.length];
		for (int i = 0; i < names.length; i++) {
			players[i] = MidiPlayer.open(names[i]);
		}
		return players;
	}

	public static DataInputStream openInput(final int _index) throws RecordStoreException {
		return new DataInputStream(new ByteArrayInputStream(readRecord(_index)));
	}

	public static DataOutputStream openOutput(final int _index) throws RecordStoreException {
		return RecordStream.create(_index + 1, readRecord(_index), 0);
	}

	/**
	 * 第 _index + 1 筆記錄；不存在時以全零建立，讀起來就是「沒有存檔」。
	 */
	private static byte[] readRecord(final int _index) throws RecordStoreException {
		RecordStore rs = RecordStore.openRecordStore("jms", true);
		try {
			// Record IDs start at 1, so index i lives at ID i + 1; index 2 on an empty store adds
			// three records, IDs 1 to 3, and then reads ID 3.
			while (rs.getNumRecords() <= _index) {
				rs.addRecord(new byte[RECORD_SIZE], 0, RECORD_SIZE);
			}
			return rs.getRecord(_index + 1);
		} finally {
			rs.closeRecordStore();
		}
	}
}
