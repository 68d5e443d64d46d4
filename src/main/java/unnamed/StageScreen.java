package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Stage map screen.
 *
 * <p>Draws a tiled map with a strip of 4 cards along the top, moves along a
 * branching path through the stage nodes, and shows dialog and stage info
 * panels.</p>
 *
 * <p>State machine:</p>
 * <ul>
 *   <li>0 — Waiting to take the next branch (arrows blink)</li>
 *   <li>1 — Idle (waiting for player input)</li>
 *   <li>2 — Move animation</li>
 *   <li>3 — Dialog choice panels visible</li>
 *   <li>4 — Stage info panel visible</li>
 * </ul>
 *
 * <p>Move animation phases:</p>
 * <ul>
 *   <li>2 — Branch at index 2 (up arrow): tiles scroll vertically</li>
 *   <li>3 — Branch at index 3 (right arrow): tiles and cards scroll left, cards rotate left</li>
 *   <li>4 — Branch at index 4 (left arrow): tiles and cards scroll right, cards rotate right</li>
 * </ul>
 */
public final class StageScreen {

    // State constants
    /** Idle — waiting for player input. */
    private static final int STATE_IDLE       = 1;
    /** Waiting to take the next branch; the branch arrows blink. */
    private static final int STATE_WAITING    = 0;
    /** Move animation in progress. */
    private static final int STATE_MOVING     = 2;
    /** Dialog choice panels (two-panel system) visible. */
    private static final int STATE_DIALOG  = 3;
    /** Stage info panel visible. */
    private static final int STATE_INFO_PANEL = 4;

    // Move animation phases
    /** Branch at index 2 — tiles scroll vertically. */
    private static final int PHASE_UP             = 2;
    /** Branch at index 3 — scrolls left. */
    private static final int PHASE_RIGHT          = 3;
    /** Branch at index 4 — scrolls right. */
    private static final int PHASE_LEFT           = 4;

    // Data arrays
    /**
     * Stage data loaded from LayoutData.layouts indices 10-14.
     * Index 0 unused. Indices 1-5 correspond to stage IDs.
     */
    public static int[][][] stageData;

    /** Dialog text lines from LayoutData.layouts[2]. */
    public static String[][] dialogTexts;

    /** Stage info text from LayoutData.layouts[9]. */
    public static String[][] stageInfo;

    /** Current stage ID (1-5). */
    public static int stageIndex;

    /** Path through the stage tree (stack). */
    public static Vector levelPath;

    // Instance state
    /** Current state (STATE_*). */
    private int state;

    /** Move animation phase (PHASE_*). */
    private int phase;

    /** Current animation frame counter. */
    private int frame;

    /** Card ordering: indices into sprite frames for each of the 4 cards. */
    private int[] cardOrder;

    /** Card scroll offset. */
    private int cardOffset;

    /** Index into GameScreen2.sprites for atlas used in this stage. */
    private int bankIndex;

    /** Stage info panel. */
    private MessageBox infoPanel;

    /** Dialog panel A (top). */
    private MessageBox topPanel;

    /** Dialog panel B (bottom). */
    private MessageBox bottomPanel;

    /** Current dialog step (0-7, 8 iterations). */
    private int step;

    /** Last dialog speaker for panel A. */
    private int lastTopSpeaker;

    /** Last dialog speaker for panel B. */
    private int lastBottomSpeaker;

    /** Pending menu-show flag. */
    private boolean menuPending;

    /** Key code of the menu soft key, returned by setSoftKeys(). */
    private int menuKey;

    /** Key code of the other soft key (skip). */
    private int skipKey;

    /** Back-reference to GameScreen for menu interaction. */
    private GameScreen canvas;

    /** Default constructor. */
    public StageScreen() {
        // stageIndex is static and must be set before reset(), which picks the sprite bank and
        // info text from it; cardOrder must exist first because reset() writes into it.
        stageIndex = 1;
        cardOrder = new int[4];
        menuPending = false;
        menuKey = -1;
        skipKey = -1;
        canvas = null;
        // Delegate to reset for full initialization
        reset();
    }

