/*
 * Loads ten launch parameters once into a static array, which getParam reads lazily by index. When
 * the "sid" application property exists, all ten come from application properties. Otherwise they
 * are read in order from a bundled resource of newline-separated key=value lines. Any failure
 * leaves params null, so the next getParam call tries loading again.
 */
package au;

import java.io.DataInputStream;

import unnamed.BaseCanvas;
import unnamed.ResourceLoader;

public class Authorize {
	public static String[] params;

	public static final String getParam(int _chipId) {
		// A failed load returns null here and leaves params null for a retry on the next call.
		if (params == null && !loadParams()) {
			return null;
		}
		if (_chipId < 0 || _chipId >= params.length) {
			return null;
		}
		return params[_chipId];
	}

	public static final boolean loadParams() {
		try {
			params = new String[10];
			if ((params[0] = BaseCanvas.midlet.getAppProperty("sid")) != null) {
				params[1] = BaseCanvas.midlet.getAppProperty("auth-mode");
				params[2] = BaseCanvas.midlet.getAppProperty("auth-value");
				params[3] = BaseCanvas.midlet.getAppProperty("opid");
				params[4] = BaseCanvas.midlet.getAppProperty("surl");
				params[5] = BaseCanvas.midlet.getAppProperty("sn-value");
				params[6] = BaseCanvas.midlet.getAppProperty("hurl");
				params[7] = BaseCanvas.midlet.getAppProperty("uid");
				params[8] = BaseCanvas.midlet.getAppProperty("tel");
				params[9] = BaseCanvas.midlet.getAppProperty("member");
				return true;
			}
			DataInputStream input = null;
			try {
				input = ResourceLoader.openStream("fi");
				byte[] arrayOfByte = new byte[input.available()];
				int size = input.read(arrayOfByte);
				String[] items = BaseCanvas.split(new String(arrayOfByte, 0, size), '\n');
				for (int i = 0; i < params.length; i++) {
					// Keeps the text after the first '=' and drops the line's final character, so
					// "opid=7X" yields "7". A resource with fewer than ten lines throws here and
					// ends in the failure path.
					params[i] = items[i].substring(items[i].indexOf("=") + 1, items[i].length() - 1);
				}
				return true;
			} catch (Exception localException) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (Exception localException) {
					}
				}
			}

		} catch (Throwable localThrowable) {
		}

		// Reached when "sid" is absent and the resource read fails, so a partly filled array is
		// not kept.
		params = null;
		return false;
	}
}
