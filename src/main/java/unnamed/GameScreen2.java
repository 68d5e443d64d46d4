/*
 * Boots the game and holds its shared state: run loads strings, MIDI players and the numeric
 * tables from LayoutData into GameData, loads the first sprite set, sizes the board and reads the
 * save record, then hands off to a MenuScreen. Public static helpers load per-stage sprite sets
 * into the shared sprites array, persist progress, show dialogs and draw the board chrome from
 * uiSprites. The draw helpers read boardWidth, boardHeight and the slot counts, so layoutScreen
 * must run after the UI sprites load and before any of those helpers draws.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseCanvas
{
    /**
     * Draws only while loadingScreen is set, which run keeps it for the length of startup.
     */
    public final void paint(final Graphics graphics)
    {
        if (loadingScreen != null) {
            loadingScreen.paint(graphics);
        }
    }

    /**
     * Returns null only when isAssetsReady fails. Any exception during loading is printed and
     * passed to showError, and a MenuScreen is still returned, so control moves on either way.
     */
    public final BaseCanvas run() throws Exception
    {
        isMIDIOK = MidiPlayer.isSupported();
        try
        {
            super.background = 0xFFFFFF;
            loadingScreen = new LoadingScreen(this, 120);
            ResourceLoader.setDelay(450);
            loadingScreen.load("gtlg1", "遊戲初始化...");
            if (!isAssetsReady()) return null;
            midiPlayers = ResourceLoader.loadMidis("mid", null);
            strings = ResourceLoader.loadStrings("str", null);
            // Fills LayoutData.layouts with one table per FileList entry. Every conversion below
            // picks its table by position, so the order of names in FileList decides which table
            // each GameData field receives.
            LayoutData.loadFiles(loadingScreen);
            GameData.skillTable = LayoutData.toIntMatrix(LayoutData.layouts[3]);
            GameData.stageUnitTypes = LayoutData.toIntMatrix(LayoutData.layouts[8]);
            GameData.stagePieceCounts = LayoutData.toIntMatrix(LayoutData.layouts[5]);
            // Runs while LayoutData.layouts is still populated.
            StageScreen.loadData();
            GameData.unitTypeTable = LayoutData.toIntMatrix(LayoutData.layouts[4]);
            GameData.battleConfig = LayoutData.toIntMatrix(LayoutData.layouts[6]);
            GameData.specialAttackTable = LayoutData.toIntMatrix(LayoutData.layouts[7]);
            GameData.stage1Map = LayoutData.toIntMatrix(LayoutData.layouts[10]);
            GameData.stage2Map = LayoutData.toIntMatrix(LayoutData.layouts[11]);
            GameData.stage3Map = LayoutData.toIntMatrix(LayoutData.layouts[12]);
            GameData.stage4Map = LayoutData.toIntMatrix(LayoutData.layouts[13]);
            GameData.stage5Map = LayoutData.toIntMatrix(LayoutData.layouts[14]);
            GameData.heroTable = LayoutData.toIntMatrix(LayoutData.layouts[1]);
            GameData.shopTable = LayoutData.toIntMatrix(LayoutData.layouts[0]);
            // Reads columns 4 to 6 of layout 9, so it has to run before the layouts are released
            // below.
            GameData.formationTable = loadFormations();
            GameData.timingTable = LayoutData.toIntMatrix(LayoutData.layouts[15]);
            GameData.triggerTable = LayoutData.toIntMatrix(LayoutData.layouts[16]);
            GameData.frameData = LayoutData.toIntMatrix(LayoutData.layouts[17]);
            GameData.layout = LayoutData.toIntMatrix(LayoutData.layouts[18]);
            // Kept as strings rather than parsed, unlike the other tables.
            GameData.labelTable = LayoutData.layouts[19];
            // Drops the raw string tables once every conversion is done; extractColumns and
            // findValue-style reads of layouts are no longer possible after this.
            LayoutData.layouts = null;
            System.gc();
            System.gc();
            // Must exist before loadStage, because its clearSprites(-1) walks all 28 slots. 28
            // matches the length of spriteSheetNames and spriteFrameNames.
            sprites = new Sprite[28];
            // Index 0 loads the UI sprites and the blended background, which layoutScreen and the
            // draw helpers need.
            loadStage(0, loadingScreen);
            // Reads frame sizes from uiSprites[2], so it has to follow loadStage(0).
            layoutScreen();
            // From here on, paint draws nothing.
            loadingScreen = null;
            syncRecord(false);
        }
        catch (final Exception ex)
        {
            System.out.println("Load Record Exception->" + ex.toString());
            showError(" " + ex);
        }
        return new MenuScreen(3);
    }
    
    /**
     * Writes or reads one record in slot 0 with a fixed layout: a flag, stage, the five bestKills
     * and soundOn. Each short takes 2 bytes and each flag 1 byte, 14 bytes in all, so both
     * branches must keep the same order and types. writeShort keeps only the low 16 bits, so a
     * value above 32767 reads back negative.
     */
    public static void syncRecord(final boolean save) {
        if (save) {
            DataOutputStream out = null;
            try {
                out = ResourceLoader.openOutput(0);
                // stage is refreshed from SelectMenu.visibleCount before writing, so the menu's
                // count is what gets saved.
                stage = SelectMenu.visibleCount;
                // The flag is always written true; on load, a flag that reads false is treated as
                // a fresh record.
                out.writeBoolean(true);
                out.writeShort(stage);
                out.writeShort(bestKills[0]);
                out.writeShort(bestKills[1]);
                out.writeShort(bestKills[2]);
                out.writeShort(bestKills[3]);
                out.writeShort(bestKills[4]);
                out.writeBoolean(soundOn);
            }
            catch (Exception ex) {
                // Any write failure shows strings[3], so strings must already be loaded.
                showError(strings[3]);
            }
            finally {
                if (out != null) {
                    try {
                        out.close();
                    }
                    catch (Exception ex) {}
                }
            }
        }
        else {
            DataInputStream in = null;
            try {
                in = ResourceLoader.openInput(0);
                hasSave = in.readBoolean();
                stage = in.readShort();
                bestKills[0] = in.readShort();
                bestKills[1] = in.readShort();
                bestKills[2] = in.readShort();
                bestKills[3] = in.readShort();
                bestKills[4] = in.readShort();
                soundOn = in.readBoolean();
                // A false flag resets progress to stage 1 with sound on, and marks the record as
                // present.
                if (!hasSave) {
                    soundOn = true;
                    hasSave = true;
                    stage = 1;
                    SelectMenu.visibleCount = stage;
                }
                else {
                    SelectMenu.visibleCount = stage;
                }
            }
            catch (Exception ex) {
                // On a read failure only hasSave is set here. Fields read before the failure keep
                // their new values, the rest keep their current values, and
                // SelectMenu.visibleCount is left untouched.
                hasSave = true;
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (Exception ex) {}
                }
            }
        }
    }
    
    /**
     * Tries up to three times to fill target[index], collecting garbage before each try and after
     * each failure. A slot that is already filled returns at once, which also ends the loop after
     * a successful try. Only the third failure is reported, and the slot then stays null.
     */
    private static void loadSprite(final Sprite[] target, final int index, final String sheetName, final String frameListName, final LoadingScreen loadingScreen) throws Exception {
        for (int i = 0; i < 3; ++i) {
            if (target[index] != null) {
                return;
            }
            System.gc();
            try {
                target[index] = Sprite.load(SpriteSheet.load(sheetName, loadingScreen), frameListName, loadingScreen);
            }
            catch (final Throwable t) {
                System.gc();
                if (i == 2) {
                    showError(" " + t);
                }
            }
        }
    }
    
    /**
     * Releases every UI sprite, stage sprite and the background, then loads the set for index.
     * Index 0 brings back the UI sprites and a palette-swapped background; 1 to 6 load
     * spriteGroup1 to spriteGroup6 into sprites; 7 loads the UI sprites, the plain bg.png and
     * spriteGroup7. Only 0 and 7 reload uiSprites and background, and any other index leaves
     * everything cleared.
     */
    public static void loadStage(final int index, final LoadingScreen loadingScreen) throws Exception {
        clearSprites(-1);
        switch (index) {
            case 0:
                loadUiSprites(loadingScreen);
                background = loadBlendedImage("bg", "bg_r");
                break;
            case 1:
                // Each group entry is both a slot in sprites and an index into spriteSheetNames
                // and spriteFrameNames, so a sprite keeps the same slot in every set.
                for (int i = 0; i < spriteGroup1.length; ++i) {
                    loadSprite(sprites, spriteGroup1[i], GameScreen2.spriteSheetNames[spriteGroup1[i]], GameScreen2.spriteFrameNames[spriteGroup1[i]], loadingScreen);
                }
                break;
            case 2:
                for (int i = 0; i < spriteGroup2.length; ++i) {
                    loadSprite(sprites, spriteGroup2[i], GameScreen2.spriteSheetNames[spriteGroup2[i]], GameScreen2.spriteFrameNames[spriteGroup2[i]], loadingScreen);
                }
                break;
            case 3:
                for (int i = 0; i < spriteGroup3.length; ++i) {
                    loadSprite(sprites, spriteGroup3[i], GameScreen2.spriteSheetNames[spriteGroup3[i]], GameScreen2.spriteFrameNames[spriteGroup3[i]], loadingScreen);
                }
                break;
            case 4:
                for (int i = 0; i < spriteGroup4.length; ++i) {
                    loadSprite(sprites, spriteGroup4[i], GameScreen2.spriteSheetNames[spriteGroup4[i]], GameScreen2.spriteFrameNames[spriteGroup4[i]], loadingScreen);
                }
                break;
            case 5:
                for (int i = 0; i < spriteGroup5.length; ++i) {
                    loadSprite(sprites, spriteGroup5[i], GameScreen2.spriteSheetNames[spriteGroup5[i]], GameScreen2.spriteFrameNames[spriteGroup5[i]], loadingScreen);
                }
                break;
            case 6:
                for (int i = 0; i < spriteGroup6.length; ++i) {
                    loadSprite(sprites, spriteGroup6[i], GameScreen2.spriteSheetNames[spriteGroup6[i]], GameScreen2.spriteFrameNames[spriteGroup6[i]], loadingScreen);
                }
                break;
            case 7:
                loadUiSprites(loadingScreen);
                background = ResourceLoader.loadImage("bg.png");
                for (int i = 0; i < spriteGroup7.length; ++i) {
                    loadSprite(sprites, spriteGroup7[i], GameScreen2.spriteSheetNames[spriteGroup7[i]], GameScreen2.spriteFrameNames[spriteGroup7[i]], loadingScreen);
                }
                break;
        }
    }
    
    /**
     * With -1, nulls each uiSprites entry, the background and all 28 sprite slots. The uiSprites
     * array itself is kept so loadUiSprite can refill it. Any other value nulls just that one
     * slot. spriteCache is not touched, so cached UI sheets are reused on reload.
     */
    private static void clearSprites(final int index) {
        if (index == -1) {
            if (uiSprites != null) {
                for (int i = 0; i < uiSprites.length; ++i) {
                    uiSprites[i] = null;
                }
            }
            background = null;
            for (int j = 0; j < 28; ++j) {
                sprites[j] = null;
            }
            System.gc();
            return;
        }
        sprites[index] = null;
        System.gc();
    }
    
    /**
     * Builds one row per row of layout 9, holding only its columns 4, 5 and 6 parsed as ints.
     */
    private static int[][] loadFormations() {
        return LayoutData.toIntMatrix(LayoutData.extractColumns(9, new int[] { 4, 5, 6 }));
    }
    
    /**
     * Dialog size is given in 6-pixel units, so columns 30 and rows 10 give 180 by 60 pixels. It
     * needs uiSprites[0] loaded. Only mode 1 returns the dialog's selected value, read after
     * runScreen returns; other modes return -1.
     */
    public static int showDialog(final int mode, final String text, final int columns, final int rows, final BaseCanvas returnScreen) throws Exception {
        final YesNoDialog yesNoDialog = new YesNoDialog(mode, text, uiSprites[0]);
        if (returnScreen != null) {
            yesNoDialog.returnScreen = returnScreen;
        }
        yesNoDialog.setSize(6 * columns, 6 * rows);
        runScreen(yesNoDialog);
        if (mode == 1) {
            return yesNoDialog.selected;
        }
        return -1;
    }
    
    /**
     * Same as the overload above, with centerText passed on to the dialog.
     */
    public static int showDialog(final int mode, final String text, final int columns, final int rows, final BaseCanvas returnScreen, final boolean centerText) throws Exception {
        final YesNoDialog yesNoDialog = new YesNoDialog(mode, text, uiSprites[0], centerText);
        if (returnScreen != null) {
            yesNoDialog.returnScreen = returnScreen;
        }
        yesNoDialog.setSize(6 * columns, 6 * rows);
        runScreen(yesNoDialog);
        if (mode == 1) {
            return yesNoDialog.selected;
        }
        return -1;
    }
    
    /**
     * Rounds each screen side down to a multiple of 24, then clamps width to 240–264 and height to
     * 240–312. A 176 by 208 screen gets a 240 by 240 board, and a 320-high screen gets height 312.
     * The board is centred, so boardX or boardY goes negative when the screen is smaller than the
     * board.
     */
    private static void layoutScreen() {
        boardWidth = getScreenWidth() / 24;
        boardWidth = boardWidth * 4 * 6;
        boardHeight = getScreenHeight() / 24;
        boardHeight = boardHeight * 4 * 6;
        if (boardWidth > 264) {
            boardWidth = 264;
        }
        else if (boardWidth < 240) {
            boardWidth = 240;
        }
        if (boardHeight > 312) {
            boardHeight = 312;
        }
        else if (boardHeight < 240) {
            boardHeight = 240;
        }
        boardX = (getScreenWidth() - boardWidth) / 2;
        boardY = (getScreenHeight() - boardHeight) / 2;
        // How many frame-2 tiles fit under frames 0 and 1 in the board height; drawSidebar draws
        // this many.
        leftSlots = (boardHeight - (uiSprites[2].getHeight(0) + uiSprites[2].getHeight(1))) / uiSprites[2].getHeight(2);
        // How many frame-6 tiles fit across after 54 pixels plus frames 3 to 5; this matches
        // drawFooter placing frame 3 at x+54.
        barSlots = (boardWidth - (54 + uiSprites[2].getWidth(3) + uiSprites[2].getWidth(4) + uiSprites[2].getWidth(5))) / uiSprites[2].getWidth(6);
        // Width left past 240 plus frame 15; drawRightPanel adds it to every x, so that panel
        // follows the board's right edge.
        rightOffset = boardWidth - (240 + uiSprites[2].getWidth(15));
        // Height left past 252 plus frame 11; drawLeftPanel adds it to every y.
        bottomOffset = boardHeight - (252 + uiSprites[2].getHeight(11));
    }
    
    /**
     * Draws the board chrome animated by step, with every part at rest from step 20 on. Below step
     * 4 only the logo draws, sliding from y-48 down by 12 pixels per step.
     */
    public static void drawScene(final Graphics graphics, final int mode, final int x, final int y, final int step) {
        if (step < 4) {
            drawLogo(graphics, x, y - 48 + step * 12);
            return;
        }
        drawLogo(graphics, x, y);
        if (step < 14) {
            // At step 4 the sidebar and HUD start 240 pixels low and rise 24 per step: step 13
            // leaves them 24 low, and step 14 puts them at rest.
            drawSidebar(graphics, x, y + 240 - (step - 4) * 4 * 6);
        }
        else {
            drawSidebar(graphics, x, y);
        }
        if (step < 14) {
            drawHud(graphics, mode, x, y + 240 - (step - 4) * 4 * 6);
        }
        else {
            drawHud(graphics, mode, x, y);
        }
        if (step < 12) {
            // The footer starts 144 pixels right at step 4 and moves 18 pixels left per step,
            // reaching x at step 12.
            drawFooter(graphics, x + 144 - (step - 4) * 3 * 6, y);
        }
        else {
            drawFooter(graphics, x, y);
        }
        if (step < 20) {
            // The step-4-14 term equals step-18. At step 4 the left panel is 36+252 = 288 pixels
            // low, at step 19 it is 18 low, and from step 20 it is at rest.
            drawLeftPanel(graphics, x, y + 36 - (step - 4 - 14) * 3 * 6);
        }
        else {
            drawLeftPanel(graphics, x, y);
        }
        if (step < 18) {
            // At step 4 the right panel is 252 pixels right, and each step brings it 18 closer
            // until it reaches x at step 18.
            drawRightPanel(graphics, x + 0 - (step - 4 - 14) * 3 * 6, y);
        }
        else {
            drawRightPanel(graphics, x, y);
        }
        if (step < 16) {
            // At step 4 the corners sit at x-144, y-144 and move 12 pixels down and right per
            // step. Step 15 leaves them at x-12, y-12; step 16 falls to the resting call below.
            drawCorners(graphics, x - -4 * 6 + (step - 4 - 14) * 2 * 6, y - -4 * 6 + (step - 4 - 14) * 2 * 6);
            return;
        }
        drawCorners(graphics, x, y);
    }
    
    /**
     * Picks the top frame by mode: 1 gives frame 0, 5 gives frame 1, 4 gives frame 2, and any
     * other mode gives frame 0. Below it, frame 3 is repeated ten times, 12 pixels apart, starting
     * at y+120.
     */
    private static void drawHud(final Graphics graphics, final int mode, final int x, final int y) {
        int frame = 0;
        switch (mode) {
            case 1: {
                frame = 0;
                break;
            }
            case 5: {
                frame = 1;
                break;
            }
            case 4: {
                frame = 2;
                break;
            }
        }
        uiSprites[3].draw(graphics, frame, x + 6, y + 7 * 6);
        for (int i = 0; i < 10; ++i) {
            uiSprites[3].draw(graphics, 3, x + 6, y + 20 * 6 + i * 2 * 6);
        }
    }
    
    /**
     * Draws fixed frames 3 to 5 at x+54, x+78 and x+90, then barSlots copies of frame 6 every 12
     * pixels from x+108.
     */
    private static void drawFooter(final Graphics graphics, final int x, final int y) {
        uiSprites[2].draw(graphics, 3, x + 9 * 6, y);
        uiSprites[2].draw(graphics, 4, x + 13 * 6, y);
        uiSprites[2].draw(graphics, 5, x + 15 * 6, y);
        for (int i = 0; i < barSlots; ++i) {
            uiSprites[2].draw(graphics, 6, x + 18 * 6 + i * 2 * 6, y);
        }
    }
    
    /**
     * Draws frames 0 and 1 at y+6 and y+30, then leftSlots copies of frame 2 every 12 pixels from
     * y+54.
     */
    private static void drawSidebar(final Graphics graphics, final int x, final int y) {
        uiSprites[2].draw(graphics, 0, x, y + 6);
        uiSprites[2].draw(graphics, 1, x, y + 5 * 6);
        for (int i = 0; i < leftSlots; ++i) {
            uiSprites[2].draw(graphics, 2, x, y + 9 * 6 + i * 2 * 6);
        }
    }
    
    /**
     * Every x includes rightOffset. Frame 12 sits at +102, nine frame-13 tiles run from +126, and
     * frames 14 and 15 sit at +228 and +240.
     */
    private static void drawRightPanel(final Graphics graphics, final int x, final int y) {
        uiSprites[2].draw(graphics, 12, x + rightOffset + 17 * 6, y);
        for (int i = 0; i < 9; ++i) {
            uiSprites[2].draw(graphics, 13, x + rightOffset + 21 * 6 + i * 2 * 6, y);
        }
        uiSprites[2].draw(graphics, 14, x + rightOffset + 38 * 6, y);
        uiSprites[2].draw(graphics, 15, x + rightOffset + 40 * 6, y);
    }
    
    /**
     * Every y includes bottomOffset. Frame 7 sits at +72 and frame 8 at +96, nine frame-9 tiles
     * run from +108, frame 10 sits at +216, and three frame-11 tiles run from +228.
     */
    private static void drawLeftPanel(final Graphics graphics, final int x, final int y) {
        uiSprites[2].draw(graphics, 7, x, y + bottomOffset + 12 * 6);
        uiSprites[2].draw(graphics, 8, x, y + bottomOffset + 16 * 6);
        for (int i = 0; i < 9; ++i) {
            uiSprites[2].draw(graphics, 9, x, y + bottomOffset + 18 * 6 + i * 2 * 6);
        }
        uiSprites[2].draw(graphics, 10, x, y + bottomOffset + 36 * 6);
        for (int j = 0; j < 3; ++j) {
            uiSprites[2].draw(graphics, 11, x, y + bottomOffset + 38 * 6 + j * 2 * 6);
        }
    }
    
    /**
     * Frames 16 to 18 stack down at y, y+18 and y+30; frames 19 and 20 sit across at x+24 and
     * x+36.
     */
    private static void drawCorners(final Graphics graphics, final int x, final int y) {
        uiSprites[2].draw(graphics, 16, x, y);
        uiSprites[2].draw(graphics, 17, x, y + 3 * 6);
        uiSprites[2].draw(graphics, 18, x, y + 5 * 6);
        uiSprites[2].draw(graphics, 19, x + 4 * 6, y);
        uiSprites[2].draw(graphics, 20, x + 6 * 6, y);
    }
    
    /**
     * Centres the heading, the icon and the bar group inside the board; the group is the icon
     * width plus 38 pixels of gaps and bars. Frame 1 is drawn over the icon only at volume 0. Bar
     * i is 4 pixels wide at a 6-pixel pitch and 9+2i tall, with every bottom level 4 pixels above
     * the icon's bottom edge. Bars below volume use the first colour, so volume 3 lights bars 0 to
     * 2, and 5 or more lights all five.
     */
    public static void drawVolume(final Graphics graphics, final int x, final int y) {
        final int insetX = (boardWidth - (uiSprites[7].getWidth(0) + 4 + 30 + 4)) / 2;
        final int insetY = (boardHeight - uiSprites[7].getHeight(0)) / 2;
        drawText(graphics, "音量設定", x + (boardWidth - stringWidth(getFont(), "音量設定")) / 2, y + insetY - fontHeight(true), 4539717, 16777215);
        uiSprites[7].draw(graphics, 0, x + insetX, y + insetY);
        if (volume == 0) {
            uiSprites[7].draw(graphics, 1, x + insetX, y + insetY);
        }
        for (int i = 0; i < 5; ++i) {
            setColor(graphics, (i < volume) ? 16150276 : 5526353);
            graphics.fillRect(x + insetX + uiSprites[7].getWidth(0) + 4 + i * 6, y + insetY + uiSprites[7].getHeight(0) - 13 - i * 2, 4, 9 + i * 2);
        }
    }
    
    /**
     * Clears the whole screen to black, then centres background on the board. background must be
     * loaded, which only loadStage 0 and 7 do.
     */
    public static void drawBackground(final Graphics graphics, final int x, final int y) {
        setColor(graphics, 0);
        graphics.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        drawImage(graphics, background, x + (boardWidth - background.getWidth()) / 2, y + (boardHeight - background.getHeight()) / 2);
    }
    
    /**
     * Centres frame 0 horizontally; each step lifts it 24 pixels from y+18.
     */
    public static void drawTitle(final Graphics graphics, final int x, final int y, final int step) {
        uiSprites[5].draw(graphics, 0, x + (boardWidth - uiSprites[5].getWidth(0)) / 2, y + 3 * 6 - step * 4 * 6);
    }
    
    public static void drawLogo(final Graphics graphics, final int x, final int y) {
        uiSprites[4].draw(graphics, 0, x + 3 * 6, y + 2 * 6);
    }
    
    /**
     * Centres horizontally, with the sprite's bottom 12 pixels above the board's bottom edge.
     */
    public static void drawLoading(final Graphics graphics, final int x, final int y) {
        uiSprites[1].draw(graphics, 0, x + (boardWidth - uiSprites[1].getWidth(0)) / 2, y + (boardHeight - uiSprites[1].getHeight(0) - 2 * 6));
    }
    
    /**
     * Tiles frame sprite 6 over the board, then fills the four margins around it with black. The
     * left strip is screen width minus board width minus x, which equals x when the board is
     * centred. For example, a 240 by 320 screen with a 240 by 312 board at y 4 gets no side strips
     * and 4-pixel strips top and bottom.
     */
    public static void drawFrame(final Graphics graphics, final int x, final int y) {
        drawTiled(graphics, uiSprites[6], x, y, boardWidth, boardHeight);
        setColor(graphics, 0);
        graphics.fillRect(0, 0, getScreenWidth() - boardWidth - x, getScreenHeight());
        graphics.fillRect(x + boardWidth, 0, x, getScreenHeight());
        graphics.fillRect(0, 0, getScreenWidth(), y);
        graphics.fillRect(0, y + boardHeight, getScreenWidth(), getScreenHeight() - boardHeight - y);
    }
    
    /**
     * Copies palette entries 0 to colorCount-1 from the second image into the first, then returns
     * the recoloured first image. It reads as many entries from the second image as the first one
     * has.
     */
    public static Image loadBlendedImage(final String name, final String paletteName) throws Exception {
        final PaletteImage image = PaletteImage.load(name + ".png");
        final PaletteImage palette = PaletteImage.load(paletteName + ".png");
        for (int i = 0; i < image.colorCount; ++i) {
            image.setColor(i, palette.getColor(i));
        }
        return image.getImage();
    }
    
    /**
     * loadUiSprite skips filled slots, so calling this again only reloads the slots that
     * clearSprites emptied.
     */
    private static void loadUiSprites(final LoadingScreen loadingScreen) throws Exception {
        if (uiSprites == null) {
            uiSprites = new Sprite[uiFrameNames.length];
        }
        for (int i = 0; i < uiFrameNames.length; ++i) {
            loadUiSprite(i, loadingScreen);
        }
    }
    
    /**
     * Loads one UI sprite, but only if its slot is empty. The sheet comes from spriteCache by
     * sheet name when present; otherwise it is loaded and stored there. clearSprites never empties
     * the cache, so a sheet loads once and later reloads only rebuild the Sprite. Any exception is
     * passed to showError and leaves the slot null.
     */
    private static void loadUiSprite(final int index, final LoadingScreen loadingScreen) {
        if (uiSprites == null) {
            uiSprites = new Sprite[uiFrameNames.length];
        }
        Object sheet = null;
        try {
            if (uiSprites[index] == null) {
                final String key = uiSheetNames[index];
                sheet = GameScreen2.spriteCache.get(key);
                for (int attempt = 0; attempt < 3 && sheet == null; ++attempt) {
                    sheet = SpriteSheet.load(key, loadingScreen);
                    GameScreen2.spriteCache.put(key, sheet);
                }
                uiSprites[index] = Sprite.load((SpriteSheet)sheet, uiFrameNames[index], loadingScreen);
            }
        }
        catch (final Exception ex) {
            showError(" " + ex);
        }
    }

    /**
     * Sprite sets for loadStage 1 to 6, and every entry is a slot below 28. All share their first
     * eleven slots. Sets 1 and 3 differ only at position 11 (18 vs 20), as do sets 2 and 4 (19 vs
     * 21). Sets 1 and 2 also differ in the last two slots, 9 and 10 vs 12 and 13.
     */
    public static final int[] spriteGroup1 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 18, 5, 6, 7, 17, 24, 25, 26, 9, 10 };
    public static final int[] spriteGroup3 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 20, 5, 6, 7, 17, 24, 25, 26, 9, 10 };
    public static final int[] spriteGroup2 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 19, 5, 6, 7, 17, 24, 25, 26, 12, 13 };
    public static final int[] spriteGroup4 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 21, 5, 6, 7, 17, 24, 25, 26, 12, 13 };
    public static final int[] spriteGroup5 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 22, 5, 9, 10, 12, 13, 25 };
    public static final int[] spriteGroup6 = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 18, 5, 6, 7, 17, 24, 25, 26 };
    /**
     * Loaded by loadStage 7 after the UI sprites.
     */
    public static final int[] spriteGroup7 = { 15, 0 };
    
    /**
     * Loaded from the save record by syncRecord, and replaced with SelectMenu.visibleCount before
     * a save.
     */
    public static int stage = 1;
    /**
     * Five entries, each saved as a short in the record.
     */
    public static int[] bestKills = { 0, 0, 0, 0, 0 };
    
    public static boolean soundOn = true;
    
    /**
     * Set true by every syncRecord load, whether it read a record, found a fresh one or failed.
     */
    public static boolean hasSave = false;
    /**
     * Non-null only while run is loading; paint draws it until then.
     */
    private LoadingScreen loadingScreen;
    
    /**
     * Centres a 240-pixel area, then moves 12 pixels further left or up; a 240-pixel screen gives
     * -12. Computed once at class load from screenWidth and screenHeight.
     */
    public static int offsetX = (screenWidth - 240) / 2 - 2 * 6;
    public static int offsetY = (screenHeight - 240) / 2 - 2 * 6;
    /**
     * Same starting values as offsetX and offsetY, but final, so they cannot be reassigned.
     */
    public static final int baseOffsetX = (screenWidth - 240) / 2 - 2 * 6;
    public static final int baseOffsetY = (screenHeight - 240) / 2 - 2 * 6;

    static {
        // touches the shared font once when the class is loaded
        font.getHeight();
    }

    /**
     * Set by layoutScreen. boardWidth is 240–264 and boardHeight is 240–312, each always a
     * multiple of 24.
     */
    public static int boardX;
    public static int boardY;
    public static int boardWidth;
    public static int boardHeight;
    /**
     * Tile counts and offsets that layoutScreen derives from uiSprites[2] frame sizes for the draw
     * helpers.
     */
    public static int leftSlots;
    public static int barSlots;
    public static int rightOffset;
    public static int bottomOffset;
    
    /**
     * Eight UI sprites, indexed in parallel with uiSheetNames and uiFrameNames.
     */
    public static Sprite[] uiSprites;
    public static Sprite[] sprites;
    public static MidiPlayer[] midiPlayers;
    public static Image background;
    public static String[] strings;
    /**
     * Maps UI sheet names to loaded sheets, and survives clearSprites.
     */
    public static Hashtable spriteCache = new Hashtable();
    /**
     * Number of lit bars in drawVolume; 0 also draws frame 1 over the icon.
     */
    public static int volume = 0;
    public static boolean isMIDIOK;
    
    /**
     * Parallel arrays: slot i of sprites loads sheet spriteSheetNames[i] with frame list
     * spriteFrameNames[i].
     */
    public static final String[] spriteSheetNames = { "gt0", "gt1", "gt2", "gt3", "gt4", "gt5", "gt6", "gt7", "gt8", "gt9", "gt10", "gt11", "gt12", "gt13", "gt14", "gt15", "gt16", "gt17", "gt18", "gt19", "gt20", "gt21", "gt22", "gt23", "gt24", "gt25", "gt26", "gt27" };
    public static final String[] spriteFrameNames = { "ga0", "ga1", "ga2", "ga3", "ga4", "ga5", "ga6", "ga7", "ga8", "ga9", "ga10", "ga11", "ga12", "ga13", "ga14", "ga15", "ga16", "ga17", "ga18", "ga19", "ga20", "ga21", "ga22", "ga23", "ga24", "ga25", "ga26", "ga27" };
    /**
     * Parallel arrays for the eight uiSprites slots.
     */
    public static final String[] uiSheetNames = { "gtui", "gtti1", "gtmu2", "gtmu1", "gtlg2", "gtlg1", "gtfi2", "gtsn" };
    public static final String[] uiFrameNames = { "gaui", "gati1", "gamu2", "gamu1", "galg2", "galg1", "gafi2", "gasn" };
    
    /**
     * One count per loadStage index 0 to 7, equal to the number of sprites that index loads: 8,
     * 21, 21, 21, 21, 18, 19 and 10. The last is spriteGroup7 plus the UI set.
     */
    public static int[] loadSteps = { GameScreen2.uiFrameNames.length, GameScreen2.spriteGroup1.length, GameScreen2.spriteGroup2.length, GameScreen2.spriteGroup3.length, GameScreen2.spriteGroup4.length, GameScreen2.spriteGroup5.length, GameScreen2.spriteGroup6.length, GameScreen2.spriteGroup7.length + GameScreen2.uiFrameNames.length };
}
