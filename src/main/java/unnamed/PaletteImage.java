/*
 * Keeps the raw bytes of a palette PNG so that single palette colours can be changed and the image
 * rebuilt. Loading locates the PLTE chunk once. setColor and getColor read and write its RGB
 * triples in place, and setColor marks the data dirty. The next getImage recomputes that chunk's
 * CRC-32 and decodes the bytes into a new Image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PaletteImage {

    private static int[] crcTable;

    private Image     image;
    private byte[]    data;
    private int       paletteStart;
    private int       crcPos;

    public  int       colorCount;
    private boolean   dirty;

    private PaletteImage() {
    }

    /**
     * Chunks are parsed before decoding; the byte array is kept rather than copied, and later
     * colour edits write into it.
     */
    private static PaletteImage fromBytes(byte[] pngData) {
        PaletteImage pi = new PaletteImage();
        pi.data = pngData;
        pi.parseChunks();
        pi.image = Image.createImage(pngData, 0, pngData.length);
        return pi;
    }

    public static PaletteImage load(String resourcePath) throws IOException {
        return fromBytes(ResourceLoader.readBytes(resourcePath));
    }

    /**
     * Big-endian, the byte order PNG uses for chunk lengths.
     */
    private int readInt(int bytePos) {
        return ((data[bytePos] & 0xFF) << 24)
             | ((data[bytePos + 1] & 0xFF) << 16)
             | ((data[bytePos + 2] & 0xFF) << 8)
             |  (data[bytePos + 3] & 0xFF);
    }

    /**
     * Standard CRC-32 with the reflected polynomial, a lookup table built on first use, an
     * all-ones start value and an inverted result.
     */
    private static int crc32(byte[] buf, int offset, int length) {
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    if ((c & 1) == 1) {
                        c = 0xEDB88320 ^ (c >>> 1);
                    } else {
                        c = c >>> 1;
                    }
                }
                crcTable[n] = c;
            }
        }
        int crc = 0xFFFFFFFF;
        for (int i = offset; i < length + offset; i++) {
            crc = crcTable[(crc ^ buf[i]) & 0xFF] ^ (crc >>> 8);
        }
        return ~crc;
    }

    public final Image getImage() {
        // Rebuilding waits until the image is requested, so several setColor calls cost a single
        // decode.
        if (dirty) {
            rebuild();
        }
        return image;
    }

    public final void setColor(int index, int rgb) {
        // Three bytes per entry in R, G, B order: index 2 starts 6 bytes past paletteStart.
        int i = paletteStart + index * 3;
        data[i]     = (byte) ((rgb >> 16) & 0xFF);
        data[i + 1] = (byte) ((rgb >> 8)  & 0xFF);
        data[i + 2] = (byte) (rgb         & 0xFF);
        dirty = true;
    }

    public final int getColor(int index) {
        int i = paletteStart + index * 3;
        return ((data[i]     & 0xFF) << 16)
             | ((data[i + 1] & 0xFF) << 8)
             |  (data[i + 2] & 0xFF);
    }

    private void rebuild() {
        updateCrc();
        // Dropping the old image before decoding lets it be collected, which the gc call then
        // requests.
        image = null;
        image = Image.createImage(data, 0, data.length);
        dirty = false;
        System.gc();
    }

    // Finds the PLTE chunk and records where its colour bytes and its CRC lie.
    private void parseChunks() {
        // Skips the 8-byte PNG signature; each chunk is a 4-byte length, a 4-byte type, the data
        // and a 4-byte CRC, hence the 8 + length + 4 step. With no PLTE chunk the loop reads past
        // the array and throws.
        int pos = 8;
        while (true) {
            if (data[pos + 4] == 0x50
                    && data[pos + 5] == 0x4C
                    && data[pos + 6] == 0x54
                    && data[pos + 7] == 0x45) {
                break;
            }
            pos += 8 + readInt(pos) + 4;
        }
        int chunkLen = readInt(pos);
        colorCount   = chunkLen / 3;
        paletteStart = pos + 8;
        crcPos       = pos + 8 + chunkLen;
    }

    private void updateCrc() {
        // PNG's CRC covers the chunk type and the data, so it starts 4 bytes before the colours.
        int crc = crc32(data, paletteStart - 4, colorCount * 3 + 4);
        data[crcPos]     = (byte) ((crc >> 24) & 0xFF);
        data[crcPos + 1] = (byte) ((crc >> 16) & 0xFF);
        data[crcPos + 2] = (byte) ((crc >> 8)  & 0xFF);
        data[crcPos + 3] = (byte) (crc          & 0xFF);
    }
}
