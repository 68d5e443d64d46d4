/*
 * Runs a vertical scrolling picker over numbered items; it starts at StageScreen.stageIndex - 1
 * and reports the result through getPosition or isBackRequested. run loops every 100 ms, advancing
 * a tick counter, stepping any slide animation and then reading input. handleInput accepts keys
 * only in idle state 0 and switches to state 1 or 2 (slide), 3 (confirmed, blinks and then ends)
 * or 4 (back, ends at once). paint draws the centred item at rowY with its neighbours 72 px apart,
 * so sliding rowY by 72 and then resetting it while moving the cursor looks continuous.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SelectMenu extends BaseCanvas
{
    public int[] items = {0, 1, 2, 3, 4};
    private boolean running = true;
    private int tick = 3;
    /**
     * Index of the centred item; getPosition reports it plus one.
     */
    private int cursor = StageScreen.stageIndex - 1;
    private int state = 0;
    private int columnX = 42;
    private int rowY = 108;
    private String title;
    private int okKey;
    private int backKey;
    /**
     * Items with indexes above visibleCount - 1 are drawn as frame 5 alone, and UP cannot move the
     * cursor past visibleCount - 1.
     */
    public static int visibleCount = 2;
    public static Sprite iconSheet = GameScreen2.sprites[15];

    public SelectMenu(String title)
    {
        this.title = title;
        this.okKey = this.setSoftKeys("選擇", "返回");
        // backKey is whichever of -6 and -7 okKey is not.
        this.backKey = this.okKey == -6 ? -7 : -6;
        if(GameScreen2.sprites[15] != null)
        {
            iconSheet = GameScreen2.sprites[15];
        }

    }

    public final void paint(Graphics g)
    {
        GameScreen2.drawBackground(g, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
        // The top arrow alternates frames every 2 ticks while cursor + 1 is below visibleCount and
        // the menu is idle.
        if(this.cursor + 1 < visibleCount && this.state == 0)
        {
            GameScreen2.uiSprites[0].draw(g, this.tick / 2 % 2, GameScreen2.offsetX + 126, GameScreen2.offsetY + 18);
        }

        int icon;
        // The item two rows up is drawn only while sliding in state 1, as it moves into view.
        if(this.cursor < this.items.length - 2 && this.state == 1)
        {
            icon = this.cursor + 2;
            if(icon > visibleCount - 1)
            {
                icon = 5;
            }

            drawItem(g, icon, this.cursor + 2, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY - 144, false, 9, 9, 9);
        }

        if(this.cursor < this.items.length - 1)
        {
            icon = this.cursor + 1;
            if(icon > visibleCount - 1)
            {
                icon = 5;
            }

            drawItem(g, icon, this.cursor + 1, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY - 72, false, 9, 9, 9);
        }

        // Idle highlight behind the centred item, on for 4 ticks and off for 4.
        if(this.tick / 4 % 2 == 0 && this.state == 0)
        {
        	BaseCanvas.setColor(g, 0xFFFFFF);
            g.fillRect(GameScreen2.offsetX + this.columnX - 1, GameScreen2.offsetY + this.rowY - 1, 64 * 2 + 54, 50);
        }

        drawItem(g, this.cursor, this.cursor, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY, false, 9, 9, 9);
        if(this.cursor > 0)
        {
            drawItem(g, this.cursor - 1, this.cursor - 1, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY + 72, false, 9, 9, 9);
        }

        if(this.cursor > 1 && this.state == 2)
        {
            drawItem(g, this.cursor - 2, this.cursor - 2, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY + 144, false, 9, 9, 9);
        }

        if(this.cursor > 0 && this.state == 0)
        {
            GameScreen2.uiSprites[0].draw(g, 2 + this.tick / 2 % 2, GameScreen2.offsetX + 126, GameScreen2.offsetY + 234);
        }

        // After confirming, frame 6 flashes over the chosen item on even ticks.
        if(this.state == 3 && this.tick % 2 == 0)
        {
            iconSheet.draw(g, 6, GameScreen2.offsetX + this.columnX, GameScreen2.offsetY + this.rowY + 6);
        }

        GameScreen2.drawFrame(g, GameScreen2.boardX, GameScreen2.boardY);
        ScreenRenderer.drawIconButton(g, 0, 0, 0xFFFFFF, 0x808080);
        ScreenRenderer.drawIconButton(g, 1, 1, 0xFFFFFF, 0x808080);
    }

    /**
     * Draws the icon frame at (x, y); for any frame other than 5 it adds frame 7 and the digit
     * frame 8 + number to the right, plus three marks below when showMarks is set.
     */
    private static void drawItem(Graphics g, int icon, int number, int x, int y, boolean showMarks, int leftMark, int middleMark, int rightMark)
    {
        iconSheet.draw(g, icon, x, y);
        if(icon == 5)
        {
            return;
        }

        iconSheet.draw(g, 7, x + 48, y + 18);
        iconSheet.draw(g, 8 + number, x + 114, y + 18);
        if(showMarks)
        {
            iconSheet.draw(g, leftMark, x + 102, y + 30);
            iconSheet.draw(g, middleMark, x + 126, y + 30);
            iconSheet.draw(g, rightMark, x + 150, y + 30);
        }
    }

    public final BaseCanvas run() throws Exception
    {
        if(this.title != null)
        {
            GameScreen2.showDialog(0, this.title, 20, 20, this, true);
        }

        while(this.running)
        {
            switch(this.state)
            {
                // Moves rowY down 18 px on each of ticks 0 to 3 (72 px in all), then at tick 4
                // resets it to 108 and increments the cursor, so the item that was 72 px above is
                // now centred.
                case 1:
                    if(this.tick >= 4)
                    {
                        this.rowY = 108;
                        this.state = 0;
                        ++this.cursor;
                        this.tick = 0;
                    }
                    else
                    {
                        this.rowY += 18;
                    }
                    break;
                case 2:
                    if(this.tick >= 4)
                    {
                        this.rowY = 108;
                        this.state = 0;
                        --this.cursor;
                        this.tick = 0;
                    }
                    else
                    {
                        this.rowY -= 18;
                    }
                    break;
                case 3:
                    // Confirming sets tick to 1, so the blink runs until tick 9, about eight 100
                    // ms iterations.
                    if(this.tick >= 9)
                    {
                        this.running = false;
                    }
                    break;
            }

            BaseCanvas.pause(100L);
            ++this.tick;

            // Input is read after tick advances, so a state set here is first stepped on the next
            // iteration with the tick it set.
            this.handleInput();
        }

        return null;
    }

    public final int getPosition()
    {
        return this.cursor + 1;
    }

    public final boolean isBackRequested()
    {
        if(this.state == 4)
        {
            return true;
        }
        return false;
    }

    private void handleInput() throws Exception
    {
        // While a slide or blink runs, pending keys are discarded.
        if(this.state != 0)
        {
        	BaseCanvas.clearKeys();
        }
        else
        {
            switch(BaseCanvas.gameAction)
            {
                case 1:
                    // UP moves toward higher indexes, limited by both visibleCount and the item
                    // count.
                    if(this.cursor < visibleCount - 1 && this.cursor < this.items.length - 1)
                    {
                        this.state = 1;
                        this.tick = 0;
                    }
                    break;
                case 6:
                    if(this.cursor > 0)
                    {
                        this.state = 2;
                        this.tick = 0;
                    }
                    break;
                // FIRE drops out of the switch into the same confirmed state as the select soft
                // key.
                case 8:
                    this.state = 3;
                    this.tick = 1;
            }

            if(BaseCanvas.keyCode == this.okKey)
            {
                this.state = 3;
                this.tick = 1;
            }
            else if(BaseCanvas.keyCode == this.backKey)
            {
                // Back ends the loop at once, and isBackRequested then returns true.
                this.state = 4;
                this.running = false;
            }

            BaseCanvas.clearKeys();
        }
    }
}
