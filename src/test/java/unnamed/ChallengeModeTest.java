/*
 * Plays challenge mode through the real MIDlet and checks the kill record table. The first test
 * runs a round until the hero falls, then compares its kill count with the top entry of the table,
 * the save record and what syncRecord reads back. The second test calls the private insert method
 * through reflection on prepared tables.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChallengeModeTest {
	@BeforeClass
	public static void toMainMenu() {
		Host.startToMainMenu();
	}

	@Test
	public void aRoundRunsUntilTheHeroFallsAndItsKillCountIsSavedInTheTopFive() throws Exception {
		// The second main-menu item starts the challenge; the top-five table is shown first as a
		// dialog.
		Host.press(Host.DOWN);
		Host.press(Host.FIRE);
		Host.waitUntil("the top five", () -> BaseCanvas.instance instanceof YesNoDialog, 10000);
		Host.press(Host.FIRE);
		Host.waitUntil("the first wave", () -> StoryModeTest.game() != null && StoryModeTest.game().state == 3
				&& StoryModeTest.game().battlefield != null, 15000);
		// The digit keys are pressed only once a unit stands in state 0 in slots 1-3.
		Host.waitUntil("a unit in slots 1-3", () -> {
			Fighter[] units = StoryModeTest.game().battlefield.snapshot;
			for (int slot = 1; slot <= 3; slot++) {
				if (units[slot] != null && units[slot].state == 0) {
					return true;
				}
			}
			return false;
		}, 10000);
		GameScreen round = StoryModeTest.game();
		Host.press('1');
		Host.press('2');
		Host.press('3');
		Host.waitUntil("a kill", () -> kills(round) > 0, 5000);
		// the waves keep coming until the hero falls; the new record is announced
		Host.waitUntil("the new record", () -> BaseCanvas.instance instanceof YesNoDialog, 90000);
		// Read after the round has ended, so this final count must now head the table.
		int kills = kills(round);
		assertEquals(kills, GameScreen2.bestKills[0]);
		Host.press(Host.FIRE);
		Host.waitUntil("the main menu", () -> Host.menu() != null, 15000);

		// The saved record holds a flag and a short before the top kill count.
		DataInputStream saved = Host.savedGame();
		assertTrue(saved.readBoolean());
		saved.readShort();
		assertEquals(kills, saved.readShort());
		// what the next start reads back
		GameScreen2.bestKills[0] = 0;
		GameScreen2.syncRecord(false);
		assertEquals(kills, GameScreen2.bestKills[0]);
	}

	/**
	 * Any reflection failure becomes an unchecked exception, so the helper can be used inside wait
	 * conditions.
	 */
	static int kills(GameScreen round) {
		try {
			Field field = GameScreen.class.getDeclaredField("kills");
			field.setAccessible(true);
			return field.getInt(round);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aKillCountEntersTheTopFiveInOrderOrNotAtAll() throws Exception {
		int[] before = GameScreen2.bestKills.clone();
		GameScreen round = new GameScreen(1);
		Field kills = GameScreen.class.getDeclaredField("kills");
		kills.setAccessible(true);
		Method insert = GameScreen.class.getDeclaredMethod("tryInsertScore");
		insert.setAccessible(true);
		// Each case is the kill count followed by the expected table: 60 goes first, 35 between 40
		// and 30, 15 last, and each pushes 10 out.
		int[][] cases = { { 60, 60, 50, 40, 30, 20 }, { 35, 50, 40, 35, 30, 20 }, { 15, 50, 40, 30, 20, 15 } };
		for (int[] expected : cases) {
			GameScreen2.bestKills = new int[] { 50, 40, 30, 20, 10 };
			kills.setInt(round, expected[0]);
			assertTrue(((Boolean) insert.invoke(round)).booleanValue());
			assertArrayEquals(java.util.Arrays.copyOfRange(expected, 1, 6), GameScreen2.bestKills);
		}
		GameScreen2.bestKills = new int[] { 50, 40, 30, 20, 10 };
		// A count equal to the lowest entry is refused and leaves the table unchanged.
		kills.setInt(round, 10);
		assertFalse(((Boolean) insert.invoke(round)).booleanValue());
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, GameScreen2.bestKills);
		// The real table is put back for the other tests.
		GameScreen2.bestKills = before;
	}
}
