/*
 * Shows a short rising score marker at one of ten fixed slots. start records slot, sign and value,
 * and each later paint call steps a frame counter. For five frames it draws a sign sprite and
 * digits, 2 px higher each frame, and then clears active.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScorePopup
{
    public int active = 0;
    private int slot;
    private int sign;
    private int value;
    private int frame;

    public final void start(int slot, int sign, int value)
    {
        this.slot = slot;
        this.sign = sign;
        this.value = value;
        // Starts at -1 because paint increments first, so the first draw is at frame 0 with no
        // rise.
        this.frame = -1;
        this.active = 1;
    }

    public final void paint(Graphics g)
    {
        ++this.frame;
        if(this.active == 1 && this.frame < 5)
        {
            int digits;
            if(this.sign == -1)
            {
                GameScreen2.sprites[2].draw(g, 54, GameScreen2.offsetX + positions[this.slot][0] - 12, GameScreen2.offsetY + positions[this.slot][1] - this.frame * 2);
                // With sign -1 the digit count is fixed at 3 instead of counted.
                DigitRenderer.drawNumber(g, 3, this.value, 12, GameScreen2.offsetX + positions[this.slot][0], GameScreen2.offsetY + positions[this.slot][1] - this.frame * 2, 1, 20);
            }
            else if(this.sign == 1)
            {
                GameScreen2.sprites[2].draw(g, 53, GameScreen2.offsetX + positions[this.slot][0] - 12, GameScreen2.offsetY + positions[this.slot][1] - this.frame * 2);
                digits = this.countDigits(this.value);
                DigitRenderer.drawNumber(g, digits, this.value, 12, GameScreen2.offsetX + positions[this.slot][0], GameScreen2.offsetY + positions[this.slot][1] - this.frame * 2, 1, 20);
            }
        }
        else
        {
            this.active = 0;
        }

    }

    private int countDigits(int number)
    {
        int rest;
        // Counts decimal digits by dividing by 10 recursively: 0 gives 1 and 123 gives 3.
        return (rest = number / 10) == 0 ? 1 : this.countDigits(rest) + 1;
    }

    public static final int[][] positions = new int[][] {{24, 216}, {24, 90}, {102, 90}, {186, 90}, {24, 132}, {102, 132}, {186, 132}, {24, 180}, {102, 180}, {186, 180}};
}
