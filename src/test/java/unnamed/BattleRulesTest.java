/*
 * Checks the battle rules on the game's tables: the wave sequencer, how armies are placed and
 * refilled, how soldiers and generals move through their states, skill choice, cell checks, stage
 * maps and branch choice. Setup starts the full game once and waits for the menu, so start-up has
 * loaded the tables. Several tests then replace a table with a small hand-made one. Tests drive
 * the classes directly and read their fields, without pressing keys.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that battles rest on, run on the game's own tables (loaded by the real start-up). */
public class BattleRulesTest {
	@BeforeClass
	public static void loadTheGame() {
		// Reaching the first MenuScreen means start-up has loaded the tables.
		Host.start();
		Host.waitUntil("the tables", () -> BaseCanvas.instance instanceof MenuScreen, 20000);
	}

	@Before
	public void forgetGenerals() {
		// Cleared before each test so units saved by one test do not reach the next army.
		ArmyBuilder.savedFirstUnit = null;
		ArmyBuilder.savedSecondUnit = null;
	}

	/** The rows a sequence sends, wave after wave, as GameScreen asks for them (at most 12). */
	private static List<Integer> waves(FrameSequencer sequence) {
		List<Integer> rows = new ArrayList<>();
		// The first row is read before any advance; after that each advance that returns true is
		// followed by stepFrame and one more row. The cap of 12 keeps an endless loop from hanging
		// the test.
		rows.add(sequence.getCountsRow());
		while (rows.size() < 12 && sequence.advance()) {
			sequence.stepFrame();
			rows.add(sequence.getCountsRow());
		}
		return rows;
	}

	@Test
	public void sequencerSendsItsRowsAndRepeatsALoopAsOftenAsItSays() throws Exception {
		// Only rows with id 7 belong to the sequence; the row with id 8 must never be sent, and
		// rows 12 and 13 are expected twice.
		GameData.frameData = new int[][] {
				{ 7, 0, 1, 11, 0, 0, 0, -1, -1, -1, -1 },
				{ 7, 0, 1, 12, 0, 1, 2, -1, -1, -1, -1 },
				{ 7, 0, 0, 13, 1, 2, 0, -1, -1, -1, -1 },
				{ 7, 0, 1, 14, 0, 0, 0, -1, -1, -1, -1 },
				{ 8, 0, 1, 99, 0, 0, 0, -1, -1, -1, -1 } };
		assertEquals(java.util.Arrays.asList(11, 12, 13, 12, 13, 14), waves(new FrameSequencer(7)));
	}

	@Test
	public void endlessLoopRunsUntilItsSlotCodeIsCleared() throws Exception {
		// The first row carries slot code 10, which keeps both rows repeating; the 12-row cap is
		// what ends the list here.
		GameData.frameData = new int[][] {
				{ 9, 0, 1, 21, 0, 1, 0, 10, -1, -1, -1 },
				{ 9, 0, 1, 22, 0, 2, 0, -1, -1, -1, -1 } };
		FrameSequencer sequence = new FrameSequencer(9);
		assertTrue(sequence.hasMist());
		assertEquals(java.util.Arrays.asList(21, 22, 21, 22, 21, 22, 21, 22, 21, 22, 21, 22), waves(sequence));
		// Clearing that code lets the loop stop, so the next advance reports the end.
		sequence.clearSlot(10);
		assertFalse(sequence.advance());
	}

	@Test
	public void piecesArePlacedInTheirRowAndReplacedUntilNoneAreLeft() throws Exception {
		// Index 5 starts at 3, and the assertions below see it drop by one per piece placed: 1
		// after the two starting pieces, 0 after the respawn.
		int[] counts = new int[39];
		counts[5] = 3;
		counts[7] = 1; // one of the row 1-3 pieces on the field at once
		counts[9] = 2; // two pieces of type 2 for slots 1-3
		counts[29] = 1;
		counts[34] = 1; // one piece of type 5 for slots 7-9
		GameData.stagePieceCounts = new int[][] { counts };
		ArmyBuilder army = new ArmyBuilder(0);
		army.loadCounts(0);
		army.placeInitialUnits();
		// Slots 1-3, 4-6 and 7-9 are each checked as one row of the field; 4-6 got no count and
		// stays empty.
		int top = slotOf(army, 1, 3);
		Fighter first = army.snapshot[top];
		assertEquals(2, first.type);
		assertEquals(GameData.labelTable[2][0], first.name);
		assertEquals(GameData.unitTypeTable[2][3], first.hp);
		assertEquals(1, first.state);
		assertEquals(5, army.snapshot[slotOf(army, 7, 9)].type);
		assertEquals(-1, slotOf(army, 4, 6));
		assertEquals(1, army.pieceCounts[5]);

		// Removing the piece and calling spawnUnit refills the row with the second type-2 piece.
		army.snapshot[top] = null; // fallen: GameScreen places the next piece of that row
		army.spawnUnit(top);
		assertEquals(2, army.snapshot[slotOf(army, 1, 3)].type);
		assertEquals(0, army.pieceCounts[5]);
		// With every field slot empty and no pieces left, a spawn places nothing and the army
		// counts as finished.
		for (int slot = 1; slot < 10; slot++) {
			army.snapshot[slot] = null;
		}
		army.spawnUnit(1);
		assertNull(army.snapshot[1]);
		assertTrue(army.isFinished());
	}

