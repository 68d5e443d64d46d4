/*
 * Walks the help screens with key presses. The controls page moves by its visible line count,
 * stops on its last page and closes with the right soft key. The about page opens from the main
 * menu and closes with fire.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
	static BaseCanvas screen() {
		return BaseCanvas.instance;
	}

	@Test
	public void helpPagesPageDownAndCloseAndTheAboutPageOpens() {
		Host.startToMainMenu();
		for (int i = 0; i < 4; i++) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE); // 遊戲說明
		// The help menu is told apart from the main menu by its first item.
		Host.waitUntil("the help menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems[0][0].equals("角色說明"); }, 5000);
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 操作說明
		Host.waitUntil("the controls page", () -> screen() instanceof HelpScreen, 5000);
		HelpScreen page = (HelpScreen) screen();
		assertEquals(0, page.scrollPos);
		Host.press(Host.DOWN);
		// One press moves a whole page of visibleLines.
		assertEquals(page.visibleLines, page.scrollPos);
		for (int i = 0; i < 5; i++) {
			Host.press(Host.DOWN);
		}
		int last = page.scrollPos;
		Host.press(Host.DOWN); // the last page stays
		assertEquals(last, page.scrollPos);
		Host.press(Host.UP);
		// Going up steps back one page but never below 0.
		assertEquals(Math.max(0, last - page.visibleLines), page.scrollPos);
		Host.press(Host.SOFT_RIGHT);
		Host.waitUntil("the help menu again", () -> Host.menu() != null, 5000);
		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 返回上一層
		// Seven items mark the main menu, so the back item has left the help menu.
		Host.waitUntil("the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 5000);

		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 關於
		Host.waitUntil("the about page", () -> screen() instanceof HelpScreen, 5000);
		assertTrue(((HelpScreen) screen()).helpText.startsWith("Security"));
		Host.press(Host.FIRE);
		Host.waitUntil("the main menu", () -> Host.menu() != null, 5000);
	}
}
