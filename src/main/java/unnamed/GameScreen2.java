package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseCanvas
{
    public final void paint(final Graphics graphics)
    {
        if (loadingScreen != null) {
            loadingScreen.paint(graphics);
        }
    }

    public final BaseCanvas run() throws Exception
    {
        isMIDIOK = MidiPlayer.isSupported();
        BaseCanvas base = null;
        try
        {
            super.background = 0xFFFFFF;
            loadingScreen = new LoadingScreen(this, 120);
            ResourceLoader.setDelay(450);
            loadingScreen.load("gtlg1", "遊戲初始化...");
            if (!isAssetsReady()) return null;
            midiPlayers = ResourceLoader.loadMidis("mid", null);
            strings = ResourceLoader.loadStrings("str", null);
            LayoutData.loadFiles(loadingScreen);
            GameData.skillTable = LayoutData.toIntMatrix(LayoutData.layouts[3]);
            GameData.stageUnitTypes = LayoutData.toIntMatrix(LayoutData.layouts[8]);
            GameData.stagePieceCounts = LayoutData.toIntMatrix(LayoutData.layouts[5]);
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
            GameData.formationTable = loadLayout();
            GameData.timingTable = LayoutData.toIntMatrix(LayoutData.layouts[15]);
            GameData.triggerTable = LayoutData.toIntMatrix(LayoutData.layouts[16]);
            GameData.frameData = LayoutData.toIntMatrix(LayoutData.layouts[17]);
            GameData.layout = LayoutData.toIntMatrix(LayoutData.layouts[18]);
            GameData.labelTable = LayoutData.layouts[19];
            LayoutData.layouts = null;
            System.gc();
            System.gc();
            sprites = new Sprite[28];
            loadStage(0, loadingScreen);
            layoutScreen();
            loadingScreen = null;
            syncRecord(false);
        }
        catch (final Exception ex)
        {
            System.out.println("Load Record Exception->" + ex.toString());
            showError(" " + ex);
        }
        base = new MenuScreen(3);
        return base;
    }
    
    public static void syncRecord(final boolean b) {
        if (b) {
            DataOutputStream out = null;
            try {
                out = ResourceLoader.openOutput(0);
                stage = SelectMenu.visibleCount;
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
                showError(strings[3]);
            }
            finally {
                if (out != null) {
                    try {
                        out.close();
                    }
                    catch (Exception ex3) {}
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
            catch (Exception ex2) {
                hasSave = true;
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (Exception ex4) {}
                }
            }
        }
    }
    
    private static void loadSprite(final Sprite[] array, final int n, final String s, final String s2, final LoadingScreen loadingScreen) throws Exception {
        for (int i = 0; i < 3; ++i) {
            if (array[n] != null) {
                return;
            }
            System.gc();
            try {
                array[n] = Sprite.load(SpriteSheet.load(s, loadingScreen), s2, loadingScreen);
            }
            catch (final Throwable t) {
                System.gc();
                if (i == 2) {
                    showError(" " + t);
                }
            }
        }
    }
    
    public static void loadStage(final int n, final LoadingScreen loadingScreen) throws Exception {
        clearSprites(-1);
        switch (n) {
            case 0:
                loadSprites(loadingScreen);
                background = loadBlendedImage("bg", "bg_r");
                break;
            case 1:
                for (int i = 0; i < spriteGroupA.length; ++i) {
                    loadSprite(sprites, spriteGroupA[i], GameScreen2.spriteFiles[spriteGroupA[i]], GameScreen2.spriteAlts[spriteGroupA[i]], loadingScreen);
                }
                break;
            case 2:
                for (int j = 0; j < spriteGroupC.length; ++j) {
                    loadSprite(sprites, spriteGroupC[j], GameScreen2.spriteFiles[spriteGroupC[j]], GameScreen2.spriteAlts[spriteGroupC[j]], loadingScreen);
                }
                break;
            case 3:
                for (int k = 0; k < spriteGroupB.length; ++k) {
                    loadSprite(sprites, spriteGroupB[k], GameScreen2.spriteFiles[spriteGroupB[k]], GameScreen2.spriteAlts[spriteGroupB[k]], loadingScreen);
                }
                break;
            case 4:
                for (int l = 0; l < spriteGroupD.length; ++l) {
                    loadSprite(sprites, spriteGroupD[l], GameScreen2.spriteFiles[spriteGroupD[l]], GameScreen2.spriteAlts[spriteGroupD[l]], loadingScreen);
                }
                break;
            case 5:
                for (int n2 = 0; n2 < spriteGroupE.length; ++n2) {
                    loadSprite(sprites, spriteGroupE[n2], GameScreen2.spriteFiles[spriteGroupE[n2]], GameScreen2.spriteAlts[spriteGroupE[n2]], loadingScreen);
                }
                break;
            case 6:
                for (int n3 = 0; n3 < spriteGroupF.length; ++n3) {
                    loadSprite(sprites, spriteGroupF[n3], GameScreen2.spriteFiles[spriteGroupF[n3]], GameScreen2.spriteAlts[spriteGroupF[n3]], loadingScreen);
                }
                break;
            case 7:
                loadSprites(loadingScreen);
                background = ResourceLoader.loadImage("bg.png");
                for (int n4 = 0; n4 < spriteGroupG.length; ++n4) {
                    loadSprite(sprites, spriteGroupG[n4], GameScreen2.spriteFiles[spriteGroupG[n4]], GameScreen2.spriteAlts[spriteGroupG[n4]], loadingScreen);
                }
                break;
        }
    }
    
    private static void clearSprites(final int n) {
        if (n == -1) {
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
        sprites[n] = null;
        System.gc();
    }
    
    private static int[][] loadLayout() {
        return LayoutData.toIntMatrix(LayoutData.extractColumns(9, new int[] { 4, 5, 6 }));
    }
    
    public static int showDialog(final int n, final String s, final int n2, final int n3, final BaseCanvas returnScreen) throws Exception {
        final YesNoDialog yesNoDialog = new YesNoDialog(n, s, uiSprites[0]);
        if (returnScreen != null) {
            ((BaseCanvas)yesNoDialog).returnScreen = returnScreen;
        }
        yesNoDialog.setSize(6 * n2, 6 * n3);
        runScreen(yesNoDialog);
        if (n == 1) {
            return yesNoDialog.selected;
        }
        return -1;
    }
    
    public static int showDialog(final int n, final String s, final int n2, final int n3, final BaseCanvas returnScreen, final boolean b) throws Exception {
        final YesNoDialog yesNoDialog = new YesNoDialog(n, s, uiSprites[0], b);
        if (returnScreen != null) {
            ((BaseCanvas)yesNoDialog).returnScreen = returnScreen;
        }
        yesNoDialog.setSize(6 * n2, 6 * n3);
        runScreen(yesNoDialog);
        if (n == 1) {
            return yesNoDialog.selected;
        }
        return -1;
    }
    
    private static void layoutScreen() {
        boardWidth = getScreenWidth() / 24;
        boardWidth = boardWidth * 4 * 6;
        boardHeight = getScreenHeight() / 24;
        boardHeight = boardHeight * 4 * 6;
        int boardWidth2;
        if (boardWidth > 264) {
            boardWidth2 = 264;
            GameScreen2.boardWidth = boardWidth2;
        }
        else if (boardWidth < 240) {
            boardWidth2 = 240;
            GameScreen2.boardWidth = boardWidth2;
        }
        int boardHeight2;
        if (boardHeight > 312) {
            boardHeight2 = 312;
            GameScreen2.boardHeight = boardHeight2;
        }
        else if (boardHeight < 240) {
            boardHeight2 = 240;
            GameScreen2.boardHeight = boardHeight2;
        }
        boardX = (getScreenWidth() - boardWidth) / 2;
        boardY = (getScreenHeight() - boardHeight) / 2;
        leftSlots = (boardHeight - (uiSprites[2].getHeight(0) + uiSprites[2].getHeight(1))) / uiSprites[2].getHeight(2);
        barSlots = (boardWidth - (54 + uiSprites[2].getWidth(3) + uiSprites[2].getWidth(4) + uiSprites[2].getWidth(5))) / uiSprites[2].getWidth(6);
        rightOffset = boardWidth - (240 + uiSprites[2].getWidth(15));
        bottomOffset = boardHeight - (252 + uiSprites[2].getHeight(11));
    }
    
    public static void drawScene(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        if (n4 < 4) {
            drawLogo(graphics, n2, n3 - 48 + n4 * 12);
            return;
        }
        drawLogo(graphics, n2, n3);
        if (n4 < 14) {
            drawSidebar(graphics, n2, n3 + 240 - (n4 - 4) * 4 * 6);
        }
        else {
            drawSidebar(graphics, n2, n3);
        }
        if (n4 < 14) {
            drawHud(graphics, n, n2, n3 + 240 - (n4 - 4) * 4 * 6);
        }
        else {
            drawHud(graphics, n, n2, n3);
        }
        if (n4 < 12) {
            drawFooter(graphics, n2 + 144 - (n4 - 4) * 3 * 6, n3);
        }
        else {
            drawFooter(graphics, n2, n3);
        }
        if (n4 < 20) {
            drawLeftPanel(graphics, n2, n3 + 36 - (n4 - 4 - 14) * 3 * 6);
        }
        else {
            drawLeftPanel(graphics, n2, n3);
        }
        if (n4 < 18) {
            drawRightPanel(graphics, n2 + 0 - (n4 - 4 - 14) * 3 * 6, n3);
        }
        else {
            drawRightPanel(graphics, n2, n3);
        }
        if (n4 < 16) {
            drawCorners(graphics, n2 - -4 * 6 + (n4 - 4 - 14) * 2 * 6, n3 - -4 * 6 + (n4 - 4 - 14) * 2 * 6);
            return;
        }
        drawCorners(graphics, n2, n3);
    }
    
    private static void drawHud(final Graphics graphics, final int n, final int x, final int y) {
        int n2 = 0;
        switch (n) {
            case 1: {
                n2 = 0;
                break;
            }
            case 5: {
                n2 = 1;
                break;
            }
            case 4: {
                n2 = 2;
                break;
            }
        }
        uiSprites[3].draw(graphics, n2, x + 6, y + 7 * 6);
        for (int i = 0; i < 10; ++i) {
            uiSprites[3].draw(graphics, 3, x + 6, y + 20 * 6 + i * 2 * 6);
        }
    }
    
    private static void drawFooter(final Graphics graphics, final int n, final int n2) {
        uiSprites[2].draw(graphics, 3, n + 9 * 6, n2);
        uiSprites[2].draw(graphics, 4, n + 13 * 6, n2);
        uiSprites[2].draw(graphics, 5, n + 15 * 6, n2);
        for (int i = 0; i < barSlots; ++i) {
            uiSprites[2].draw(graphics, 6, n + 18 * 6 + i * 2 * 6, n2);
        }
    }
    
    private static void drawSidebar(final Graphics graphics, final int n, final int n2) {
        uiSprites[2].draw(graphics, 0, n, n2 + 6);
        uiSprites[2].draw(graphics, 1, n, n2 + 5 * 6);
        for (int i = 0; i < leftSlots; ++i) {
            uiSprites[2].draw(graphics, 2, n, n2 + 9 * 6 + i * 2 * 6);
        }
    }
    
    private static void drawRightPanel(final Graphics graphics, final int n, final int n2) {
        uiSprites[2].draw(graphics, 12, n + rightOffset + 17 * 6, n2);
        for (int i = 0; i < 9; ++i) {
            uiSprites[2].draw(graphics, 13, n + rightOffset + 21 * 6 + i * 2 * 6, n2);
        }
        uiSprites[2].draw(graphics, 14, n + rightOffset + 38 * 6, n2);
        uiSprites[2].draw(graphics, 15, n + rightOffset + 40 * 6, n2);
    }
    
    private static void drawLeftPanel(final Graphics graphics, final int n, final int n2) {
        uiSprites[2].draw(graphics, 7, n, n2 + bottomOffset + 12 * 6);
        uiSprites[2].draw(graphics, 8, n, n2 + bottomOffset + 16 * 6);
        for (int i = 0; i < 9; ++i) {
            uiSprites[2].draw(graphics, 9, n, n2 + bottomOffset + 18 * 6 + i * 2 * 6);
        }
        uiSprites[2].draw(graphics, 10, n, n2 + bottomOffset + 36 * 6);
        for (int j = 0; j < 3; ++j) {
            uiSprites[2].draw(graphics, 11, n, n2 + bottomOffset + 38 * 6 + j * 2 * 6);
        }
    }
    
    private static void drawCorners(final Graphics graphics, final int n, final int y) {
        uiSprites[2].draw(graphics, 16, n, y);
        uiSprites[2].draw(graphics, 17, n, y + 3 * 6);
        uiSprites[2].draw(graphics, 18, n, y + 5 * 6);
        uiSprites[2].draw(graphics, 19, n + 4 * 6, y);
        uiSprites[2].draw(graphics, 20, n + 6 * 6, y);
    }
    
    public static void drawVolume(final Graphics graphics, final int n, final int n2) {
        final int n3 = (boardWidth - (uiSprites[7].getWidth(0) + 4 + 30 + 4)) / 2;
        final int n4 = (boardHeight - uiSprites[7].getHeight(0)) / 2;
        drawText(graphics, "音量設定", n + (boardWidth - stringWidth(getFont(), "音量設定")) / 2, n2 + n4 - fontHeight(true), 4539717, 16777215);
        uiSprites[7].draw(graphics, 0, n + n3, n2 + n4);
        if (volume == 0) {
            uiSprites[7].draw(graphics, 1, n + n3, n2 + n4);
        }
        for (int i = 0; i < 5; ++i) {
            setColor(graphics, (i < volume) ? 16150276 : 5526353);
            graphics.fillRect(n + n3 + uiSprites[7].getWidth(0) + 4 + i * 6, n2 + n4 + uiSprites[7].getHeight(0) - 13 - i * 2, 4, 9 + i * 2);
        }
    }
    
    public static void drawBackground(final Graphics graphics, final int n, final int n2) {
        setColor(graphics, 0);
        graphics.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        drawImage(graphics, background, n + (boardWidth - background.getWidth()) / 2, n2 + (boardHeight - background.getHeight()) / 2);
    }
    
    public static void drawTitle(final Graphics graphics, final int n, final int n2, final int n3) {
        uiSprites[5].draw(graphics, 0, n + (boardWidth - uiSprites[5].getWidth(0)) / 2, n2 + 3 * 6 - n3 * 4 * 6);
    }
    
    public static void drawLogo(final Graphics graphics, final int n, final int n2) {
        uiSprites[4].draw(graphics, 0, n + 3 * 6, n2 + 2 * 6);
    }
    
    public static void drawLoading(final Graphics graphics, final int n, final int n2) {
        uiSprites[1].draw(graphics, 0, n + (boardWidth - uiSprites[1].getWidth(0)) / 2, n2 + (boardHeight - uiSprites[1].getHeight(0) - 2 * 6));
    }
    
    public static void drawFrame(final Graphics graphics, final int x, final int y) {
        drawTiled(graphics, uiSprites[6], x, y, boardWidth, boardHeight);
        setColor(graphics, 0);
        graphics.fillRect(0, 0, getScreenWidth() - boardWidth - x, getScreenHeight());
        graphics.fillRect(x + boardWidth, 0, x, getScreenHeight());
        graphics.fillRect(0, 0, getScreenWidth(), y);
        graphics.fillRect(0, y + boardHeight, getScreenWidth(), getScreenHeight() - boardHeight - y);
    }
    
    public static Image loadBlendedImage(final String s, final String s2) throws Exception {
        final PaletteImage image = PaletteImage.load(s + ".png");
        final PaletteImage image2 = PaletteImage.load(s2 + ".png");
        for (int i = 0; i < image.colorCount; ++i) {
            image.setColor(i, image2.getColor(i));
        }
        return image.getImage();
    }
    
    private static void loadSprites(final LoadingScreen loadingScreen) throws Exception {
        if (uiSprites == null) {
            uiSprites = new Sprite[uiFileNames.length];
        }
        for (int i = 0; i < uiFileNames.length; ++i) {
            loadSprite(i, loadingScreen);
        }
    }
    
    private static void loadSprite(final int n, final LoadingScreen loadingScreen) {
        if (uiSprites == null) {
            uiSprites = new Sprite[uiFileNames.length];
        }
        Object load = null;
        try {
            if (uiSprites[n] == null) {
                final String key = uiFileNamesA[n];
                load = GameScreen2.spriteCache.get(key);
                for (int n2 = 0; n2 < 3 && load == null; ++n2) {
                    load = SpriteSheet.load(key, loadingScreen);
                    GameScreen2.spriteCache.put(key, load);
                }
                uiSprites[n] = Sprite.load((SpriteSheet)load, uiFileNames[n], loadingScreen);
            }
        }
        catch (final Exception ex) {
            showError(" " + ex);
        }
    }

    public static final int[] spriteGroupA = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 18, 5, 6, 7, 17, 24, 25, 26, 9, 10 };
    public static final int[] spriteGroupB = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 20, 5, 6, 7, 17, 24, 25, 26, 9, 10 };
    public static final int[] spriteGroupC = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 19, 5, 6, 7, 17, 24, 25, 26, 12, 13 };
    public static final int[] spriteGroupD = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 21, 5, 6, 7, 17, 24, 25, 26, 12, 13 };
    public static final int[] spriteGroupE = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 22, 5, 9, 10, 12, 13, 25 };
    public static final int[] spriteGroupF = { 0, 8, 14, 1, 16, 3, 2, 23, 11, 27, 4, 18, 5, 6, 7, 17, 24, 25, 26 };
    public static final int[] spriteGroupG = { 15, 0 };
    
    public static int stage = 1;
    public static int[] bestKills = { 0, 0, 0, 0, 0 };
    
    public static boolean soundOn = true;
    
    public static boolean hasSave = false;
    private LoadingScreen loadingScreen;
    
    public static int offsetX = (screenWidth - 240) / 2 - 2 * 6;
    public static int offsetY = (screenHeight - 240) / 2 - 2 * 6;
    public static final int baseOffsetX = (screenWidth - 240) / 2 - 2 * 6;
    public static final int baseOffsetY = (screenHeight - 240) / 2 - 2 * 6;

    static {
        // touches the shared font once when the class is loaded
        font.getHeight();
    }

    public static int boardX;
    public static int boardY;
    public static int boardWidth;
    public static int boardHeight;
    public static int leftSlots;
    public static int barSlots;
    public static int rightOffset;
    public static int bottomOffset;
    
    public static Sprite[] uiSprites;
    public static Sprite[] sprites;
    public static MidiPlayer[] midiPlayers;
    public static Image background;
    public static String[] strings;
    public static Hashtable spriteCache = new Hashtable();
    public static int volume = 0;
    public static boolean isMIDIOK;
    
    public static final String[] spriteFiles = { "gt0", "gt1", "gt2", "gt3", "gt4", "gt5", "gt6", "gt7", "gt8", "gt9", "gt10", "gt11", "gt12", "gt13", "gt14", "gt15", "gt16", "gt17", "gt18", "gt19", "gt20", "gt21", "gt22", "gt23", "gt24", "gt25", "gt26", "gt27" };
    public static final String[] spriteAlts = { "ga0", "ga1", "ga2", "ga3", "ga4", "ga5", "ga6", "ga7", "ga8", "ga9", "ga10", "ga11", "ga12", "ga13", "ga14", "ga15", "ga16", "ga17", "ga18", "ga19", "ga20", "ga21", "ga22", "ga23", "ga24", "ga25", "ga26", "ga27" };
    public static final String[] uiFileNamesA = { "gtui", "gtti1", "gtmu2", "gtmu1", "gtlg2", "gtlg1", "gtfi2", "gtsn" };
    public static final String[] uiFileNames = { "gaui", "gati1", "gamu2", "gamu1", "galg2", "galg1", "gafi2", "gasn" };
    
    public static int[] loadSteps = { GameScreen2.uiFileNames.length, 21, 21, 21, 21, 18, 19, GameScreen2.spriteGroupG.length + GameScreen2.uiFileNames.length };
}
