/*
 * Starts the game and follows its startup path: the GameScreen2 canvas, the volume prompt, the
 * title screen and then the seven-item main menu, each reached by FIRE and a bounded wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartUpTest {
	@Test
	public void startUpLoadsAndReachesTheMainMenu() {
		Host.start();
		assertTrue(BaseCanvas.instance instanceof GameScreen2);
		Host.waitUntil("the volume prompt", () -> BaseCanvas.instance instanceof MenuScreen, 20000);
		Host.press(Host.FIRE);
		Host.waitUntil("the title", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems[0][0].equals("PUSH ENTER"); }, 5000);
		Host.press(Host.FIRE);
		Host.waitUntil("the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 10000);
		assertEquals("故事模式", Host.menu().menuItems[0][0]);
	}
}