	private static int slotOf(ArmyBuilder army, int from, int to) {
		// Returns the only occupied slot in the range, or -1; a second occupied slot fails the
		// test.
		int found = -1;
		for (int slot = from; slot <= to; slot++) {
			if (army.snapshot[slot] != null) {
				assertEquals("one unit in the row", -1, found);
				found = slot;
			}
		}
		return found;
	}

	@Test
	public void fixedWaveEndsWhenEveryUnitHasFallenOrRetreated() throws Exception {
		// A general in slot 1 and a type-3 unit in slot 9; all other slots are empty.
		GameData.stageUnitTypes = new int[][] { { -1, 101, -1, -1, -1, -1, -1, -1, -1, 3 } };
		ArmyBuilder army = new ArmyBuilder(1);
		army.loadCounts(0);
		army.placeInitialUnits();
		Fighter general = army.snapshot[1];
		assertEquals("司馬懿", general.name);
		assertEquals(GameData.heroTable[1][1] + 9, general.delay);
		assertEquals(GameData.heroTable[1][3], general.hp);
		assertEquals(3, army.snapshot[9].type);
		assertFalse(army.isFinished());
		// State 8 does not finish the wave while the unit in slot 9 stands; removing that unit
		// does.
		general.state = 8;
		assertFalse(army.isFinished());
		army.snapshot[9] = null;
		assertTrue(army.isFinished());

		// skill 5: every slot gets a copy of the general, only one of them is real
		army.useSkill(1, 5);
		// Of the nine copies exactly one has phase 0 and a shield; every other copy is in state
		// 11.
		int real = 0;
		for (int slot = 1; slot < 10; slot++) {
			assertEquals(101, army.units[slot].type);
			if (army.units[slot].phase == 0) {
				real++;
				assertTrue(army.units[slot].shielded);
			} else {
				assertEquals(11, army.units[slot].state);
			}
		}
		assertEquals(1, real);
	}

	private static Fighter soldier(int delay, int hp) throws Exception {
		// Only delay and hp vary between soldiers; the unit starts in state 1.
		Fighter unit = new Fighter(1);
		unit.configure("步兵", 1, delay, 100, hp, 7, 0, 0, 4);
		unit.state = 1;
		return unit;
	}

	/** Updates the unit until it is in the state, returns how many updates that took. */
	private static int updatesUntil(Fighter unit, int state) throws Exception {
		// Counting starts at 1, so a unit that reaches the state on its first update returns 1;
		// 199 updates without it fail the test.
		for (int n = 1; n < 200; n++) {
			unit.update();
			if (unit.state == state) {
				return n;
			}
		}
		throw new AssertionError("never reached state " + state);
	}

	@Test
	public void soldierAppearsWaitsAttacksOnceAndLeaves() throws Exception {
		Fighter unit = soldier(20, 10);
		// From state 1 the soldier needs 8 updates to stand in state 0, then 15 more to attack in
		// state 3.
		assertEquals(8, updatesUntil(unit, 0));
		assertEquals(15, updatesUntil(unit, 3));
		assertEquals(0, unit.consumeNextState()); // GameScreen: the hero takes the attack
		// After the attack is consumed the soldier passes through state 2 and leaves in state 9.
		updatesUntil(unit, 2);
		updatesUntil(unit, 9);

		Fighter ambush = soldier(20, 10);
		// In mode 1 the attack comes on the first update after standing instead of after 15.
		ambush.setMode(1);
		updatesUntil(ambush, 0);
		assertEquals(1, updatesUntil(ambush, 3));
	}

	@Test
	public void strikesShakeTheUnitAndOneThatTakesAllItsHpFalls() throws Exception {
		Fighter unit = soldier(50, 20);
		updatesUntil(unit, 0);
		// Damage is applied in state 5: 10 of 20 hp leaves 10, and the shake lasts timing row 12
		// plus 2 updates.
		unit.state = 5;
		unit.takeDamage(0, 1, 10);
		assertEquals(10, unit.hp);
		assertEquals(GameData.timingTable[12][0] + 2, updatesUntil(unit, 0));
		// The second 10 takes the last hp: one update gives state 10, and timing row 13 plus 1
		// update later the unit is gone in state 9.
		unit.state = 5;
		unit.takeDamage(0, 1, 10);
		unit.update();
		assertEquals(10, unit.state);
		assertEquals(GameData.timingTable[13][0] + 1, updatesUntil(unit, 9));

		unit.hitFlash = 4;
		assertEquals(10, unit.getAttackPower());
	}

