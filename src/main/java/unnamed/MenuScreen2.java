/*
 * Plays a stage's dialogue between two message boxes, one at the top of the screen and one at the
 * bottom. run loops every 100 ms, letting both boxes advance and calling handleInput, and returns
 * once neither box is active. Each fire action (8) either completes text still being typed or
 * calls showNextLine, which reads speaker and text ids from StageScreen data and fills the box for
 * that turn. One soft key skips the dialogue and the other opens a menu; paint shows a
 * ProgressScreen overlay instead of the boxes while stage data loads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends BaseCanvas
{

    /**
     * Set when the menu returns action 10, which also stops run.
     */
    public boolean finished;
    /**
     * Set by onHide, so the menu opens on the next handleInput pass.
     */
    private boolean reopenPending;
    public boolean running;
    /**
     * Selects the data layout: true reads dialogue entries from column 24, false from column 40.
     */
    private boolean playerFirst;
    private MessageBox topBox;
    private MessageBox bottomBox;
    private int lineIndex;
    /**
     * Speaker of the previous line in each box; a change of speaker flips that box's side.
     */
    private int lastTopSpeaker;
    private int lastBottomSpeaker;
    /**
     * Codes returned by setSoftKeys: menuKey matches the menu label, and skipKey is whichever of
     * -6 and -7 menuKey is not.
     */
    private int menuKey;
    private int skipKey;
    /**
     * Non-null only while openLoading runs; paint then draws it instead of the boxes.
     */
    private ProgressScreen overlay;

    public MenuScreen2(boolean first)
        throws Exception
    {
        finished = false;
        running = true;
        topBox = MessageBox.createFull(GameScreen2.sprites[16], 0, 2, 1, " ", GameScreen2.offsetX + 24, GameScreen2.offsetY + 18, 216, 72, 48, 0, 168, 72);
        bottomBox = MessageBox.createFull(GameScreen2.sprites[16], 0, 2, 1, " ", GameScreen2.offsetX + 24, GameScreen2.offsetY + 174, 216, 72, 0, 0, 168, 72);
        playerFirst = first;
    }

    public final void paint(Graphics graphics)
    {
        if(overlay != null)
        {
            overlay.paint(graphics);
        } else
        {
            topBox.paint(graphics);
            bottomBox.paint(graphics);
        }
    }

    public final BaseCanvas run()
        throws Exception
    {
        lineIndex = -1;
        lastTopSpeaker = -1;
        lastBottomSpeaker = -1;
        topBox.setSide(true);
        bottomBox.setSide(false);
        showNextLine(StageScreen.stageIndex);
        menuKey = setSoftKeys("\u9078\u55AE", "\u8DF3\u904E");
        skipKey = menuKey != -6 ? -6 : -7;
        while(running) 
        {
            pause(100L);
            topBox.advance(gameAction, keyCode);
            bottomBox.advance(gameAction, keyCode);
            handleInput();
            // The loop ends only when both boxes are inactive, after the skip key or after the
            // last line closes them.
            if(topBox.active || bottomBox.active)
                continue;
            running = false;
            break;
        }
        return null;
    }

    public final void onHide()
    {
        super.onHide();
        if(getState() == 2)
            reopenPending = true;
    }

    private void handleInput()
        throws Exception
    {
        // The first press completes any text still being typed in both boxes; only a later press
        // moves on to the next line.
        if(gameAction == 8)
        {
            if(topBox.typing || bottomBox.typing)
            {
                topBox.finishTyping();
                bottomBox.finishTyping();
            } else
            {
                showNextLine(StageScreen.stageIndex);
            }
        }
        // Skipping closes both boxes and blanks the second soft-key label, then recomputes skipKey
        // from the new menuKey.
        if(keyCode == skipKey)
        {
            topBox.close();
            bottomBox.close();
            menuKey = setSoftKeys("\u9078\u55AE", " ");
            skipKey = menuKey != -6 ? -6 : -7;
        }
        // Stage 0 data is loaded before the menu opens. A menu result of 10 ends the dialogue, and
        // any other result reloads the current stage's data.
        if(keyCode == menuKey || reopenPending)
        {
            openLoading(0);
            MenuScreen menu;
            runScreen(menu = new MenuScreen(2));
            reopenPending = false;
            if(menu.getSelectedAction() == 10)
            {
                running = false;
                finished = true;
            } else
            {
                openLoading(StageScreen.stageIndex);
            }
        }
        // Clearing the keys makes each press act only once, since the loop reads gameAction and
        // keyCode again every 100 ms.
        clearKeys();
    }

    // Shows the next dialogue line, alternating between the top and bottom box.
    private void showNextLine(int stage)
    {
        lineIndex++;
        if(lineIndex >= 8)
        {
            topBox.close();
            bottomBox.close();
            menuKey = setSoftKeys("\u9078\u55AE", " ");
            skipKey = menuKey != -6 ? -6 : -7;
            return;
        }
        int base = !playerFirst ? 40 : 24;
        if(lineIndex % 2 == 0)
        {
            int speaker = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][base + lineIndex * 2];
            if(speaker == -1)
            {
                showNextLine(stage);
                return;
            }
            int textId = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][(base + 1) + lineIndex * 2];
            String text = LayoutData.findValue(StageScreen.dialogTexts, 0, textId, 1);
            topBox.setText(text);
            topBox.setShowFlags(true, true);
            topBox.typing = true;
            topBox.open();
            bottomBox.setText(" ");
            bottomBox.setShowFlags(true, false);
            applyFrame(topBox, speaker, false);
            topBox.drawColor = 0xff0000;
            if(speaker != lastTopSpeaker)
                topBox.toggleSide();
            lastTopSpeaker = speaker;
        } else
        {
            int speaker = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][base + lineIndex * 2];
            if(speaker == -1)
            {
                showNextLine(stage);
                return;
            }
            int textId = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][(base + 1) + lineIndex * 2];
            String text = LayoutData.findValue(StageScreen.dialogTexts, 0, textId, 1);
            bottomBox.setText(text);
            bottomBox.setShowFlags(true, true);
            bottomBox.typing = true;
            bottomBox.open();
            topBox.setText(" ");
            topBox.setShowFlags(true, false);
            applyFrame(bottomBox, speaker, true);
            bottomBox.drawColor = 0xff;
            if(speaker != lastBottomSpeaker)
                bottomBox.toggleSide();
            lastBottomSpeaker = speaker;
        }
    }

    /**
     * Chooses the speaker picture by code. In the bottom box only codes 1 and 3 set a picture,
     * while the top box covers codes 1..10 and the hero groups 101..103 and 104..106. Any other
     * code leaves the box's previous picture in place.
     */
    private static void applyFrame(MessageBox box, int speaker, boolean bottom)
    {
        if(bottom)
        {
            switch(speaker)
            {
                case 1:
                    box.setPicture(GameScreen2.sprites[8], 1);
                    return;

                case 2:
                default:
                    return;

                case 3:
                    box.setPicture(GameScreen2.sprites[16], 10);
                    return;
            }
        }
        switch(speaker)
        {
            case 1:
            case 2:
            case 3:
                box.setPicture(GameScreen2.sprites[5], 2);
                break;

            case 4:
            case 5:
            case 6:
                box.setPicture(GameScreen2.sprites[6], 2);
                break;

            case 7:
            case 8:
            case 9:
                box.setPicture(GameScreen2.sprites[7], 2);
                break;

            case 10:
                box.setPicture(GameScreen2.sprites[17], 2);
                break;

            case 101:
            case 102:
            case 103:
                box.setPicture(GameScreen2.sprites[9], 4);
                break;

            case 104:
            case 105:
            case 106:
                box.setPicture(GameScreen2.sprites[12], 4);
                break;
        }
    }

    /**
     * overlay is set before loadStage so that paint shows progress while loading, and cleared
     * afterwards so the boxes are painted again.
     */
    private void openLoading(int stage)
        throws Exception
    {
        overlay = new ProgressScreen(this, GameScreen2.loadSteps[stage], "Loading...");
        GameScreen2.loadStage(stage, overlay);
        overlay = null;
    }
}
