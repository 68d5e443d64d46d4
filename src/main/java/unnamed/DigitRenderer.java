/*
 * Draws a number as a row of digit sprites, using frame frameBase plus the digit from
 * GameScreen2.sprites[2].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DigitRenderer extends BaseCanvas
{

    /**
     * Splits value into six decimal digits and draws the lowest digitCount of them left to right,
     * spacing apart. For 4705 with digitCount 5, the digits are 0,4,7,0,5 and significant is 4:
     * mode 0 draws 04705, while mode 1 leaves the leading column blank but still advances, keeping
     * the number right-aligned. A value of 0 gives significant 0, so mode 1 draws nothing.
     */
    public static void drawNumber(Graphics g, int digitCount, int value, int spacing, int x, int y, int mode, int frameBase)
    {
        int digits[] = new int[6];
        int column = 0;
        int significant = 0;
        digits[5] = value / 100000;
        int below100000 = value % 100000;
        digits[4] = below100000 / 10000;
        int below10000 = below100000 % 10000;
        digits[3] = below10000 / 1000;
        int below1000 = below10000 % 1000;
        digits[2] = below1000 / 100;
        int below100 = below1000 % 100;
        digits[1] = below100 / 10;
        digits[0] = below100 % 10;
        if(digits[5] != 0)
            significant = 6;
        else
        if(digits[4] != 0)
            significant = 5;
        else
        if(digits[3] != 0)
            significant = 4;
        else
        if(digits[2] != 0)
            significant = 3;
        else
        if(digits[1] != 0)
            significant = 2;
        else
        if(digits[0] != 0)
            significant = 1;
        // Mode 0 draws all digits with leading zeros, mode 1 leaves leading zeros blank.
        if(mode == 0)
        {
            for(int d = digitCount - 1; d >= 0; d--)
            {
                GameScreen2.sprites[2].draw(g, digits[d] + frameBase, x + spacing * column, y);
                column++;
            }

        } else
        if(mode == 1)
        {
            for(int d = digitCount - 1; d >= 0; d--)
            {
                if(d < significant)
                    GameScreen2.sprites[2].draw(g, digits[d] + frameBase, x + spacing * column, y);
                column++;
            }

        }
    }
}
