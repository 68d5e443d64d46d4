/*
 * Checks the loaders on the engine alone, without the game thread. Layout files split into rows
 * and fields, chosen columns convert to ints, a lookup misses with null, and a palette swap
 * changes the colour the decoded image shows.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoaderTest {
	@BeforeClass
	public static void startHost() {
		Host.startEngineOnly();
	}

	@Test
	public void layoutFilesSplitIntoRowsAtTheRowMarker() throws Exception {
		LayoutData.loadFiles(null);
		String[][] stages = LayoutData.layouts[9];
		// Layout 9 has six rows; row 1 holds seven fields, and columns 4 to 6 of row 5 convert to
		// 90, 103 and 106.
		assertEquals(6, stages.length);
		assertArrayEquals(new String[] { "1", "新野之戰", "擊敗兩位敵將", "時間用盡或劉備倒下", "90", "101", "102" },
				stages[1]);
		int[][] formation = LayoutData.toIntMatrix(LayoutData.extractColumns(9, new int[] { 4, 5, 6 }));
		assertArrayEquals(new int[] { 90, 103, 106 }, formation[5]);
		assertEquals("劉備在此！", LayoutData.findValue(LayoutData.layouts[2], 0, 6, 1));
		// A key found in no row gives null.
		assertNull(LayoutData.findValue(LayoutData.layouts[2], 0, 99, 1));
	}

	@Test
	public void paletteSwapRewritesThePaletteAndTheImageStillDecodes() throws Exception {
		PaletteImage image = PaletteImage.load("bg.png");
		PaletteImage red = PaletteImage.load("bg_r.png");
		// Both images have the same palette size, so colour 0 of one can be written into the
		// other.
		assertEquals(red.colorCount, image.colorCount);
		image.setColor(0, red.getColor(0));
		assertEquals(0x381010, image.getColor(0));
		Image decoded = image.getImage();
		int[] pixel = new int[1];
		decoded.getRGB(pixel, 0, 1, 10, 10, 1, 1);
		// The alpha byte is masked off, so only the RGB of pixel (10, 10) is compared.
		assertEquals(0x381010, pixel[0] & 0xFFFFFF);
		assertEquals(240, decoded.getWidth());
	}
}