    /**
     * Initialize the dialog choice panels.
     */
    private void initPanels() {
        topPanel = MessageBox.createFull(
            GameScreen2.sprites[16], 0, 2, 1, " ",
            GameScreen2.offsetX + 24, GameScreen2.offsetY + 18, 216, 72,
            48, 0, 168, 72
        );
        bottomPanel = MessageBox.createFull(
            GameScreen2.sprites[16], 0, 2, 1, " ",
            GameScreen2.offsetX + 24, GameScreen2.offsetY + 174, 216, 72,
            0, 0, 168, 72
        );
    }

    /**
     * Load static stage data arrays from LayoutData layouts.
     */
    public static void loadData() {
        // Six slots so stage IDs 1-5 index directly; slot 0 stays null.
        stageData = new int[6][][];
        stageData[1] = LayoutData.toIntMatrix(LayoutData.layouts[10]);
        stageData[2] = LayoutData.toIntMatrix(LayoutData.layouts[11]);
        stageData[3] = LayoutData.toIntMatrix(LayoutData.layouts[12]);
        stageData[4] = LayoutData.toIntMatrix(LayoutData.layouts[13]);
        stageData[5] = LayoutData.toIntMatrix(LayoutData.layouts[14]);
        dialogTexts = LayoutData.layouts[2];
        stageInfo = LayoutData.layouts[9];
    }

    /**
     * Build the stage info text for the info panel:
     * stage name, condition description and failure condition.
     */
    private void buildInfoText() {
        // Reads columns 1-3 of the stage's stageInfo row; column 0 is not used here.
        String s1 = "\u95dc\u5361\u540d\u7a31\uff1a*" + stageInfo[stageIndex][1];   // 關卡名稱：*
        String s2 = "*\u689d\u4ef6\u8aaa\u660e\uff1a*" + stageInfo[stageIndex][2]; // *條件說明：*
        String s3 = "*\u5931\u6557\u689d\u4ef6\uff1a*" + stageInfo[stageIndex][3]; // *失敗條件：*
        infoPanel.setText(s1 + s2 + s3);
    }

    /**
     * Check if StageScreen is in idle state (waiting for input).
     * @return true if in STATE_IDLE
     */
    public final boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * Check if the stage info panel is showing.
     * @return true if in STATE_INFO_PANEL
     */
    public final boolean isInfoPanelShown() {
        return state == STATE_INFO_PANEL;
    }

    /**
     * Reset the screen for reuse. Reinitializes all animation and panel state.
     */
    public final void reset() {
        menuPending = false;
        levelPath = new Vector();
        // The path always starts at node 1 and is never empty, so lastElement() in currentLevel(),
        // isLeaf() and paint() does not throw.
        levelPath.addElement(new Integer(1));
        state = STATE_IDLE;
        frame = 0;
        cardOffset = 0;

        // Default card ordering
        cardOrder[0] = 0; cardOrder[1] = 1; cardOrder[2] = 2; cardOrder[3] = 3;

        // Select sprite bank per stage
        switch (stageIndex) {
            case 1: bankIndex = 18; break;
            case 2: bankIndex = 19; break;
            case 3: bankIndex = 20; break;
            case 4: bankIndex = 21; break;
            case 5: bankIndex = 22; break;
        }

        // Initialize info panel
        infoPanel = MessageBox.create(
            GameScreen2.sprites[16], 0, 0, 0, " ",
            GameScreen2.offsetX + 42, GameScreen2.offsetY + 42,
            180, 180
        );
        // Must follow the infoPanel creation above, since it writes into the new panel.
        buildInfoText();
        initPanels();
    }

    /**
     * Set the canvas reference for menu interaction.
     * @param parent back-reference to GameScreen
     */
    public final void setCanvas(GameScreen parent) {
        canvas = parent;
        menuKey = BaseCanvas.setSoftKeys("\u9078\u55ae", " ");   // 選單
        // skipKey is whichever of -6 and -7 the menu soft key is not.
        skipKey = (menuKey == -6) ? -7 : -6;
    }

