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
        g.drawRegion(this.sheet, this.srcX[i], this.srcY[i],
                this.w[i], this.h[i], 0, x, y, 0x14);
    }

    public static Sprite load(SpriteSheet ref, String path, LoadingScreen loadingScreen) throws IOException {
        Sprite s = new Sprite();
        DataInputStream in = ResourceLoader.openStream(path);
        s.sheet = ref.image;
        try {
            int cellW = in.readUnsignedByte();
            int cellH = in.readUnsignedByte();
            in.readUnsignedByte();
            int count = in.readUnsignedByte();
            s.srcX = new int[count];
            s.srcY = new int[count];
            s.w    = new int[count];
            s.h    = new int[count];
            for (int i = 0; i < count; i++) {
                s.srcX[i] = cellW * in.readUnsignedByte();
                s.srcY[i] = cellH * in.readUnsignedByte();
                s.w[i]    = cellW * in.readUnsignedByte();
                s.h[i]    = cellH * in.readUnsignedByte();
                in.readShort();
            }
        } finally {
            in.close();
        }
        if (loadingScreen != null) {
            loadingScreen.update();
        }
        return s;
    }
}
