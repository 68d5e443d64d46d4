package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends BaseCanvas
{

    public boolean finished;
    private boolean reopenPending;
    public boolean running;
    private boolean playerFirst;
    private MessageBox topButton;
    private MessageBox bottomButton;
    private int slotIndex;
    private int lastTopValue;
    private int lastBottomValue;
    private int selectValue;
    private int altValue;
    private ProgressScreen overlay;

    public MenuScreen2(boolean first)
        throws Exception
    {
        finished = false;
        running = true;
        topButton = MessageBox.createFull(GameScreen2.sprites[16], 0, 2, 1, " ", GameScreen2.offsetX + 24, GameScreen2.offsetY + 18, 216, 72, 48, 0, 168, 72);
        bottomButton = MessageBox.createFull(GameScreen2.sprites[16], 0, 2, 1, " ", GameScreen2.offsetX + 24, GameScreen2.offsetY + 174, 216, 72, 0, 0, 168, 72);
        playerFirst = first;
    }

    public final void paint(Graphics graphics)
    {
        if(overlay != null)
        {
            overlay.paint(graphics);
        } else
        {
            topButton.paint(graphics);
            bottomButton.paint(graphics);
        }
    }

    public final BaseCanvas run()
        throws Exception
    {
        slotIndex = -1;
        lastTopValue = -1;
        lastBottomValue = -1;
        topButton.setSide(true);
        bottomButton.setSide(false);
        showOption(StageScreen.stageIndex);
        selectValue = setSoftKeys("\u9078\u55AE", "\u8DF3\u904E");
        altValue = selectValue != -6 ? -6 : -7;
        while(running) 
        {
            pause(100L);
            topButton.advance(gameAction, keyCode);
            bottomButton.advance(gameAction, keyCode);
            handleInput();
            if(topButton.active || bottomButton.active)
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
        if(gameAction == 8)
        {
            if(topButton.typing || bottomButton.typing)
            {
                topButton.finishTyping();
                bottomButton.finishTyping();
            } else
            {
                showOption(StageScreen.stageIndex);
            }
        }
        if(keyCode == altValue)
        {
            topButton.close();
            bottomButton.close();
            selectValue = setSoftKeys("\u9078\u55AE", " ");
            altValue = selectValue != -6 ? -6 : -7;
        }
        if(keyCode == selectValue || reopenPending)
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
        clearKeys();
    }

    // Shows the next dialogue line, alternating between the top and bottom box.
    private void showOption(int stage)
    {
        slotIndex++;
        if(slotIndex >= 8)
        {
            topButton.close();
            bottomButton.close();
            selectValue = setSoftKeys("\u9078\u55AE", " ");
            altValue = selectValue != -6 ? -6 : -7;
            return;
        }
        int base = !playerFirst ? 40 : 24;
        if(slotIndex % 2 == 0)
        {
            int speaker = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][base + slotIndex * 2];
            if(speaker == -1)
            {
                showOption(stage);
                return;
            }
            int textId = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][(base + 1) + slotIndex * 2];
            String text = LayoutData.findValue(StageScreen.dialogTexts, 0, textId, 1);
            topButton.setText(text);
            topButton.setShowFlags(true, true);
            topButton.typing = true;
            topButton.open();
            bottomButton.setText(" ");
            bottomButton.setShowFlags(true, false);
            applyFrame(topButton, speaker, false);
            topButton.drawColor = 0xff0000;
            if(speaker != lastTopValue)
                topButton.toggleSide();
            lastTopValue = speaker;
        } else
        {
            int speaker = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][base + slotIndex * 2];
            if(speaker == -1)
            {
                showOption(stage);
                return;
            }
            int textId = StageScreen.stageData[stage][((Integer)StageScreen.levelPath.lastElement()).intValue()][(base + 1) + slotIndex * 2];
            String text = LayoutData.findValue(StageScreen.dialogTexts, 0, textId, 1);
            bottomButton.setText(text);
            bottomButton.setShowFlags(true, true);
            bottomButton.typing = true;
            bottomButton.open();
            topButton.setText(" ");
            topButton.setShowFlags(true, false);
            applyFrame(bottomButton, speaker, true);
            bottomButton.drawColor = 0xff;
            if(speaker != lastBottomValue)
                bottomButton.toggleSide();
            lastBottomValue = speaker;
        }
    }

    private static void applyFrame(MessageBox box, int speaker, boolean bottom)
    {
        if(bottom)
        {
            switch(speaker)
            {
                case 1: // '\001'
                    box.setPicture(GameScreen2.sprites[8], 1);
                    return;

                case 2: // '\002'
                default:
                    return;

                case 3: // '\003'
                    box.setPicture(GameScreen2.sprites[16], 10);
                    return;
            }
        }
        switch(speaker)
        {
            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
                box.setPicture(GameScreen2.sprites[5], 2);
                break;

            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
                box.setPicture(GameScreen2.sprites[6], 2);
                break;

            case 7: // '\007'
            case 8: // '\b'
            case 9: // '\t'
                box.setPicture(GameScreen2.sprites[7], 2);
                break;

            case 10: // '\n'
                box.setPicture(GameScreen2.sprites[17], 2);
                break;

            case 101: // 'e'
            case 102: // 'f'
            case 103: // 'g'
                box.setPicture(GameScreen2.sprites[9], 4);
                break;

            case 104: // 'h'
            case 105: // 'i'
            case 106: // 'j'
                box.setPicture(GameScreen2.sprites[12], 4);
                break;
        }
    }

    private void openLoading(int stage)
        throws Exception
    {
        overlay = new ProgressScreen(this, GameScreen2.loadSteps[stage], "Loading...");
        GameScreen2.loadStage(stage, overlay);
        overlay = null;
    }
}