    /**
     * Paint the stage screen content (tiles and cards).
     *
     * <p>Draws the ground tiles and the 4 horizontal cards.
     * During the move animation, tiles and cards shift based on phase.</p>
     */
    public final void paint(Graphics g) {
        if (state == STATE_MOVING) {
            int dx = 0;
            int dy = 0;
            int shiftX = 0;
            int shiftY = 0;
            int tileCountX = 0;
            int tileCountY = 0;

            switch (phase) {
                case PHASE_UP:
                    // Four rows instead of three: the extra row covers the gap left as tiles slide
                    // down by (frame % 4) * 2 * 6 = 0, 12, 24, 36 px, repeating every 4 frames.
                    tileCountX = 3;
                    shiftX = 0;
                    dx = 6;
                    tileCountY = 4;
                    shiftY = 1;
                    dy = 0;
                    break;
                case PHASE_RIGHT:
                    // Four columns so one fills the right edge while tiles slide left by (frame %
                    // 4) * 18 = 0 to 54 px.
                    tileCountX = 4;
                    shiftX = -1;
                    dx = 6;
                    tileCountY = 3;
                    shiftY = 0;
                    dy = 48;
                    break;
                case PHASE_LEFT:
                    tileCountX = 4;
                    shiftX = 1;
                    // -78 starts one tile column (14 * 6 = 84 px) left of the still grid's x of 6,
                    // so sliding right by up to 54 px leaves no gap.
                    dx = -78;
                    tileCountY = 3;
                    shiftY = 0;
                    dy = 48;
                    break;
            }

            // Draw ground tiles with scrolling offset
            for (int row = 0; row < tileCountY; row++) {
                for (int col = 0; col < tileCountX; col++) {
                    GameScreen2.sprites[bankIndex].draw(g, 4,
                        GameScreen2.offsetX + dx + (shiftX * (frame % 4) * 3) * 6 + col * 14 * 6,
                        GameScreen2.offsetY + dy + ((shiftY * (frame % 4)) * 2) * 6 + row * 8 * 6
                    );
                }
            }

            // Draw 4 cards with sliding offset
            for (int card = 0; card < cardOrder.length; card++) {
                // Cards are 11 * 6 = 66 px apart; shiftX * frame * 6 slides them 6 px a frame, one
                // full card step at frame 11.
                GameScreen2.sprites[bankIndex].draw(g, cardOrder[card],
                    GameScreen2.offsetX + cardOffset * 6 + shiftX * frame * 6 + 11 * card * 6,
                    GameScreen2.offsetY
                );
            }

            // Draw the card entering from the right during phase 3
            if (phase == PHASE_RIGHT) {
                // cardOrder[0] is drawn past the fourth card at 4 * 66 = 264 px; after rotateLeft
                // it is the last card, so the still layout matches where the slide ended. The left
                // phase mirrors this with the last card at -66 px.
                GameScreen2.sprites[bankIndex].draw(g,
                    cardOrder[0],
                    GameScreen2.offsetX + cardOffset * 6 + shiftX * frame * 6 + 11 * cardOrder.length * 6,
                    GameScreen2.offsetY
                );
            } else if (phase == PHASE_LEFT) {
                // Draw the card entering from the left during phase 4
                GameScreen2.sprites[bankIndex].draw(g,
                    cardOrder[cardOrder.length - 1],
                    GameScreen2.offsetX + cardOffset * 6 + shiftX * frame * 6 - 66,
                    GameScreen2.offsetY
                );
            }
        } else {
            // No movement — draw the still tile grid and cards
            for (int row = 0; row < 3; row++) {
                // Still grid of 3 by 3 tiles spaced 84 px across and 48 px down, starting 48 px
                // below the card strip.
                for (int col = 0; col < 3; col++) {
                    GameScreen2.sprites[bankIndex].draw(g, 4,
                        GameScreen2.offsetX + 6 + col * 14 * 6,
                        GameScreen2.offsetY + 48 + row * 8 * 6
                    );
                }
            }
            for (int card = 0; card < cardOrder.length; card++) {
                GameScreen2.sprites[bankIndex].draw(g,
                    cardOrder[card],
                    GameScreen2.offsetX + cardOffset * 6 + 11 * card * 6,
                    GameScreen2.offsetY
                );
            }
        }

        // Blinking arrows for the branches available from the current node
        if (state == STATE_WAITING) {
            int cur = ((Integer) levelPath.lastElement()).intValue();
            // With the 21-frame wait, arrows show on frames 4-7, 12-15 and 20.
            if ((frame / 4) % 2 == 1) {
                BaseCanvas.setColor(g, 0xffffff);
                // Arrow pointing up (branch at index 2)
                if (stageData[stageIndex][cur][2] != -1) {
                    g.fillTriangle(
                        GameScreen2.offsetX + 22 * 6, GameScreen2.offsetY + 10 * 6,
                        GameScreen2.offsetX + 20 * 6, GameScreen2.offsetY + 11 * 6,
                        GameScreen2.offsetX + 24 * 6, GameScreen2.offsetY + 11 * 6
                    );
                    g.fillRect(
                        GameScreen2.offsetX + 21 * 6, GameScreen2.offsetY + 11 * 6, 2 * 6, 1 * 6
                    );
                }
                if (stageData[stageIndex][cur][3] != -1) {
                    // Arrow pointing right (branch at index 3)
                    g.fillTriangle(
                        GameScreen2.offsetX + 42 * 6, GameScreen2.offsetY + 20 * 6,
                        GameScreen2.offsetX + 41 * 6, GameScreen2.offsetY + 18 * 6,
                        GameScreen2.offsetX + 41 * 6, GameScreen2.offsetY + 22 * 6
                    );
                    g.fillRect(
                        GameScreen2.offsetX + 40 * 6, GameScreen2.offsetY + 19 * 6, 1 * 6, 2 * 6
                    );
                }
                if (stageData[stageIndex][cur][4] != -1) {
                    // Arrow pointing left (branch at index 4)
                    g.fillTriangle(
                        GameScreen2.offsetX + 2 * 6, GameScreen2.offsetY + 20 * 6,
                        GameScreen2.offsetX + 3 * 6, GameScreen2.offsetY + 18 * 6,
                        GameScreen2.offsetX + 3 * 6, GameScreen2.offsetY + 22 * 6
                    );
                    g.fillRect(
                        GameScreen2.offsetX + 3 * 6, GameScreen2.offsetY + 19 * 6, 1 * 6, 2 * 6
                    );
                }
            }
        }
    }

