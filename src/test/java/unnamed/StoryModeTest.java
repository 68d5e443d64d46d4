/*
 * Plays stage 1 of story mode twice through the running game: first it wins, unlocking and saving
 * stage 2, then it loses on a shortened timer. Finally it checks a general meter on stage 5.
 * Battles are spotted by polling the current GameScreen through game() and standing().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class StoryModeTest {
	static GameScreen game() {
		return BaseCanvas.instance instanceof GameScreen ? (GameScreen) BaseCanvas.instance : null;
	}

	/**
	 * True only when the game is in state 3 with a battlefield and every listed snapshot slot
	 * holds a fighter in state 0; with no slots only the screen is checked.
	 */
	static boolean standing(int... slots) {
		GameScreen game = game();
		if (game == null || game.state != 3 || game.battlefield == null) {
			return false;
		}
		for (int slot : slots) {
			Fighter unit = game.battlefield.snapshot[slot];
			if (unit == null || unit.state != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * FIRE on the first main-menu item opens stage select, and FIRE again waits for the map in
	 * state 1.
	 */
	static void selectStageOne() {
		Host.press(Host.FIRE);
		Host.waitUntil("stage select", () -> BaseCanvas.instance instanceof SelectMenu, 15000);
		Host.press(Host.FIRE);
		Host.waitUntil("the stage map", () -> game() != null && game().state == 1, 15000);
	}

	@Test
	public void stageOneWinsUnlockingAndSavingStageTwoThenLosesWhenTimeRunsOut() throws Exception {
		Host.startToMainMenu();
		selectStageOne();
		// the stage info panel, then the dialogue of the first node
		Host.pressUntil(Host.FIRE, "the first battle", () -> standing(1, 2, 3), 30000);
		// One numeric key is sent for each slot that standing() waited on.
		Host.press('1');
		Host.press('2');
		Host.press('3');
		Host.waitUntil("the end of the first node", () -> BaseCanvas.instance instanceof MenuScreen2, 10000);
		assertEquals(1, StageScreen.currentLevel());
		// the map takes its branch to node 2: its dialogue, then both generals
		Host.pressUntil(Host.FIRE, "the generals", () -> standing(1, 2), 40000);
		assertEquals(2, StageScreen.currentLevel());
		assertEquals(102, game().battlefield.snapshot[2].type);
		Host.press('1');
		Host.press('2');
		Host.pressUntil(Host.FIRE, "stage select again", () -> BaseCanvas.instance instanceof SelectMenu, 40000);
		assertEquals(2, SelectMenu.visibleCount);

		DataInputStream saved = Host.savedGame();
		// The save begins with a boolean, then a short equal to the visible stage count, 2 here.
		assertTrue(saved.readBoolean());
		assertEquals(2, saved.readShort());

		GameData.formationTable[1][0] = 2; // two seconds for the next try
		Host.press(Host.FIRE);
		Host.waitUntil("the stage map", () -> game() != null && game().state == 1, 15000);
		Host.pressUntil(Host.FIRE, "the first battle", () -> standing(1, 2, 3), 30000);
		Host.waitUntil("the defeat dialogue", () -> BaseCanvas.instance instanceof MenuScreen2, 10000);
		Host.pressUntil(Host.FIRE, "the defeat music", () -> MidiPlayer.current == GameScreen2.midiPlayers[7], 10000);
		Host.waitUntil("stage select after the defeat", () -> BaseCanvas.instance instanceof SelectMenu, 15000);
		assertEquals(2, SelectMenu.visibleCount);

		// stage 5 has one general of each kind: each meter starts from its own general's hp
		SelectMenu.visibleCount = 5;
		// Raising entry 6's hp above entry 3's by 20 makes the two values differ, so the check
		// fails if the second meter starts from the other general.
		GameData.heroTable[6][3] = GameData.heroTable[3][3] + 20;
		Host.pressUntil(Host.UP, "stage 5", () -> ((SelectMenu) BaseCanvas.instance).getPosition() == 5, 15000);
		Host.press(Host.FIRE);
		Host.waitUntil("the stage map of stage 5", () -> game() != null && game().state == 1, 15000);
		// The hp array is private, so reflection reads it; its element 1 must equal the raised hp.
		Field secondGeneralHp = GameScreen.class.getDeclaredField("secondGeneralHp");
		secondGeneralHp.setAccessible(true);
		assertEquals(GameData.heroTable[6][3], ((int[]) secondGeneralHp.get(game()))[1]);
	}
}
