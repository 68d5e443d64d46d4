/*
 * Vertical position bar: a track tiled from frame 0 of a shared sprite, plus a thumb, frame 1,
 * placed by item index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PageBar {

    private static Sprite      uiSprites;
    private static SpriteSheet uiSheet;

    private int cellCount;
    private int length;
    private int stepSize;
    private int itemCount;

    /**
     * stepSize uses integer division: 156 px over 10 items gives 15 px per item, and cellCount
     * rounds up so the track reaches the full length.
     */
    public PageBar(int barLength, int items) {
        loadSprites();
        itemCount = items;
        stepSize = barLength / itemCount;
        length = barLength;
        cellCount = (barLength % uiSprites.getHeight(0) != 0)
                ? (barLength / uiSprites.getHeight(0) + 1)
                : (barLength / uiSprites.getHeight(0));
    }

    /**
     * Both sheets are static and loaded once for all bars; a load failure is swallowed, and
     * drawBar then returns without drawing.
     */
    private void loadSprites() {
        try {
            if (uiSheet == null) {
                uiSheet = SpriteSheet.load("gtui2", null);
            }
            if (uiSprites == null) {
                uiSprites = Sprite.load(uiSheet, "gaui2", null);
            }
        } catch (Exception ignored) {
        }
    }

    public final void drawBar(Graphics g, int index, int x, int y) {
        if (uiSprites == null) {
            return;
        }

        for (int j = 0; j < cellCount; j++) {
            // The tile that would overrun the bar is drawn flush with its end instead.
            if ((j + 1) * uiSprites.getHeight(0) > length) {
                uiSprites.draw(g, 0, x, y + length - uiSprites.getHeight(0));
            } else {
                uiSprites.draw(g, 0, x, y + j * uiSprites.getHeight(0));
            }
        }

        // The last index is pinned to the end because index × stepSize falls short when the length
        // does not divide evenly.
        if (index == itemCount - 1) {
            uiSprites.draw(g, 1, x, y + length - uiSprites.getHeight(1));
        } else {
            uiSprites.draw(g, 1, x, y + index * stepSize);
        }
    }

}