    /**
     * Paint the dialog or info panel (if active).
     */
    public final void paintPanels(Graphics g) {
        switch (state) {
            case STATE_DIALOG:
                topPanel.paint(g);
                bottomPanel.paint(g);
                break;
            case STATE_INFO_PANEL:
                infoPanel.paint(g);
                break;
        }
    }

    /**
     * Update the stage screen logic.
     * @param keyInput key input
     * @param rawKey raw platform key code
     */
    public final void update(int keyInput, int rawKey) throws Exception {
        // Handle input and menu
        handleInput(keyInput, rawKey);

        // State-specific update
        switch (state) {
            case STATE_WAITING:
                // Take the next branch after a delay of 21 frames
                if (frame >= 21) {
                    // On a leaf node no branch is taken and the screen stays in STATE_WAITING.
                    advanceBranch();
                }
                break;

            case STATE_DIALOG:
                // Advance both dialog panels
                topPanel.advance(keyInput, rawKey);
                bottomPanel.advance(keyInput, rawKey);
                // Idle only once both panels have closed, after the skip key or the last step.
                if (!topPanel.active && !bottomPanel.active) {
                    state = STATE_IDLE;
                }
                break;

            case STATE_INFO_PANEL:
                infoPanel.advance(keyInput, rawKey);
                if (!infoPanel.active) {
                    state = STATE_IDLE;
                }
                break;
        }

        // Counted after the state update, so advanceBranch's frame = 0 becomes 1 before the first
        // moving paint, and the move ends on the 12th update.
        frame++;

        // Finish the move animation
        if (state == STATE_MOVING && frame >= 12) {
            // Rotating the order lets the still layout show the cards where the slide left them,
            // so they do not jump back.
            if (phase == PHASE_RIGHT) {
                // Phase 3: rotate cards left
                rotateLeft();
            } else if (phase == PHASE_LEFT) {
                // Phase 4: rotate cards right
                rotateRight();
            }

            // Wrap scroll offset
            cardOffset %= 9;
            state = STATE_IDLE;
        }
    }

