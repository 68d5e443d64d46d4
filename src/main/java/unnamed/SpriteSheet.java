package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteSheet extends SheetBase {

    public int[]     frameX;
    public int[]     frameY;
    public int       cellWidth;
    public int       cellHeight;
    public int       columns;
    public int       rows;

    public Image image;

    private static SpriteSheet readHeader(DataInputStream dis) throws IOException {
        SpriteSheet ss = new SpriteSheet();
        ss.cellWidth  = dis.readUnsignedByte();
        ss.cellHeight = dis.readUnsignedByte();
        ss.columns    = dis.readUnsignedShort();
        ss.rows       = dis.readUnsignedShort();
        ss.sheetWidth = ss.cellWidth * ss.columns;
        return ss;
    }

    public static SpriteSheet load(String path, LoadingScreen loadingScreen) throws IOException {
        DataInputStream dis = ResourceLoader.openStream(path);
        SpriteSheet ss;
        try {
            ss = readHeader(dis);
            dis.readUTF();

            int cellTotal = ss.columns * ss.rows;
            if (dis.readBoolean()) {
                ss.frameX = new int[cellTotal];
                ss.frameY = new int[cellTotal];
                int x = 0;
                int y = 0;
                for (int c = 0; c < cellTotal; c++) {
                    dis.readUnsignedByte();
                    ss.frameX[c] = x;
                    ss.frameY[c] = y;
                    x += ss.cellWidth;
                    if (x >= ss.sheetWidth) {
                        x = 0;
                        y += ss.cellHeight;
                    }
                }
            }
        } finally {
            dis.close();
        }
        ss.image = ResourceLoader.loadImage(path);
        if (loadingScreen != null) {
            loadingScreen.update();
        }
        return ss;
    }
}
