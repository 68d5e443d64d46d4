/*
 * Reads a grid description for a sheet image and then loads the image from the same path.
 */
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

    /**
     * The header holds byte cell sizes and unsigned-short column and row counts; sheetWidth is the
     * grid's pixel width.
     */
    private static SpriteSheet readHeader(DataInputStream dis) throws IOException {
        SpriteSheet sheet = new SpriteSheet();
        sheet.cellWidth  = dis.readUnsignedByte();
        sheet.cellHeight = dis.readUnsignedByte();
        sheet.columns    = dis.readUnsignedShort();
        sheet.rows       = dis.readUnsignedShort();
        sheet.sheetWidth = sheet.cellWidth * sheet.columns;
        return sheet;
    }

    public static SpriteSheet load(String path, LoadingScreen loadingScreen) throws IOException {
        DataInputStream dis = ResourceLoader.openStream(path);
        SpriteSheet sheet;
        try {
            sheet = readHeader(dis);
            // A header string is read and discarded.
            dis.readUTF();

            int cellTotal = sheet.columns * sheet.rows;
            // Per-cell origins are built only when this flag is set; otherwise frameX and frameY
            // stay null.
            if (dis.readBoolean()) {
                sheet.frameX = new int[cellTotal];
                sheet.frameY = new int[cellTotal];
                int x = 0;
                int y = 0;
                // One byte per cell is consumed and dropped, and origins advance row by row: with
                // 16 px cells and 4 columns, cell 5 lands at (16, 16).
                for (int c = 0; c < cellTotal; c++) {
                    dis.readUnsignedByte();
                    sheet.frameX[c] = x;
                    sheet.frameY[c] = y;
                    x += sheet.cellWidth;
                    if (x >= sheet.sheetWidth) {
                        x = 0;
                        y += sheet.cellHeight;
                    }
                }
            }
        } finally {
            dis.close();
        }
        // The image is loaded after the stream is closed, under the same path.
        sheet.image = ResourceLoader.loadImage(path);
        if (loadingScreen != null) {
            loadingScreen.update();
        }
        return sheet;
    }
}
