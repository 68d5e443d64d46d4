package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless host inside the test JVM and presses
 * keys on its canvas, as a player does.
 */
final class Host {
	/**
	 * These are the key codes this device sends: negative values for soft keys, arrows and fire.
	 */
	static final int SOFT_LEFT = -6;
	static final int SOFT_RIGHT = -7;
	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
	static final int FIRE = -5;

	static void start() {
		// The system class loader lets the tests read the game's static fields, such as
		// BaseCanvas.instance.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
				"unnamed.Joymaster" });
	}

	/** The engine on MicroEmulator's device without the game thread: for the rules of single classes. */
	static void startEngineOnly() {
		// No MIDlet class is named, so only the launcher runs and the engine is set up by hand.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320" });
		waitUntil("the launcher", () -> MIDletBridge.getCurrentMIDlet() != null, 10000);
		BaseCanvas.init(MIDletBridge.getCurrentMIDlet());
	}

	/** Starts the MIDlet and goes through the volume prompt and the title to the main menu. */
	static void startToMainMenu() {
		start();
		waitUntil("the volume prompt", () -> BaseCanvas.instance instanceof MenuScreen, 20000);
		press(FIRE);
		// The key is pressed again and again because the title may ignore a press until it is
		// ready.
		pressUntil(FIRE, "the main menu", () -> { MenuScreen menu = menu(); return menu != null && menu.menuItems.length == 7; }, 15000);
		sleep(2000); // the menu slides in
	}

	/** The running menu, or null while another screen runs or the menu has no items (the volume prompt). */
	static MenuScreen menu() {
		BaseCanvas screen = BaseCanvas.instance;
		return screen instanceof MenuScreen && ((MenuScreen) screen).menuItems != null ? (MenuScreen) screen : null;
	}

	/** The game's save, record 1 of the "jms" record store, as the game reads it. */
	static DataInputStream savedGame() throws Exception {
		// false opens the store without creating it, so a missing save fails here.
		RecordStore store = RecordStore.openRecordStore("jms", false);
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		} finally {
			// The record's bytes are already in the stream, so the store can be closed before
			// reading.
			store.closeRecordStore();
		}
	}

	/** Presses the key every 600 ms until the condition holds. */
	static void pressUntil(int keyCode, String what, BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out pressing for " + what);
			}
			press(keyCode);
			sleep(200);
		}
	}

	static void press(int keyCode) {
		// Holding the key for 250 ms gives the game thread a pause in which to see it before the
		// release.
		BaseCanvas.canvas.keyPressed(keyCode);
		sleep(250);
		BaseCanvas.canvas.keyReleased(keyCode);
		sleep(150);
	}

	static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
