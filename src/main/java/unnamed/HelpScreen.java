/*
 * Full-screen help page that shows one of four texts chosen by mode, wraps it into lines and shows
 * visibleLines of them at a time. The constructor picks the text from GameScreen2.strings and
 * wraps it. It creates a PageBar only when the text needs more than one page. paint draws the
 * shared board background, then a title or header sprite, then the page bar with blinking scroll
 * arrows, then the current window of lines. run polls input every 200 ms: up/left and down/right
 * move scrollPos and pageIndex together by one window, and an exit input sets state to 1 and ends
 * the loop.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseCanvas {

    // --- Modes ---
    public static final int MODE_CHARACTERS = 0;
    public static final int MODE_RULES      = 1;
    public static final int MODE_CONTROLS   = 2;
    public static final int MODE_ABOUT      = 3;

    // --- Text wrapping / scrolling ---
    public final int lineHeight   = fontHeight(true);
    /**
     * Java initialises fields in textual order, so this already sees the computed lineHeight; with
     * a 15 px line, 150 / 15 gives 10 lines per window.
     */
    public final int visibleLines = 150 / lineHeight;
    private String[] lines;
    /**
     * Index of the first line shown; it moves in steps of visibleLines and stays below
     * lines.length.
     */
    public int scrollPos;

    private int mode;
    private int pageIndex = 0;
    private int pageCount = 0;

    private PageBar pager = null;
    public Sprite arrow = GameScreen2.uiSprites[0];
    /**
     * Incremented by each paint that draws arrows, so its parity alternates the arrow frames and
     * makes them blink.
     */
    private int frameTick;

    /**
     * Set to 1 by handleInput to end run's loop; volatile so a write is seen by any thread that
     * reads it.
     */
    private volatile int state;

    private String[] titles = {
        "\u89d2\u8272\u8aaa\u660e", // 角色說明
        "\u6a21\u5f0f\u8aaa\u660e", // 模式說明
        "\u64cd\u4f5c\u8aaa\u660e", // 操作說明
        "\u95dc\u65bc"              // 關於
    };

    public String helpText = 
        "1. \u6839\u64da\u6d88\u8cbb\u9ede\u6578\u7d66\u4e88\u91d1\u5e63, \u5fc5\u9808\u7372\u5f97\u8d85\u904e\u7d66\u4e88\u7684\u91d1\u5e63\u6578\u624d\u80fd\u7372\u5f97\u7a4d\u5206*" +
        "2. \u904a\u6232\u4e2d, \u82e5\u662f\u76f4\u63a5\u96e2\u958b\u904a\u6232\u6216\u662f\u6c92\u4e0a\u50b3\u5206\u6578\u5c31\u96e2\u958b\u904a\u6232, \u91d1\u5e63\u8207\u7a4d\u5206\u4e0d\u6703\u4fdd\u7559*" +
        "3. \u9032\u884c\u904a\u6232\u6642, \u8acb\u4fdd\u6301\u53ef\u6b63\u5e38\u9023\u7dda\u7684\u72c0\u614b*" +
        "\u904a\u6232\u898f\u5247:*" +
        "1. \u9032\u884c2\u4eba13\u5f35\u9ebb\u5c07*" +
        "2. \u53ea\u57f7\u884c\u6771\u4e00\u4e8c\u5c40 / \u5357\u4e00\u4e8c\u5c40*" +
        "3. \u5fc5\u9808\u5728\u898f\u5b9a\u5c40\u6578\u5167\u5fc5\u9808\u53d6\u5f97\u52dd\u5229*" +
        "4. \u6eff\u8db3\u689d\u4ef6\u6703\u958b\u555f\u5176\u4ed6\u6230\u5c40*" +
        "5. \u52dd\u5229\u53ef\u4e0a\u50b3\u91d1\u5e63\u8207\u7a4d\u5206, \u4e0d\u540c\u6230\u5c40\u53ef\u7372\u5f97\u7684\u7a4d\u5206\u4e0d\u540c";

    public HelpScreen(int mode) throws Exception {
        this.mode = mode;

        switch (this.mode) {
            case MODE_RULES:
                this.helpText = GameScreen2.strings[7];
                break;
            case MODE_CONTROLS:
                this.helpText = GameScreen2.strings[8];
                break;
            case MODE_ABOUT:
                this.helpText = GameScreen2.strings[5];
                break;
            case MODE_CHARACTERS:
                this.helpText = GameScreen2.strings[6];
                break;
        }

        lines = splitText(helpText, 180);

        // Rounds up: 23 lines with 10 visible give 2 full pages plus 1, so 3.
        pageCount = lines.length / visibleLines;
        if (lines.length % visibleLines > 0) {
            pageCount++;
        }

        // A single page gets no PageBar, and paint uses pager == null to skip both the bar and the
        // arrows.
        if (pageCount > 1) {
            pager = new PageBar(156, pageCount);
        }
    }

    public final void paint(Graphics g) {
        GameScreen2.drawBackground(g, GameScreen2.boardX, GameScreen2.boardY);
        GameScreen2.drawScene(g, 5, GameScreen2.boardX, GameScreen2.boardY, 0x14);
        GameScreen2.drawLogo(g, GameScreen2.boardX, GameScreen2.boardY);
        GameScreen2.drawFrame(g, GameScreen2.boardX, GameScreen2.boardY);

        // The about page shows frame 0 of uiSprites[1], centred in the board width, in place of a
        // text title.
        if (mode == MODE_ABOUT) {
            int headerX = GameScreen2.boardX + (GameScreen2.boardWidth - GameScreen2.uiSprites[1].getWidth(0)) / 2;
            GameScreen2.uiSprites[1].draw(g, 0, headerX, GameScreen2.boardY + 48);
        } else {
            drawTitle(g, titles[mode]);
        }

        if (pager != null) {
            pager.drawBar(g, pageIndex, GameScreen2.boardX + 36, GameScreen2.boardY + 78);

            // On the last window only the top arrow (frames 0/1) blinks, on the first window only
            // the bottom one (frames 2/3), and in between both; frameTick is incremented once per
            // paint, so both arrows share one blink phase.
            if (scrollPos + visibleLines >= lines.length) {
                arrow.draw(g, ((++frameTick % 2 == 0) ? 0 : 1), GameScreen2.boardX + 132, GameScreen2.boardY + 66);
            } else {
                if (scrollPos == 0) {
                    arrow.draw(g, ((++frameTick % 2 == 0) ? 2 : 3), GameScreen2.boardX + 132, GameScreen2.boardY + 234);
                } else {
                    arrow.draw(g, ((++frameTick % 2 == 0) ? 0 : 1), GameScreen2.boardX + 132, GameScreen2.boardY + 66);

                    arrow.draw(g, ((frameTick % 2 == 0) ? 2 : 3), GameScreen2.boardX + 132, GameScreen2.boardY + 234);
                }
            }
        }

        drawLines(g, lines);
    }

    private void drawLines(Graphics g, String[] lines) {
        setColor(g, 0xFFFFFF);
        // Draws at most visibleLines rows starting at scrollPos, and leaves empty the slots past
        // the end of the text on the last page.
        for (int i = 0; i < visibleLines; i++) {
            if (scrollPos + i < lines.length) {
                drawText(g, lines[scrollPos + i], GameScreen2.boardX + 48, GameScreen2.boardY + 84 + i * lineHeight,
                        0x454545, 0xFFFFFF);
            }
        }
    }

    private static void drawTitle(Graphics g, String text) {
        setColor(g, 0xFFFFFF);
        // Centred across the whole screen width rather than the board width, and placed one font
        // height above boardY + 66.
        drawText(g, text, (screenWidth - stringWidth(getFont(), text)) / 2,
                GameScreen2.boardY + 66 - fontHeight(false), 0x454545, 0xFFFFFF);
    }

    private void handleInput() {
        // These two key codes end the screen before any game action is looked at.
        if (keyCode == -6 || keyCode == -7) {
            state = 1;
        } else {
            // These values match the MIDP Canvas constants UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE
            // 8.
            switch (gameAction) {
                case 1:
                case 2:
                    // Back one window, clamped at 0: from 20 with 10 visible it goes to 10;
                    // pageIndex drops in step but is clamped separately at 0.
                    scrollPos = (scrollPos > visibleLines) ? scrollPos - visibleLines : 0;
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    break;

                case 5:
                case 6:
                    // Advances only if the next window still starts inside the text: with 23 lines
                    // and 10 visible it goes 0, 10, 20, and from 20 it stays put.
                    scrollPos = (scrollPos + visibleLines < lines.length) ? scrollPos + visibleLines : scrollPos;
                    if (pageIndex < pageCount - 1) {
                        pageIndex++;
                    }
                    break;

                case 8:
                    state = 1;
                    break;
            }
        }
        // Cleared after each poll, whether or not the input was used.
        clearKeys();
    }

    @Override
    public final BaseCanvas run() throws Exception {
        state = 0;
        while (state != 1) {
            // Polls every 200 ms; run returns null once an exit input has set state to 1.
            pause(200L);
            handleInput();
        }
        return null;
    }
}
