/*
 * Anchors three-by-three grid slots to screen points, with slots 1 to 9 row-major and slot 0 at
 * the origin. A Cursor plays a 14-tick animation at one fixed slot. drawMarker plays an 8-tick
 * bobbing marker at any slot, sharing sprite set 14 of GameScreen2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Cursor {
	/**
	 * Columns sit at x 48, 132 and 216 and rows at y 72, 120 and 168, so slot 5 is the centre
	 * (132, 120) plus the GameScreen2 offsets.
	 */
	public static final int[][] positions = {
			new int[] { 0, 0 },
			new int[] { GameScreen2.offsetX + 48, GameScreen2.offsetY + 72 },
			new int[] { GameScreen2.offsetX + 132, GameScreen2.offsetY + 72 },
			new int[] { GameScreen2.offsetX + 216, GameScreen2.offsetY + 72 },
			new int[] { GameScreen2.offsetX + 48, GameScreen2.offsetY + 120 },
			new int[] { GameScreen2.offsetX + 132, GameScreen2.offsetY + 120 },
			new int[] { GameScreen2.offsetX + 216, GameScreen2.offsetY + 120 },
			new int[] { GameScreen2.offsetX + 48, GameScreen2.offsetY + 168 },
			new int[] { GameScreen2.offsetX + 132, GameScreen2.offsetY + 168 },
			new int[] { GameScreen2.offsetX + 216, GameScreen2.offsetY + 168 } };

	private int posX;
	private int posY;

	/**
	 * _pos must be 0 to 9, or the table lookup throws.
	 */
	public Cursor(final int _pos) {
		posX = positions[_pos][0];
		posY = positions[_pos][1];
	}

	public final void draw(final Graphics g, final int _ticks) {
		final int modTicks = _ticks % 14;

		// Ticks 0 to 3 grow a falling column, tick 4 draws it full, tick 5 shows frame 2, and
		// ticks 6 to 13 alternate frames 3 and 4.
		switch (modTicks) {
		case 0:
		case 1:
		case 2:
		case 3:
			// Each step i stacks 36 px lower, with two frame-0 pieces at +0 and +12 and frame 1 at
			// +24. At tick 2 the steps start at posY-180, posY-144 and posY-108.
			for (int i = 0; i <= modTicks; ++i) {
				for (int j = 0; j < 2; ++j) {
					GameScreen2.sprites[14].draw(g, 0, posX - 6, posY - 180 + 2 * j * 6 + i * 6 * 6);
				}
				GameScreen2.sprites[14].draw(g, 1, posX - 6, posY - 180 + 2 * 6 * 2 + i * 6 * 6);
			}
			return;
		case 4:
			// Thirteen frame-0 pieces run from posY-180 to posY-36 in 12 px steps, capped by frame
			// 1 at posY-36.
			for (int i = 0; i <= 6 * 2; ++i) {
				GameScreen2.sprites[14].draw(g, 0, posX - 6, posY - 180 + 2 * i * 6);
			}
			GameScreen2.sprites[14].draw(g, 1, posX - 6, posY - 36);
			return;
		case 5:
			GameScreen2.sprites[14].draw(g, 2, posX - 24, posY - 18);
			return;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			GameScreen2.sprites[14].draw(g, 3 + (modTicks - 6) % 2, posX - 36, posY - 36);
			return;
		}
	}

	public static void drawMarker(final Graphics g, final int _ticks, final int _pos) {
		final int modTicks = _ticks % 8;
		final int x = positions[_pos][0];
		final int y = positions[_pos][1];

		switch (modTicks) {
		case 0:
		case 1:
		case 2:
		case 3:
			// The marker rises 12 px per tick, from y+12 to y-24, swapping frames 5 and 6.
			GameScreen2.sprites[14].draw(g, 5 + modTicks % 2, x - 36, y + 12 - 2 * modTicks * 6);
			return;
		case 4:
		case 5:
		case 6:
		case 7:
			// Ticks 4 to 7 bring it back down from y-24 to y+12.
			GameScreen2.sprites[14].draw(g, 5 + modTicks % 2, x - 36, y - 24 + 2 * (modTicks % 4) * 6);
			return;
		}
	}
}