    /**
     * Advance to the next stage node by checking which branch has data.
     * Branches are stored at indices 2, 3 and 4 of the node.
     */
    private void advanceBranch() {
        // Branches are tried in the fixed order 2, 3, 4, so when several exist only the first is
        // taken; the chosen node is pushed onto levelPath.
        int cur = ((Integer) levelPath.lastElement()).intValue();
        if (stageData[stageIndex][cur][2] != -1 && state == STATE_WAITING) {
            // Branch at index 2 — move up
            levelPath.addElement(new Integer(stageData[stageIndex][cur][2]));
            state = STATE_MOVING;
            phase = PHASE_UP;
            frame = 0;
        } else if (stageData[stageIndex][cur][3] != -1 && state == STATE_WAITING) {
            // Branch at index 3 — move right
            levelPath.addElement(new Integer(stageData[stageIndex][cur][3]));
            state = STATE_MOVING;
            phase = PHASE_RIGHT;
            frame = 0;
        } else if (stageData[stageIndex][cur][4] != -1 && state == STATE_WAITING) {
            // Branch at index 4 — move left
            levelPath.addElement(new Integer(stageData[stageIndex][cur][4]));
            state = STATE_MOVING;
            phase = PHASE_LEFT;
            frame = 0;
        }
    }

    /**
     * Show the stage info panel.
     */
    public final void showInfoPanel() {
        state = STATE_INFO_PANEL;
        infoPanel.open();
    }

    /**
     * Start the dialog choice sequence.
     * Initializes the two dialog panels and shows the first dialog step;
     * up to 8 steps are shown, after which both panels are closed.
     */
    public final void startDialog() {
        // Ignored while a dialog is showing, so the current step is not restarted.
        if (state == STATE_DIALOG) return;

        state = STATE_DIALOG;
        // -1 so the first showStep() lands on step 0; the -1 last speakers make each panel toggle
        // its side on its first shown speaker, since a -1 speaker is never shown.
        step = -1;
        lastTopSpeaker = -1;
        lastBottomSpeaker = -1;

        topPanel.setSide(true);
        bottomPanel.setSide(false);
        showStep(StageScreen.stageIndex);

        if (canvas != null) {
            menuKey = BaseCanvas.setSoftKeys("\u9078\u55ae", "\u8df3\u904e");   // 選單, 跳過
            skipKey = (menuKey == -6) ? -7 : -6;
        }
    }

    /**
     * Run a MenuScreen2; if it finished, set the canvas state to 10.
     *
     * @param ui UI controller instance
     * @param won true after a victory, false after a defeat (passed to MenuScreen2)
     */
    public final void openDialog(BaseCanvas ui, boolean won) throws Exception {
        MenuScreen2 menuScreen2 = new MenuScreen2(won);
        menuScreen2.returnScreen = ui;
        BaseCanvas.runScreen(menuScreen2);
        // canvas.state changes only when the menu finished and setCanvas() was called.
        if (menuScreen2.finished && canvas != null) {
            canvas.state = 10;
        }
    }

