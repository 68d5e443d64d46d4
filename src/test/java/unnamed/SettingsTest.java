/*
 * Drives the running game through the settings menu with key presses. It checks that volume and
 * vibration changes reach MidiPlayer at once and show again when the menu reopens. Each wait polls
 * the current canvas, so a press follows only once the previous screen is up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {
	/**
	 * Three DOWN presses from the first main-menu item reach the fourth, which FIRE opens; the
	 * wait needs both the volume label and a built item list before callers read options.
	 */
	static void openSettings() {
		for (int i = 0; i < 3; i++) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE);
		Host.waitUntil("the settings", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems[0][0].equals("音量") && menu.menu != null; }, 5000);
	}

	@Test
	public void volumeAndVibrationTakeEffectAtOnceAndAreShownAgainNextTime() {
		Host.start();
		Host.waitUntil("the volume prompt", () -> BaseCanvas.instance instanceof MenuScreen, 20000);
		Host.press(Host.RIGHT);
		Host.press(Host.RIGHT);
		Host.press(Host.FIRE);
		// Two RIGHT presses on the startup prompt give volume 40, which the settings menu later
		// shows as option index 2.
		assertEquals(40, MidiPlayer.volume);
		assertFalse(MidiPlayer.muted);
		Host.pressUntil(Host.FIRE, "the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 15000);
		Host.sleep(2000);

		openSettings();
		assertEquals(2, Host.menu().menu.itemAt(0).optionIndex);
		Host.press(Host.RIGHT);
		assertEquals(60, MidiPlayer.volume);
		Host.press(Host.DOWN);
		Host.press(Host.RIGHT);
		assertFalse(MidiPlayer.isVibrationEnabled());
		Host.press(Host.SOFT_RIGHT);
		Host.waitUntil("the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 5000);

		Host.press(Host.FIRE); // the cursor is still on 遊戲設定
		Host.waitUntil("the settings", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems[0][0].equals("音量") && menu.menu != null; }, 5000);
		// Both changes survive leaving the menu: volume stays at index 3 and vibration at 0, so
		// three LEFT presses next bring volume down to index 0, which mutes.
		assertEquals(3, Host.menu().menu.itemAt(0).optionIndex);
		assertEquals(0, Host.menu().menu.itemAt(1).optionIndex);
		for (int i = 0; i < 3; i++) {
			Host.press(Host.LEFT);
		}
		assertTrue(MidiPlayer.muted);
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 返回上一層
		Host.waitUntil("the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 5000);
	}
}
