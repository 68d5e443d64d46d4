/*
 * Checks that during a battle both the left soft key and hiding the canvas open the five-item
 * pause menu. From that menu the mission dialog opens and closes, and continuing returns to the
 * same battle in state 3. The last item goes back to the main menu, which is left with no
 * returnScreen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PauseTest {
	static MenuScreen pauseMenu() {
		MenuScreen menu = Host.menu();
		// The pause menu is told apart from other menus by its first item.
		return menu != null && menu.menuItems[0][0].equals("繼續遊戲") ? menu : null;
	}

	@Test
	public void theSoftKeyAndHidingOpenThePauseMenuWhichGoesBackToTheMainMenu() {
		Host.startToMainMenu();
		StoryModeTest.selectStageOne();
		Host.pressUntil(Host.FIRE, "the first battle", () -> StoryModeTest.standing(1, 2, 3), 30000);
		GameScreen battle = StoryModeTest.game();

		Host.press(Host.SOFT_LEFT);
		// The menu is ready for keys once its menu field is set.
		Host.waitUntil("the pause menu", () -> pauseMenu() != null && pauseMenu().menu != null, 10000);
		assertEquals(5, pauseMenu().menuItems.length);
		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 任務說明: the stage's name, condition and failure
		Host.waitUntil("the mission", () -> BaseCanvas.instance instanceof YesNoDialog, 5000);
		Host.press(Host.FIRE);
		Host.waitUntil("the pause menu", () -> pauseMenu() != null, 5000);
		Host.press(Host.UP);
		Host.press(Host.FIRE); // 繼續遊戲
		Host.waitUntil("the battle", () -> BaseCanvas.instance == battle, 10000);
		assertEquals(3, battle.state);

		// Hiding the canvas also opens the pause menu; showNotify shows the canvas again before
		// the keys are pressed.
		BaseCanvas.canvas.hideNotify();
		Host.waitUntil("the pause menu on hide", () -> pauseMenu() != null && pauseMenu().menu != null, 10000);
		BaseCanvas.canvas.showNotify();
		for (int i = 0; i < 4; i++) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE); // 返回選單
		Host.waitUntil("the main menu", () -> { MenuScreen menu = Host.menu(); return menu != null && menu.menuItems.length == 7; }, 15000);
		assertSame(null, BaseCanvas.instance.returnScreen);
	}
}