    /**
     * Start waiting for the next branch and reset the frame counter.
     */
    public final void waitForBranch() {
        state = STATE_WAITING;
        frame = 0;
    }

    /**
     * Get the current stage node ID from the level path.
     * @return current node ID
     */
    public static int currentLevel() {
        return ((Integer) levelPath.lastElement()).intValue();
    }

    /**
     * Queue a menu display for the next update.
     * Only works if BaseCanvas.getState() is 2.
     */
    public final void queueMenu() {
        if (canvas != null && BaseCanvas.getState() == 2) {
            // Consumed by handleInput() on the next update.
            menuPending = true;
        }
    }

    /**
     * Handle input and menu interactions.
     * Manages dialog panel transitions and the pause menu.
     */
    private void handleInput(int keyInput, int rawKey) throws Exception {
        switch (state) {
            case STATE_DIALOG:
                // Key 8 first completes any text still typing; only a press with both panels fully
                // shown advances a step.
                if (keyInput == 8) {
                    if (topPanel.typing || bottomPanel.typing) {
                        // Skip to full text display
                        topPanel.finishTyping();
                        bottomPanel.finishTyping();
                    } else {
                        // Advance to next dialog step
                        showStep(stageIndex);
                    }
                }
                // Closing both panels makes the next STATE_DIALOG update return to idle; the soft
                // keys go back to the menu-only labels.
                if (rawKey == skipKey && canvas != null) {
                    topPanel.close();
                    bottomPanel.close();
                    menuKey = BaseCanvas.setSoftKeys("\u9078\u55ae", " ");   // 選單
                    skipKey = (menuKey == -6) ? -7 : -6;
                }
                break;
        }

        // Check for menu activation
        if (rawKey == menuKey || menuPending) {
            canvas.showLoading(0);
            MenuScreen menuScreen = new MenuScreen(6);
            BaseCanvas.runScreen(menuScreen);
            // Cleared after the menu returns, so a queued request opens it only once.
            menuPending = false;
            // Action 10 sets canvas.state to 10; any other result reloads with the current
            // stageIndex.
            if (menuScreen.getSelectedAction() == 10) {
                canvas.state = 10;
            } else {
                canvas.showLoading(stageIndex);
            }
        }
    }

    /**
     * Rotate cardOrder left by one position.
     * The first card wraps around to the last position.
     */
    private void rotateLeft() {
        int first = cardOrder[0];
        // {0,1,2,3} becomes {1,2,3,0}.
        for (int i = 0; i < cardOrder.length - 1; i++) {
            cardOrder[i] = cardOrder[i + 1];
        }
        cardOrder[cardOrder.length - 1] = first;
    }

    /**
     * Rotate cardOrder right by one position.
     * The last card wraps around to the first position.
     */
    private void rotateRight() {
        int last = cardOrder[cardOrder.length - 1];
        // {0,1,2,3} becomes {3,0,1,2}.
        for (int i = cardOrder.length - 1; i > 0; i--) {
            cardOrder[i] = cardOrder[i - 1];
        }
        cardOrder[0] = last;
    }