	@Test
	public void generalLosesATurnEachHitAndRetreatsWithoutThem() throws Exception {
		Fighter general = new Fighter(101);
		general.configure("司馬懿", 100000, 300, 2, 50, 20, 1, 1, 1);
		// With 50 hp, the first hit costs a turn and the general recovers to state 0; the second
		// sends it to state 2 with a bonus pending, then to 8 with two turns lost and 50 - 10 - 10
		// = 30 hp left.
		general.state = 5;
		general.takeDamage(0, 1, 10);
		updatesUntil(general, 0);
		assertEquals(1, general.turns);
		general.state = 5;
		general.takeDamage(0, 1, 10);
		general.update();
		assertEquals(2, general.state);
		assertTrue(general.bonusPending);
		updatesUntil(general, 8);
		assertEquals(2, general.turns);
		assertEquals(30, general.hp);
	}

	@Test
	public void generalsUseTheirSkillsBelowTheirHpThreshold() throws Exception {
		// The row is copied so the changed threshold and chance can be put back after the first
		// part.
		int[] row = GameData.heroTable[1].clone();
		GameData.heroTable[1][5] = 50; // skill 5 below half hp, always
		GameData.heroTable[1][6] = 100;
		Fighter general = new Fighter(101);
		general.configure("司馬懿", 100000, 300, 3, GameData.heroTable[1][3], 20, 1, 1, 1);
		// At full hp no skill is chosen (-1); one hp under half chooses skill 5.
		assertEquals(-1, general.chooseSkill(101));
		general.setHp(GameData.heroTable[1][3] / 2 - 1);
		assertEquals(5, general.chooseSkill(101));
		GameData.heroTable[1] = row;

		// With both values set to 100 and hp one below full, state 4 comes on the 10th update and
		// the next state asked for is 3.
		GameData.heroTable[4][8] = 100; // 104-106: the blast at the eighth tick below full hp
		GameData.heroTable[4][9] = 100;
		Fighter other = new Fighter(104);
		other.configure("曹欅", 100000, 300, 3, GameData.heroTable[4][3] - 1, 20, 1, 1, 2);
		assertEquals(10, updatesUntil(other, 4));
		assertEquals(3, other.consumeNextState());
	}

	@Test
	public void aStrokeIsRefusedWhenItTurnsStraightBack() {
		// A step from cell 1 to 2 is valid; a step to the same cell, or from 2 to 9, is not.
		assertTrue(PendingMove.isValidCell(1, 2));
		assertFalse(PendingMove.isValidCell(1, 1));
		assertFalse(PendingMove.isValidCell(2, 9));
		PendingMove grid = new PendingMove();
		// Each match uses up the pending move, which is why the same check fails the second time;
		// a fresh pending pair then rejects an unrelated cell.
		grid.setPending(CellLayout.cellTable[1][2][1], CellLayout.cellTable[1][2][2]);
		assertTrue(grid.matchesPending(1)); // 2 -> 1 right after 1 -> 2
		assertFalse(grid.matchesPending(1)); // only once
		grid.setPending(1, 2);
		assertFalse(grid.matchesPending(3));
	}

	@Test
	public void stageMapHoldsTheGeneralsUntilBothFall() throws Exception {
		StageMap map = new StageMap(1);
		assertEquals(GameData.stage1Map[1][5], map.getSequenceId());
		map.setCurrentNode(2);
		assertEquals(GameData.stage1Map[2][5], map.getSequenceId());
		// System.out is swapped for a buffer so the error printed for an out-of-range node can be
		// checked; finally puts the real stream back even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			map.setCurrentNode(GameData.stage1Map.length); // one past the last node
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("error"));
		// Removing an id that is not a boss changes nothing; with -1 as the second boss, removing
		// the one boss is enough.
		map.setBosses(101, 102);
		map.removeBoss(102);
		map.removeBoss(3);
		assertFalse(map.areBossesDefeated());
		map.removeBoss(101);
		assertTrue(map.areBossesDefeated());
		map.setBosses(103, -1);
		map.removeBoss(103);
		assertTrue(map.areBossesDefeated());
	}

	@Test
	public void stageScreenTakesTheFirstBranchThatLeadsOn() throws Exception {
		StageScreen screen = new StageScreen();
		// Only stage 1 is filled in; the expected path from this table is 1, 3, 4, ending on a
		// leaf.
		StageScreen.stageData = new int[][][] { null, {
				{ 0, 0, -1, -1, -1, 0 },
				{ 1, 0, -1, 3, 2, 1 },
				{ 2, 0, -1, -1, -1, 1 },
				{ 3, 0, 4, -1, 2, 1 },
				{ 4, 0, -1, -1, -1, 1 } } };
		List<Integer> path = new ArrayList<>();
		path.add(StageScreen.currentLevel());
		// The path is capped at 5 entries so a tree without a leaf cannot loop forever; each step
		// lets the screen animate for up to 100 updates until idle.
		while (!StageScreen.isLeaf() && path.size() < 5) {
			screen.waitForBranch(); // a node's battles are over: wait, then move along a branch
			screen.update(0, 0);
			for (int frame = 0; frame < 100 && !screen.isIdle(); frame++) {
				screen.update(0, 0);
			}
			path.add(StageScreen.currentLevel());
		}
		assertArrayEquals(new Object[] { 1, 3, 4 }, path.toArray());
		assertTrue(StageScreen.isLeaf());
	}
}
