/*
 * Frame table over a shared sheet image, where each frame is a source rectangle drawn with
 * drawRegion. load reads the table from a binary resource, and draw copies frame i untransformed
 * with its top-left corner at (x, y).
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

    public int[] srcX;
    public int[] srcY;
    public int[] w;
    public int[] h;

    public Image sheet;

    public final int getWidth(int i) {
        return this.w[i];
    }

    public final int getHeight(int i) {
        return this.h[i];
    }

    public final void draw(Graphics g, int i, int x, int y) {
        // 0x14 is Graphics.TOP | Graphics.LEFT, and transform 0 is TRANS_NONE.
        g.drawRegion(this.sheet, this.srcX[i], this.srcY[i],
                this.w[i], this.h[i], 0, x, y, 0x14);
    }

    public static Sprite load(SpriteSheet spriteSheet, String path, LoadingScreen loadingScreen) throws IOException {
        Sprite sprite = new Sprite();
        DataInputStream in = ResourceLoader.openStream(path);
        sprite.sheet = spriteSheet.image;
        try {
            // The header holds the cell width, the cell height, a skipped byte, then the frame
            // count, which is at most 255.
            int cellW = in.readUnsignedByte();
            int cellH = in.readUnsignedByte();
            in.readUnsignedByte();
            int count = in.readUnsignedByte();
            sprite.srcX = new int[count];
            sprite.srcY = new int[count];
            sprite.w    = new int[count];
            sprite.h    = new int[count];
            for (int i = 0; i < count; i++) {
                // Frame values are stored in cell units: with 8 px cells, a stored 3 gives 24 px.
                // The trailing short of each frame is skipped.
                sprite.srcX[i] = cellW * in.readUnsignedByte();
                sprite.srcY[i] = cellH * in.readUnsignedByte();
                sprite.w[i]    = cellW * in.readUnsignedByte();
                sprite.h[i]    = cellH * in.readUnsignedByte();
                in.readShort();
            }
        } finally {
            in.close();
        }
        // The progress callback runs only after reading succeeded and the stream was closed.
        if (loadingScreen != null) {
            loadingScreen.update();
        }
        return sprite;
    }
}