    /**
     * Show the next dialog step (8 steps total).
     * Alternates between panel A (even steps) and panel B (odd steps).
     * After 8 steps, closes both panels and resets the menu.
     */
    private void showStep(int stage) {
        // Each node row holds a speaker and text-row pair per step in columns 8 + 2*step and 9 +
        // 2*step, so steps 0-7 read columns 8-23 and a row needs at least 24 entries.
        step++;
        if (step >= 8) {
            // Done with dialog
            topPanel.close();
            bottomPanel.close();
            if (canvas != null) {
                menuKey = BaseCanvas.setSoftKeys("\u9078\u55ae", " ");   // 選單
                skipKey = (menuKey == -6) ? -7 : -6;
            }
            return;
        }

        if (step % 2 == 0) {
            // Even step: show on panel A
            int speaker = stageData[stage][currentLevel()][8 + step * 2];
            // A -1 speaker skips the step; the recursion stops at step 8, so it nests at most 8
            // deep, and if every remaining step is -1 the dialog closes at once.
            if (speaker == -1) {
                // No text for this step, try next
                showStep(stage);
            } else {
                int textRow = stageData[stage][currentLevel()][9 + step * 2];
                String text = LayoutData.findValue(dialogTexts, 0, textRow, 1);
                topPanel.setText(text);
                topPanel.setShowFlags(true, true);
                topPanel.typing = true;
                topPanel.open();

                // Clear the other panel
                bottomPanel.setText(" ");
                // Only one panel holds text at a time; the other is blanked but stays open.
                bottomPanel.setShowFlags(true, false);

                // The picture is set before drawColor; codes without a picture keep the panel's
                // previous one.
                applyPanelStyle(topPanel, speaker, false);
                topPanel.drawColor = 0xff0000;

                // The side toggles only when this panel's speaker changes; speakers 1, 1, 4 on
                // panel A toggle on the first and third.
                if (speaker != lastTopSpeaker) {
                    topPanel.toggleSide();
                }
                lastTopSpeaker = speaker;
            }
        } else {
            // Odd step: show on panel B
            int speaker = stageData[stage][currentLevel()][8 + step * 2];
            if (speaker == -1) {
                // No text for this step, try next
                showStep(stage);
            } else {
                int textRow = stageData[stage][currentLevel()][9 + step * 2];
                String text = LayoutData.findValue(dialogTexts, 0, textRow, 1);
                bottomPanel.setText(text);
                bottomPanel.setShowFlags(true, true);
                bottomPanel.typing = true;
                bottomPanel.open();

                // Clear the other panel
                topPanel.setText(" ");
                topPanel.setShowFlags(true, false);

                // Panel B maps only speakers 1 and 3 to pictures and draws in blue, while panel A
                // draws in red.
                applyPanelStyle(bottomPanel, speaker, true);
                bottomPanel.drawColor = 0x0000ff;

                if (speaker != lastBottomSpeaker) {
                    bottomPanel.toggleSide();
                }
                lastBottomSpeaker = speaker;
            }
        }
    }

    /**
     * Apply a picture to a dialog panel based on speaker code.
     *
     * <p>Panel B (isBottom): 1 and 3 select a picture.
     * Panel A: 1-9 and 10 select pictures with frame 2, 101-106 with frame 4.
     * Other codes leave the panel unchanged.</p>
     */
    private static void applyPanelStyle(MessageBox panel, int speaker, boolean isBottom) {
        if (isBottom) {
            switch (speaker) {
                case 1:
                    panel.setPicture(GameScreen2.sprites[8], 1);
                    return;
                case 3:
                    panel.setPicture(GameScreen2.sprites[16], 10);
                    return;
                default:
                    return;
            }
        } else {
            // Panel A — choose sprite based on speaker category
            switch (speaker) {
                case 1:
                case 2:
                case 3:
                    panel.setPicture(GameScreen2.sprites[5], 2);
                    return;
                case 4:
                case 5:
                case 6:
                    panel.setPicture(GameScreen2.sprites[6], 2);
                    return;
                case 7:
                case 8:
                case 9:
                    panel.setPicture(GameScreen2.sprites[7], 2);
                    return;
                case 10:
                    panel.setPicture(GameScreen2.sprites[17], 2);
                    return;
                case 101:
                case 102:
                case 103:
                    panel.setPicture(GameScreen2.sprites[9], 4);
                    return;
                case 104:
                case 105:
                case 106:
                    panel.setPicture(GameScreen2.sprites[12], 4);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Check if the current level is a leaf node (no more branches).
     * A leaf node has all three branches as -1.
     * @return true if this is the end of the stage tree
     */
    public static boolean isLeaf() {
        int cur = ((Integer) levelPath.lastElement()).intValue();
        return stageData[stageIndex][cur][2] == -1
            && stageData[stageIndex][cur][3] == -1
            && stageData[stageIndex][cur][4] == -1;
    }

}
