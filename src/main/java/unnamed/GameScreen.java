/*
 * Runs one play session of a grid battle game on a canvas. run() is a blocking state machine:
 * state 0 shows the stage menu, states 1 and 2 drive the level view before and after a battle,
 * state 6 builds a wave, state 3 runs one battle tick about every 100 ms, and state 10 returns the
 * next screen. paint() draws whatever state is current from the same fields, so flags such as
 * frame, unitAnimating, blackoutRunning and the outcome flags are shared between the loop and the
 * painter. Digit-key pairs queue cell paths per row, and each tick fires one cell per row to
 * damage units. Timed sequences run as inner loops of 100 ms pauses that call handleSoftKey, so
 * the pause menu can still open during them.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class GameScreen
    extends BaseCanvas
{
    /**
     * Play mode. In mode 1 the session goes straight to wave setup, ends when the hero dies and
     * tries the kill count against bestKills. Mode 0 adds the stage menu, stage map, boss meters
     * and a countdown.
     */
    private int mode = 1;

    /**
     * Current step of run(): 0 stage menu, 1 level view before battle, 2 level view after the last
     * wave, 3 battle ticks, 6 wave setup, 10 leave. paint() switches on the same value, and
     * handleSoftKey can set 10 from inside a blocking animation loop.
     */
    public int state = 0;

    /**
     * Set by key 0 when the hero has enough energy. The next battle tick plays the strike sequence
     * and clears it.
     */
    private boolean nukeQueued = false;

    /**
     * Strike targets indexed by board slot 1-9, with index 0 unused. A non-null entry marks a slot
     * picked for the current strike and is drawn while effectsRunning is set. All entries are
     * cleared once the strike's damage is applied.
     */
    private Cursor[] effects = new Cursor[10];

    /**
     * Frame counter shared by the blocking sequences (strike, intros, victory, defeat). Each
     * sequence resets it to 0, and paint() reads it to pick the drawing frame.
     */
    private int frame = 0;

    /**
     * True during the 14-frame effect phase of a strike. Key input is ignored while it is set.
     */
    private boolean effectsRunning = false;

    /**
     * True during the 23-frame blackout phase of a strike. paint() draws sprite 8 at the current
     * frame, and key input is ignored.
     */
    private boolean blackoutRunning = false;

    /**
     * Units killed this session, capped at 999 and shown on the clock bar. In mode 1 it is the
     * score offered to the best-kills table.
     */
    private int kills = 0;

    /**
     * First digit of a key pair, 1-9, or -1 when none is held. After a pair is handled the second
     * key becomes the first, so presses 1, 2, 3 form the pairs (1,2) and then (2,3).
     */
    private int firstKey = -1;

    /**
     * Second digit of the pair, or -1. A third press before the pair is handled overwrites it.
     */
    private int secondKey = -1;

    /**
     * Index into heroes. Only lane 0 has any effect in placeTrail, collectLanes and shiftQueue.
     */
    private int currentLane = 0;

    /**
     * Battle ticks counted while a first key waits for its partner. It is reset whenever a pair is
     * handled.
     */
    private int keyTimer = 0;

    /**
     * Limit for keyTimer: once keyTimer exceeds it, the lone first key is dropped.
     */
    private int keyDelay = GameData.timingTable[0][0];

    /**
     * Receives the same setFrame call as each placed trail. paint() does not draw it.
     */
    private SceneAnimation track;

    /**
     * Remembers cells taken from the last placed path. A pair whose second key matches it is not
     * placed.
     */
    private PendingMove pendingMove;

    /**
     * Trails waiting to be drawn, keyed by their ring index as a decimal string. paint() removes
     * an entry once its animation reports finished.
     */
    private Hashtable trailTable = new Hashtable();

    /**
     * Next ring slot for a placed trail, wrapping from 9 to 0. resetLevel does not reset it.
     */
    private int trailIndex = 0;

    /**
     * Copied from trailTable.size() at the start of each battle tick, so paint() walks exactly
     * that many of the most recent ring slots.
     */
    private int trailCount = 0;

    /**
     * Ten reusable trail animations, one per ring slot. initTrails replaces them on every reset.
     */
    private SceneAnimation[] trails;

    /**
     * Pending cells per row, indexed by the path's start key 1-9, with row 0 unused. Each row
     * holds up to five cells and 0 means empty. Each tick, collectLanes takes the head of every
     * non-empty row.
     */
    private int[][] queue = new int[10][5];

    /**
     * Cells hit in the current tick: index is the cell number 1-9, and value 1 means hit.
     */
    private int[] activeFlags = new int[10];

    /**
     * Only index 0 is created. It holds the player's hero, whose hp, energy and attack drive the
     * HUD and all damage dealt.
     */
    private ScrollView[] heroes = new ScrollView[3];

    /**
     * Advanced once per battle-state repaint rather than per game tick. It drives the mist
     * scrolling and the ambush border blink.
     */
    private int ticks = 0;

    /**
     * Wave sequence for the current battle. Its advance() decides whether another wave follows,
     * and it supplies each wave's mode, counts and placement.
     */
    public FrameSequencer stage;

    /**
     * Units of the current wave, held in snapshot slots 1-9. It is replaced for every wave.
     */
    public ArmyBuilder battlefield;

    /**
     * Pool of 20 damage and heal popups. spawnParticle drops a popup when every entry is active.
     */
    public ScorePopup[] particles = new ScorePopup[20];

    /**
     * Screen shake in progress. Each battle tick moves GameScreen2.offsetX until shakeTicks passes
     * 6.
     */
    private boolean shaking = false;

    /**
     * Ticks elapsed in the current shake.
     */
    private int shakeTicks = 0;

    /**
     * While set, digit keys are mirrored through the keypad centre and paint() shows a blinking
     * icon with the remaining time.
     */
    private boolean mirrorActive = false;

    /**
     * Battle ticks since the mirror started. The mirror ends when this reaches mirrorDuration.
     */
    private int mirrorTicks = 0;

    /**
     * Mirror length in battle ticks, shown as (mirrorDuration - mirrorTicks) / 10.
     */
    private int mirrorDuration = GameData.shopTable[1][1];

    /**
     * Used in mode 0 only. It tracks the current map node, the sequence for the next battle and
     * the bosses still alive.
     */
    private StageMap stageMap;

    /**
     * Set when a mode 0 win unlocks the next stage. The next stage menu shows an unlock message,
     * plays track 5 and clears it.
     */
    private boolean newStageUnlocked = false;

    /**
     * Level view shared by states 1 and 2 and drawn under the battle scene in state 3.
     */
    private StageScreen levelView;

    /**
     * Mode 0 time limit in battle ticks, ten ticks per displayed unit. It reaching 0 ends the
     * battle as a defeat.
     */
    private int countdown = 0;

    /**
     * Passes since the outcome was set. The victory or defeat sequence starts once it reaches
     * endDelay.
     */
    private int endTicks = 0;

    /**
     * Number of extra passes the battle keeps running after an outcome before its end sequence
     * plays.
     */
    private int endDelay = 7;

    /**
     * Hides the second general's meter while that unit's heal animation runs.
     */
    private boolean hideSkill = false;

    /**
     * Set after the ambush intro. It makes paint() draw a blinking border and makes resume play
     * track 8. It is cleared when a non-ambush wave starts or the battle ends.
     */
    private boolean ambushPending = false;

    /**
     * When set, paint() draws scrolling tiles after slots 3, 6 and 9. It is set by a placed
     * type-10 unit or a stage with mist, and cleared in mode 0 when a type-10 unit dies.
     */
    private boolean haveMist = false;

    /**
     * Set by onVictory and onDefeat. It stops a second score attempt in mode 1 when the hero's hp
     * stays at or below 0.
     */
    private boolean levelEnded = false;

    /**
     * Non-null only while showLoading runs, and paint() then draws it alone.
     */
    private ProgressScreen loadingScreen;

    /**
     * Scratch reference used by paint() while it walks the trail ring.
     */
    private SceneAnimation currentTrail;

    /**
     * Meter for generals of types 101-103: index 0 is current hp and index 1 is maximum hp. A
     * maximum of 0 means the meter is not drawn.
     */
    private int[] firstGeneralHp = { 0, 0 };

    /**
     * Meter for generals of types 104-106, with the same layout as firstGeneralHp.
     */
    private int[] secondGeneralHp = { 0, 0 };

    /**
     * In mode 0 state 1, true means the pre-battle dialog has not yet been started. The first idle
     * pass starts it, and the next idle pass enters wave setup.
     */
    private boolean waitingInput = true;

    /**
     * Requests the ambush intro on the next battle tick. It is set when a wave's autoPlace is 1.
     */
    private boolean ambushIntroPending = false;

    /**
     * Length of both intro sequences in 100 ms frames.
     */
    private int introFrames = 16;

    /**
     * Requests the battle intro on the next battle tick. It is set when a wave's autoPlace is 0.
     */
    private boolean battleIntroPending = false;

    /**
     * Slot whose skill animation is running. paint() reads that unit's timer to choose overlays.
     */
    public int selectedUnit = 0;

    /**
     * True while a unit's skill animation blocks the battle loop. Key input and trail drawing are
     * suppressed.
     */
    public boolean unitAnimating = false;

    /**
     * Battle won. It is set when every boss is removed, or in mode 1 when a new best score is
     * recorded. onVictory clears it and sets it again around its dialog.
     */
    private boolean recordSuccess = false;

    /**
     * Battle lost: the countdown hit 0, the hero died, or in mode 1 the score missed the table.
     */
    private boolean recordFailure = false;

    /**
     * Builds the per-session objects and configures hero 0 from row 0 of GameData.battleConfig.
     * The trail ring, particle pool and level view exist before run() starts, so paint() can be
     * called at once.
     */
    public GameScreen(int mode)
        throws Exception
    {
        this.mode = mode;
        pendingMove = new PendingMove();
        track = new SceneAnimation(0);
        initTrails(0);
        currentTrail = new SceneAnimation(0);
        clearActiveFlags();
        heroes[0] = new ScrollView(0);
        heroes[0].configure("\u5289\u5099 ", 38, 258, GameData.battleConfig[0][1], GameData.battleConfig[0][1], GameData.battleConfig[0][2], GameData.battleConfig[0][2], GameData.battleConfig[0][3],
                        0);
        for (int index = 0; index < 20; ++index)
            particles[index] = new ScorePopup();
        levelView = new StageScreen();
        levelView.setCanvas(this);
        // Mode 1 starts in state 1, which forwards straight to wave setup. Mode 0 starts at the
        // stage menu in state 0.
        if (this.mode == 1)
            state = 1;
    }

    /**
     * Replaces all ten trail animations with fresh ones of the given variant, so no trail from a
     * previous wave or level survives.
     */
    private void initTrails(int variant)
        throws Exception
    {
        trails = new SceneAnimation[10];
        for (int index = 0; index < 10; ++index)
            trails[index] = new SceneAnimation(variant);
    }

    /**
     * Draws the current state from shared fields only and changes no game state except the ticks
     * counter. While a loading screen exists nothing else is drawn. State 0 draws only the icon
     * button added after the switch.
     */
    public final void paint(Graphics graphics)
    {
        if (loadingScreen != null)
        {
            loadingScreen.paint(graphics);
            return;
        }
        switch (state)
        {
            case 0:
                break;
            case 1:
                // Level view first, then the HUD over it. Panels are drawn on top of the HUD, and
                // the icon button appears only while the info panel is hidden.
                levelView.paint(graphics);
                ScreenRenderer.drawBottomBar(graphics);
                ScreenRenderer.drawIndicator(graphics, currentLane);
                ScreenRenderer.drawClock(graphics, kills, countdown / 10, heroes[0].hp,
                                heroes[0].maxHp, heroes[0].energy, heroes[0].maxEnergy);
                levelView.paintPanels(graphics);
                ScreenRenderer.drawFrameBorder(graphics);
                if (!levelView.isInfoPanelShown())
                    ScreenRenderer.drawIconButton(graphics, 2, 1, 16777215, 8421504);
                break;
            // Same HUD as state 1 but without panels or the extra icon button.
            case 2:
                levelView.paint(graphics);
                ScreenRenderer.drawBottomBar(graphics);
                ScreenRenderer.drawIndicator(graphics, currentLane);
                ScreenRenderer.drawClock(graphics, kills, countdown / 10, heroes[0].hp,
                                heroes[0].maxHp, heroes[0].energy, heroes[0].maxEnergy);
                ScreenRenderer.drawFrameBorder(graphics);
                break;
            case 3:
                // The whole battle draw sits in one try block. An exception is printed and drawing
                // skips to the icon button after the switch.
                try
                {
                    levelView.paint(graphics);
                    BaseCanvas.beginPaint(graphics);
                    BaseCanvas.setColor(graphics, 16711680);
                    // Units are painted in slot order 1-9. Each mist strip is drawn right after
                    // slot 3, 6 or 9, so it covers the units painted before it and lies under
                    // later ones.
                    for (int slot = 1; slot < 10; ++slot)
                    {
                        if (battlefield.snapshot[slot] != null)
                            battlefield.snapshot[slot].paint(graphics);
                        if (haveMist)
                        {
                            if (slot == 3)
                                ScreenRenderer.drawScrollingTiles(graphics, ticks, 0, 1, 2,
                                                GameScreen2.offsetX + 12, GameScreen2.offsetY + 18);
                            else if (slot == 6)
                                ScreenRenderer.drawScrollingTiles(graphics, ticks, 1, -1, 6,
                                                GameScreen2.offsetX + 12, GameScreen2.offsetY + 18);
                            else if (slot == 9)
                                ScreenRenderer.drawScrollingTiles(graphics, ticks, 2, 1, 4,
                                                GameScreen2.offsetX + 12, GameScreen2.offsetY + 18);
                        }
                    }
                    // With both generals present, the second meter goes in position 0 (unless
                    // hidden) and the first in position 1. A lone meter uses position 0.
                    if (mode == 0)
                    {
                        if (firstGeneralHp[1] != 0 && secondGeneralHp[1] != 0)
                        {
                            if (!hideSkill)
                                ScreenRenderer.drawProgressMeter(graphics, 0, 0, secondGeneralHp[1], secondGeneralHp[0],
                                                GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                            ScreenRenderer.drawProgressMeter(graphics, 1, 1, firstGeneralHp[1], firstGeneralHp[0],
                                            GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        }
                        else if (firstGeneralHp[1] != 0)
                            ScreenRenderer.drawProgressMeter(graphics, 0, 1, firstGeneralHp[1], firstGeneralHp[0],
                                            GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        else if (secondGeneralHp[1] != 0 && !hideSkill)
                            ScreenRenderer.drawProgressMeter(graphics, 0, 0, secondGeneralHp[1], secondGeneralHp[0],
                                            GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    }
                    // For the first 23 timer values of a general's skill, an overlay is drawn:
                    // sprite 9 for types 101-103 and sprite 12 for types 104-106. It uses
                    // baseOffsetX, so the overlay does not shake.
                    if (unitAnimating && battlefield.snapshot[selectedUnit].timer < 23)
                        if (battlefield.snapshot[selectedUnit].type == 101
                                        || battlefield.snapshot[selectedUnit].type == 102
                                        || battlefield.snapshot[selectedUnit].type == 103)
                            ScreenRenderer.drawStage(graphics, battlefield.snapshot[selectedUnit].timer, GameScreen2.sprites[9], GameScreen2.baseOffsetX + 12, GameScreen2.offsetY + 12);
                        else if (battlefield.snapshot[selectedUnit].type == 104
                                        || battlefield.snapshot[selectedUnit].type == 105
                                        || battlefield.snapshot[selectedUnit].type == 106)
                            ScreenRenderer.drawStage(graphics, battlefield.snapshot[selectedUnit].timer, GameScreen2.sprites[12], GameScreen2.baseOffsetX + 12, GameScreen2.offsetY + 12);
                    // Blackout frames 0-22 of a strike.
                    if (blackoutRunning && frame < 23)
                        ScreenRenderer.drawStage(graphics, frame, GameScreen2.sprites[8], GameScreen2.baseOffsetX + 12, GameScreen2.offsetY + 12);
                    // Strike cursors for the picked slots, drawn at the current effect frame.
                    if (effectsRunning)
                        for (int index = 1; index < effects.length; ++index)
                            if (effects[index] != null)
                                effects[index].draw(graphics, frame);
                    // Intro frame overlay. The battle intro is checked first.
                    if (battleIntroPending)
                        ScreenRenderer.drawStageFrame(graphics, false, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    else if (ambushIntroPending)
                        ScreenRenderer.drawStageFrame(graphics, true, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    ScreenRenderer.drawBottomBar(graphics);
                    ScreenRenderer.drawIndicator(graphics, currentLane);
                    ScreenRenderer.drawClock(graphics, kills, countdown / 10, heroes[0].hp,
                                    heroes[0].maxHp, heroes[0].energy, heroes[0].maxEnergy);
                    // At skill timer values 35-39 a bottom overlay shows frame 12 and then
                    // alternates frames 2 and 3.
                    if (unitAnimating)
                        if (battlefield.snapshot[selectedUnit].timer == 35)
                            GameScreen2.sprites[10].draw(graphics, 12, GameScreen2.offsetX + 12, GameScreen2.offsetY + 192);
                        else if (battlefield.snapshot[selectedUnit].timer == 36)
                            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY + 192);
                        else if (battlefield.snapshot[selectedUnit].timer == 37)
                            GameScreen2.sprites[10].draw(graphics, 3, GameScreen2.offsetX + 18, GameScreen2.offsetY + 192);
                        else if (battlefield.snapshot[selectedUnit].timer == 38)
                            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY + 192);
                        else if (battlefield.snapshot[selectedUnit].timer == 39)
                            GameScreen2.sprites[10].draw(graphics, 3, GameScreen2.offsetX + 18, GameScreen2.offsetY + 192);
                    drawParticles(graphics);
                    // Counts repaints, so mist and border speed follow the repaint rate rather
                    // than game ticks.
                    ++ticks;
                    // Trails are skipped once an outcome is set.
                    if (trailCount != 0 && !recordSuccess && !recordFailure)
                    {
                        // Trails are kept in a ring of 10 slots keyed by their index
                        for (int index = 0; index < trailCount; ++index)
                        {
                            // Trails stay undrawn during blocking animations, but their table
                            // entries are kept.
                            if (!unitAnimating && !blackoutRunning && !effectsRunning)
                            {
                                // Visits the last trailCount ring slots, oldest first. With
                                // trailIndex 2 and trailCount 3 the keys are "9", "0", "1". Adding
                                // 10 keeps the value non-negative before the modulo.
                                String key = "" + (10 + trailIndex - trailCount + index) % 10;
                                currentTrail = (SceneAnimation) trailTable.get(key);
                                currentTrail.draw(graphics);
                                // A finished trail leaves the table, so the next tick's trailCount
                                // shrinks. An unfinished one is stored back under the same key.
                                if (currentTrail.isFinished())
                                    trailTable.remove(key);
                                else
                                    trailTable.put(key, currentTrail);
                            }
                        }
                    }
                    // Mirror icon alternates frames 6 and 7 each tick. With mirrorDuration 100 and
                    // mirrorTicks 35 the number shows (100 - 35) / 10 = 6.
                    if (mirrorActive)
                    {
                        if (mirrorTicks % 2 == 0)
                            GameScreen2.sprites[10].draw(graphics, 6, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        else
                            GameScreen2.sprites[10].draw(graphics, 7, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        DigitRenderer.drawNumber(graphics, 2, (mirrorDuration - mirrorTicks) / 10, 12, GameScreen2.offsetX + 30, GameScreen2.offsetY + 18, 0, 0);
                    }
                    // The end backdrops appear only after endDelay passes. Mode 1 and mode 0 draw
                    // the same backdrop for each outcome.
                    if (mode == 1)
                    {
                        if (recordSuccess && endTicks >= endDelay)
                            ScreenRenderer.drawBackdrop(graphics, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        else if (recordFailure && endTicks >= endDelay)
                            ScreenRenderer.drawBackdropAlt(graphics, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    }
                    else if (mode == 0)
                        if (recordSuccess && endTicks >= endDelay)
                            ScreenRenderer.drawBackdrop(graphics, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                        else if (recordFailure && endTicks >= endDelay)
                            ScreenRenderer.drawBackdropAlt(graphics, frame, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    // Blinks using ticks while an ambush wave is active.
                    if (ambushPending)
                        ScreenRenderer.drawBlinkingBorder(graphics, ticks, GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
                    ScreenRenderer.drawFrameBorder(graphics);
                    ScreenRenderer.drawIconButton(graphics, 0, 0, 16777215, 8421504);
                }
                catch (Exception exception)
                {
                    System.out.println(" " + exception);
                }
                break;
        }
        // Runs for every state, on top of everything else drawn.
        ScreenRenderer.drawIconButton(graphics, 0, 0, 16777215, 8421504);
    }

    /**
     * Blocks until the session ends and returns the next screen. Each loop pass handles one step
     * of the current state. States hand over by assigning state and continuing, and only state 10
     * returns.
     */
    public final BaseCanvas run()
        throws Exception
    {
        System.gc();
        while (true)
        {
            switch (state)
            {
                case 0:
                    // Resets the hero and all per-battle state before a new stage choice.
                    heroes[0].configure("\u5289\u5099 ", 38, 258, GameData.battleConfig[0][1], GameData.battleConfig[0][1], GameData.battleConfig[0][2], GameData.battleConfig[0][2], GameData.battleConfig[0][3], 0);
                    kills = 0;
                    recordSuccess = false;
                    recordFailure = false;
                    ambushIntroPending = false;
                    battleIntroPending = false;
                    // Clears the generals carried between waves so they do not reach a new stage.
                    ArmyBuilder.savedFirstUnit = null;
                    ArmyBuilder.savedSecondUnit = null;
                    firstGeneralHp[0] = 0;
                    firstGeneralHp[1] = 0;
                    secondGeneralHp[0] = 0;
                    secondGeneralHp[1] = 0;
                    clearActiveFlags();
                    endTicks = 0;
                    waitingInput = true;
                    resetLevel();
                    endTicks = 0;
                    new SelectMenu(null);
                    SelectMenu menu;
                    // After an unlock, the menu gets a message and track 5 replaces any music.
                    if (newStageUnlocked)
                    {
                        menu = new SelectMenu("\u7372\u5f97\u65b0\u95dc\u5361!!");
                        newStageUnlocked = false;
                        MidiPlayer.stopAll();
                        GameScreen2.midiPlayers[5].play(1);
                    }
                    else
                        menu = new SelectMenu(null);
                    BaseCanvas.runScreen(menu);
                    // Backing out of the stage menu leaves the session through state 10.
                    if (menu.isBackRequested())
                    {
                        state = 10;
                        continue;
                    }
                    else
                    {
                        // Time limit in 100 ms ticks. A table value of 90 gives 900 ticks, and the
                        // clock shows 90 falling by 1 every 10 ticks.
                        countdown = GameData.formationTable[menu.getPosition()][0] * 10;
                        StageScreen.stageIndex = menu.getPosition();
                        // Stage 5 sets its boss meters now; other stages set them in state 2 when
                        // the map reaches a leaf.
                        if (StageScreen.stageIndex == 5)
                            initGeneralMeters();
                        showLoading(StageScreen.stageIndex);
                        levelView.reset();
                        stageMap = new StageMap(menu.getPosition());
                        // Columns 1 and 2 are the boss types; initGeneralMeters reads the same
                        // columns.
                        stageMap.setBosses(GameData.formationTable[menu.getPosition()][1], GameData.formationTable[menu.getPosition()][2]);
                        state = 1;
                        trailCount = 0;
                        levelView.showInfoPanel();
                        continue;
                    }
                case 1:
                    // Mode 1 has no level view step and goes straight to wave setup.
                    if (mode == 1)
                    {
                        state = 6;
                        continue;
                    }
                    if (mode == 0)
                    {
                        // Mode 0 polls the level view every 100 ms. While it is busy, input is
                        // forwarded.
                        BaseCanvas.pause(100L);
                        // The first idle pass starts the dialog. The next idle pass, after the
                        // dialog ends, enters wave setup with an empty trail count.
                        if (levelView.isIdle())
                            if (waitingInput)
                            {
                                levelView.startDialog();
                                waitingInput = false;
                                continue;
                            }
                            else
                            {
                                state = 6;
                                trailCount = 0;
                                continue;
                            }
                        else
                        {
                            levelView.update(gameAction, keyCode);
                            BaseCanvas.refresh();
                            continue;
                        }
                    }
                    continue;
                case 2:
                    // Post-battle map step: it waits for the level view, then returns to state 1
                    // for the next node.
                    BaseCanvas.pause(100L);
                    if (levelView.isIdle())
                    {
                        // While stageMap.currentNode is 20 the loop stays in state 2 with nothing
                        // else done.
                        if (stageMap.currentNode == 20)
                            continue;
                        stageMap.setCurrentNode(StageScreen.currentLevel());
                        state = 1;
                        waitingInput = true;
                        // Heals the hero by 35% of maximum hp, capped at the maximum. With a
                        // maximum of 200 and hp 100 the hero gets 170; with hp 150 the sum 220 is
                        // capped to 200.
                        if (heroes[0] != null)
                        {
                            int offset;
                            if ((offset = GameData.battleConfig[0][1] * 35 / 100 + heroes[0].hp) > GameData.battleConfig[0][1])
                                heroes[0].setHp(GameData.battleConfig[0][1]);
                            else
                                heroes[0].setHp(offset);
                        }
                        // Reaching a leaf node fills the boss meters for the coming battle.
                        if (StageScreen.isLeaf())
                            initGeneralMeters();
                        continue;
                    }
                    else
                    {
                        levelView.update(gameAction, keyCode);
                        BaseCanvas.refresh();
                        continue;
                    }
                case 3:
                    // Stage 5 skips both intros; its music is started in wave setup instead.
                    if (StageScreen.stageIndex == 5)
                    {
                        ambushIntroPending = false;
                        battleIntroPending = false;
                    }
                    if (battleIntroPending)
                        playBattleIntro();
                    else if (ambushIntroPending)
                        playAmbushIntro();
                    // Fixed here so paint() walks a stable number of trail slots during this tick.
                    trailCount = trailTable.size();
                    // After an outcome the passes run without a pause, so the endDelay countdown
                    // passes quickly.
                    if (!recordFailure && !recordSuccess)
                        BaseCanvas.pause(100L);
                    // Cleared before handleKeys, which may open the pause menu and repaint.
                    clearActiveFlags();
                    handleKeys();
                    // Pair handling on lane 0. A valid pair whose second key is not pending places
                    // a path and chains the second key into the first. Otherwise the second key
                    // becomes the first and is stored as pending.
                    if (currentLane == 0)
                        if (firstKey != -1 && secondKey != -1)
                        {
                            if (PendingMove.isValidCell(firstKey, secondKey) && !pendingMove.matchesPending(secondKey))
                            {
                                placeTrail(0, firstKey, secondKey);
                                firstKey = secondKey;
                                secondKey = -1;
                                keyTimer = 0;
                            }
                            else
                            {
                                firstKey = secondKey;
                                secondKey = -1;
                                pendingMove.setPending(firstKey, secondKey);
                                keyTimer = 0;
                            }
                        }
                        else if (firstKey != -1)
                        {
                            ++keyTimer;
                            if (keyTimer > keyDelay)
                            {
                                firstKey = -1;
                                keyTimer = 0;
                                pendingMove.setPending(firstKey, secondKey);
                            }
                        }
                    // Takes one cell from each row's queue head. Each returned flag marks a cell
                    // hit this tick.
                    activeFlags = collectLanes(currentLane);
                    // Only units standing on a hit cell in state 0 are struck. Each is moved to
                    // state 5, so it cannot be hit twice in the same pass.
                    for (int lane = 1; lane < 10; ++lane)
                        if (activeFlags[lane] == 1)
                            for (int slot = 1; slot < 10; ++slot)
                                if (battlefield.snapshot[slot] != null && battlefield.snapshot[slot].slot == lane && battlefield.snapshot[slot].state == 0)
                                {
                                    heroes[currentLane].anchorX = 1;
                                    battlefield.snapshot[slot].state = 5;
                                    // While hitFlash is above 0 the unit takes half the hero's
                                    // attack, with integer division (attack 7 deals 3). Units with
                                    // a nonzero phase take no damage, but the hero still gains 10
                                    // energy.
                                    if (battlefield.snapshot[slot].hitFlash > 0)
                                    {
                                        if (battlefield.snapshot[slot].phase == 0)
                                            battlefield.snapshot[slot].takeDamage(0, heroes[currentLane].anchorX, heroes[currentLane].attack / 2);
                                    }
                                    else if (battlefield.snapshot[slot].phase == 0)
                                        battlefield.snapshot[slot].takeDamage(0, heroes[currentLane].anchorX, heroes[currentLane].attack);
                                    heroes[0].setEnergy(heroes[0].energy + 10);
                                    // In mode 0 a hit refreshes the matching boss meter. Types
                                    // 101-103 update the first meter (only in phase 0), and types
                                    // 104-106 update the second.
                                    if (mode == 0)
                                        if (battlefield.snapshot[slot].type > 100 && battlefield.snapshot[slot].type < 104)
                                        {
                                            if (battlefield.snapshot[slot].phase == 0)
                                                firstGeneralHp[0] = battlefield.snapshot[slot].hp;
                                        }
                                        else if (battlefield.snapshot[slot].type > 103 && battlefield.snapshot[slot].type < 107)
                                            secondGeneralHp[0] = battlefield.snapshot[slot].hp;
                                    if (battlefield.snapshot[slot].phase == 0)
                                    {
                                        if (battlefield.snapshot[slot].hitFlash > 0)
                                            spawnParticle(lane, -1, heroes[currentLane].attack / 2);
                                        else
                                            spawnParticle(lane, -1, heroes[currentLane].attack);
                                    }
                                    // During a looping sequence with no repeats left, a killed
                                    // unit's type is cleared from the stage.
                                    if (stage.inLoop && stage.repeatCount == 0 && battlefield.snapshot[slot].hp == 0)
                                        stage.clearSlot(battlefield.snapshot[slot].type);
                                    // Kills are capped at 999 to fit the clock display.
                                    if (battlefield.snapshot[slot].hp == 0)
                                    {
                                        ++kills;
                                        if (kills > 999)
                                            kills = 999;
                                    }
                                    if (mode == 0 && battlefield.snapshot[slot].hp == 0 && battlefield.snapshot[slot].type == 10)
                                    {
                                        haveMist = false;
                                        System.out.println(" 1165 haveMist = false");
                                    }
                                }
                    int strikes;
                    // Number of strike targets from the table, capped at 9 to match the nine board
                    // slots checked below.
                    if ((strikes = GameData.specialAttackTable[0][3]) > 9)
                        strikes = 9;
                    if (nukeQueued)
                    {
                        // Pick distinct random slots for the strike
                        while (strikes > 0)
                        {
                            int cursorIndex = BaseCanvas.randomInt(1, 10);
                            if (effects[cursorIndex] == null)
                            {
                                effects[cursorIndex] = new Cursor(cursorIndex);
                                --strikes;
                            }
                        }
                        // Blocking strike animation: 23 blackout frames, then 14 effect frames,
                        // each 100 ms. handleSoftKey runs every frame so the pause menu can
                        // interrupt.
                        frame = 0;
                        blackoutRunning = true;
                        BaseCanvas.refresh();
                        for (int step = 0; step < 23; ++step)
                        {
                            BaseCanvas.pause(100L);
                            handleSoftKey();
                            ++frame;
                        }
                        BaseCanvas.refresh();
                        blackoutRunning = false;
                        frame = 0;
                        effectsRunning = true;
                        for (int step = 0; step < 14; ++step)
                        {
                            BaseCanvas.pause(100L);
                            handleSoftKey();
                            ++frame;
                        }
                        BaseCanvas.refresh();
                        effectsRunning = false;
                        // Damage is applied only after the animation, and only to picked slots
                        // holding a unit in state 0. Units in phase 0 first get the table delay
                        // and then take the table damage.
                        for (int slot = 1; slot < 10; ++slot)
                            if (effects[slot] != null && battlefield.snapshot[slot] != null && battlefield.snapshot[slot].state == 0)
                            {
                                if (battlefield.snapshot[slot].phase == 0)
                                    battlefield.snapshot[slot].addDelay(GameData.specialAttackTable[0][2]);
                                heroes[currentLane].anchorX = 1;
                                battlefield.snapshot[slot].state = 5;
                                if (battlefield.snapshot[slot].phase == 0)
                                    battlefield.snapshot[slot].takeDamage(0, heroes[currentLane].anchorX, GameData.specialAttackTable[0][1]);
                                heroes[0].setEnergy(heroes[0].energy + 10);
                                if (mode == 0)
                                    if (battlefield.snapshot[slot].type > 100 && battlefield.snapshot[slot].type < 104)
                                    {
                                        if (battlefield.snapshot[slot].phase == 0)
                                            firstGeneralHp[0] = battlefield.snapshot[slot].hp;
                                    }
                                    else if (battlefield.snapshot[slot].type > 103 && battlefield.snapshot[slot].type < 107)
                                        secondGeneralHp[0] = battlefield.snapshot[slot].hp;
                                if (battlefield.snapshot[slot].phase == 0)
                                    spawnParticle(slot, -1, GameData.specialAttackTable[0][1]);
                                if (stage.inLoop && stage.repeatCount == 0 && battlefield.snapshot[slot].hp == 0)
                                    stage.clearSlot(battlefield.snapshot[slot].type);
                                if (battlefield.snapshot[slot].hp == 0)
                                {
                                    ++kills;
                                    if (kills > 999)
                                        kills = 999;
                                }
                                if (mode == 0 && battlefield.snapshot[slot].hp == 0 && battlefield.snapshot[slot].type == 10)
                                    haveMist = false;
                            }
                        // Clears every picked slot so the next strike starts empty.
                        for (int slot = 1; slot < 10; ++slot)
                            effects[slot] = null;
                        nukeQueued = false;
                    }
                    updateUnits();
                    // Shake: shakeTicks 1-6 alternate the offset by -3 and +3. At 7 the offset is
                    // restored and the shake stops.
                    if (shaking)
                    {
                        ++shakeTicks;
                        GameScreen2.offsetX = shakeTicks % 2 == 1 ? GameScreen2.baseOffsetX - 3 : GameScreen2.baseOffsetX + 3;
                        if (shakeTicks > 6)
                        {
                            GameScreen2.offsetX = GameScreen2.baseOffsetX;
                            shakeTicks = 0;
                            shaking = false;
                        }
                    }
                    // Mirror ends after mirrorDuration battle ticks.
                    if (mirrorActive)
                    {
                        ++mirrorTicks;
                        if (mirrorTicks >= mirrorDuration)
                        {
                            mirrorActive = false;
                            mirrorTicks = 0;
                        }
                    }
                    // Mode 0 countdown. At 0, endTicks jumps to endDelay so defeat runs in this
                    // same pass.
                    if (mode == 0)
                    {
                        --countdown;
                        if (countdown < 0)
                            countdown = 0;
                        if (countdown == 0)
                        {
                            recordFailure = true;
                            endTicks = endDelay;
                        }
                    }
                    // Runs the end sequence once the delay has passed. Mode 1 then leaves the
                    // session, and mode 0 loads resource set 7 and returns to the stage menu.
                    if (recordSuccess || recordFailure)
                        if (endTicks >= endDelay)
                        {
                            if (recordSuccess)
                                onVictory();
                            else if (recordFailure)
                                onDefeat();
                            if (mode == 1)
                                state = 10;
                            else if (mode == 0)
                            {
                                state = 0;
                                showLoading(7);
                            }
                        }
                    // Hero death. In mode 1 a score that enters the table counts as a win and is
                    // saved; otherwise it is a loss. Mode 0 waits for any running shake to finish
                    // before setting the defeat.
                    if (heroes[currentLane].hp <= 0)
                        if (mode == 1)
                        {
                            if (!recordSuccess && !recordFailure && !levelEnded)
                                if (tryInsertScore())
                                {
                                    GameScreen2.syncRecord(true);
                                    recordSuccess = true;
                                    endTicks = endDelay;
                                }
                                else
                                    recordFailure = true;
                        }
                        else if (mode == 0)
                        {
                            if (!shaking)
                                recordFailure = true;
                        }
                    // Each pass after an outcome advances endTicks toward endDelay.
                    if (recordSuccess || recordFailure)
                    {
                        ++endTicks;
                        continue;
                    }
                    continue;
                // Builds a wave. Mode 1 uses a fixed sequence from triggerTable, and mode 0 takes
                // it from the current map node.
                case 6:
                    if (mode == 1)
                        stage = new FrameSequencer(GameData.triggerTable[1][4]);
                    else if (mode == 0)
                        stage = new FrameSequencer(stageMap.getSequenceId());
                    battlefield = new ArmyBuilder(stage.getMode());
                    battlefield.loadCounts(stage.getCountsRow());
                    if (stage.getMode() == 0)
                        battlefield.autoPlace = stage.getAutoPlace();
                    // A normal wave after an ambush stops the ambush music, waits 300 ms and
                    // starts the level music.
                    if (stage.getAutoPlace() == 0 && ambushPending)
                    {
                        ambushPending = false;
                        MidiPlayer.stopAll();
                        BaseCanvas.pause(300L);
                        playLevelSound();
                    }
                    if (StageScreen.stageIndex == 5)
                        playLevelSound();
                    // Once units are placed, the first general of types 101-103 whose chosen skill
                    // is 5 uses it at once. The break ends the scan, so later slots are not
                    // checked for type 10.
                    battlefield.placeInitialUnits();
                    for (int slot = 1; slot < 10; ++slot)
                    {
                        if (battlefield.snapshot[slot] != null)
                        {
                            if (battlefield.snapshot[slot].type == 101 || battlefield.snapshot[slot].type == 102 || battlefield.snapshot[slot].type == 103)
                            {
                                if (battlefield.snapshot[slot].chooseSkill(battlefield.snapshot[slot].type) == 5)
                                {
                                    battlefield.useSkill(slot, battlefield.snapshot[slot].chooseSkill(battlefield.snapshot[slot].type));
                                    break;
                                }
                            }
                            else if (battlefield.snapshot[slot].type == 10)
                                haveMist = true;
                        }
                    }
                    if (stage.hasMist())
                        haveMist = true;
                    // Wave placement picks the intro: 0 gives the battle intro and 1 gives the
                    // ambush intro. Both play on the first battle tick.
                    if (battlefield.autoPlace == 0)
                        battleIntroPending = true;
                    else if (battlefield.autoPlace == 1)
                        ambushIntroPending = true;
                    state = 3;
                    // Clears trails, queue, popups and shake left from the previous wave before
                    // battle ticks begin.
                    resetLevel();
                    continue;
                case 10:
                    showLoading(0);
                    return (new MenuScreen(1));
                default:
                    continue;
            }
        }
    }

    /**
     * Reads the current key into the pair fields or queues a strike. The pause soft key is checked
     * first. All input is ignored while an animation blocks the loop, but the screen is still
     * refreshed.
     */
    private void handleKeys()
        throws Exception
    {
        if (state == 3)
            handleSoftKey();
        if (unitAnimating || blackoutRunning || effectsRunning)
        {
            BaseCanvas.refresh();
            return;
        }
        switch (state)
        {
            case 3:
                // The mirror rewrites keyCode in place, so the switch below sees the mirrored
                // digit.
                if (mirrorActive)
                    mirrorKey(keyCode);
                switch (keyCode)
                {
                    // Key 0 spends the table's energy cost on a strike. With less energy the key
                    // does nothing.
                    case 48:
                        if (heroes[currentLane].energy >= GameData.specialAttackTable[0][4])
                        {
                            heroes[currentLane].setEnergy(heroes[currentLane].energy - GameData.specialAttackTable[0][4]);
                            nukeQueued = true;
                        }
                        break;
                    // Digit keys 1-9 fill the first free half of the pair. Once both halves are
                    // held, a new press replaces the second.
                    case 49:
                        if (firstKey == -1)
                            firstKey = 1;
                        else
                            secondKey = 1;
                        break;
                    case 50:
                        if (firstKey == -1)
                            firstKey = 2;
                        else
                            secondKey = 2;
                        break;
                    case 51:
                        if (firstKey == -1)
                            firstKey = 3;
                        else
                            secondKey = 3;
                        break;
                    case 52:
                        if (firstKey == -1)
                            firstKey = 4;
                        else
                            secondKey = 4;
                        break;
                    case 53:
                        if (firstKey == -1)
                            firstKey = 5;
                        else
                            secondKey = 5;
                        break;
                    case 54:
                        if (firstKey == -1)
                            firstKey = 6;
                        else
                            secondKey = 6;
                        break;
                    case 55:
                        if (firstKey == -1)
                            firstKey = 7;
                        else
                            secondKey = 7;
                        break;
                    case 56:
                        if (firstKey == -1)
                            firstKey = 8;
                        else
                            secondKey = 8;
                        break;
                    case 57:
                        if (firstKey == -1)
                            firstKey = 9;
                        else
                            secondKey = 9;
                        break;
                    default:
                        break;
                }
                break;
        }
        BaseCanvas.refresh();
    }

    // Mirrors the numeric keypad around the centre key
    private static void mirrorKey(int key)
    {
        // Swaps 1 with 9, 2 with 8, 3 with 7 and 4 with 6. Key 5 and any non-digit key return
        // without change. The result is written to the shared keyCode.
        int mirrored;
        if (key == 49)
            mirrored = 57;
        else if (key == 50)
            mirrored = 56;
        else if (key == 51)
            mirrored = 55;
        else if (key == 52)
            mirrored = 54;
        else if (key == 54)
            mirrored = 52;
        else if (key == 55)
            mirrored = 51;
        else if (key == 56)
            mirrored = 50;
        else if (key == 57)
            mirrored = 49;
        else
            return;
        keyCode = mirrored;
    }

    /**
     * Queues the cells of the path from one key to another into that start row. It stores the last
     * two cells as pending, and adds the path's trail to the ring. Row cellTable[from][to] holds
     * the frame in entry 0 and the cells from entry 1; it needs at least three entries for
     * setPending.
     */
    private void placeTrail(int lane, int from, int to)
    {
        if (lane == 0)
        {
            // Each path cell goes into the first empty spot among queue positions step-1, step and
            // step+1 (below 5). If all are taken the cell is dropped. This lets a new path merge
            // with cells still queued in the row.
            for (int step = 1; step < CellLayout.cellTable[from][to].length; ++step)
                if (queue[from][step - 1] == 0)
                    queue[from][step - 1] = CellLayout.cellTable[from][to][step];
                else if (step < 5 && queue[from][step] == 0)
                    queue[from][step] = CellLayout.cellTable[from][to][step];
                else if (step + 1 < 5 && queue[from][step + 1] == 0)
                    queue[from][step + 1] = CellLayout.cellTable[from][to][step];
            pendingMove.setPending(CellLayout.cellTable[from][to][1], CellLayout.cellTable[from][to][2]);
            track.setFrame(from, CellLayout.cellTable[from][to][0]);
            trails[trailIndex].setFrame(from, CellLayout.cellTable[from][to][0]);
            String key = "" + trailIndex;
            trailTable.put(key, trails[trailIndex]);
            // Advances the ring: index 9 becomes 0, so the eleventh trail reuses the first slot.
            trailIndex = ++trailIndex % 10;
        }
    }

    /**
     * Returns cell flags for this tick. It reads the head of rows 1-9 before shifting them, so
     * each row fires one cell per tick. A row {2, 3, 0, 0, 0} hits cell 2 this tick and cell 3 the
     * next.
     */
    private int[] collectLanes(int lane)
    {
        int[] heads = new int[10];
        int[] lanes = new int[10];
        if (lane == 0)
        {
            for (int slot = 1; slot < 10; ++slot)
                heads[slot] = queue[slot][0];
            shiftQueue(lane);
            for (int slot = 1; slot < 10; ++slot)
                if (heads[slot] != 0)
                    lanes[heads[slot]] = 1;
            return lanes;
        }
        else
            return lanes;
    }

    /**
     * Moves each non-empty row one place toward its head and zeroes the last place. Rows with an
     * empty head are left as they are.
     */
    private void shiftQueue(int lane)
    {
        if (lane == 0)
        {
            for (int slot = 1; slot < 10; ++slot)
                if (queue[slot][0] != 0)
                {
                    for (int step = 1; step < 5; ++step)
                        queue[slot][step - 1] = queue[slot][step];
                    queue[slot][4] = 0;
                }
        }
    }

    private void clearActiveFlags()
    {
        for (int index = 0; index < activeFlags.length; ++index)
            activeFlags[index] = 0;
    }

    /**
     * Advances every unit one step and reacts to what it reports. Removed units update the saved
     * generals and bosses and are refilled when the army mode is 0. Enemy attacks hurt the hero,
     * and skills play blocking animations. When the army is finished, the next wave is built or
     * the level moves to the post-battle map.
     */
    private void updateUnits()
        throws Exception
    {
        boolean bonusTriggered = false;
        boolean heroFinished = false;
        for (int slot = 1; slot < 10; ++slot)
            if (battlefield.snapshot[slot] != null)
            {
                battlefield.snapshot[slot].update();
                // State 9 means the unit leaves its slot. The saved general of the matching type
                // group is marked 9 too, so it is not carried into the next wave.
                if (battlefield.snapshot[slot].state == 9)
                {
                    if (battlefield.snapshot[slot].bonusPending)
                    {
                        bonusTriggered = true;
                        battlefield.snapshot[slot].bonusPending = false;
                    }
                    if (battlefield.snapshot[slot].type == 101 || battlefield.snapshot[slot].type == 102 || battlefield.snapshot[slot].type == 103)
                        ArmyBuilder.savedFirstUnit.state = 9;
                    else if (battlefield.snapshot[slot].type == 104 || battlefield.snapshot[slot].type == 105 || battlefield.snapshot[slot].type == 106)
                        ArmyBuilder.savedSecondUnit.state = 9;
                    if (mode == 0)
                    {
                        // In mode 0 the removed boss type is struck off the map. With none left
                        // the battle is won, and endTicks restarts so endDelay passes run first.
                        stageMap.removeBoss(battlefield.snapshot[slot].type);
                        if (stageMap.areBossesDefeated())
                        {
                            recordSuccess = true;
                            endTicks = 0;
                        }
                    }
                    battlefield.snapshot[slot] = null;
                    if (battlefield.mode == 0)
                        battlefield.spawnUnit(slot);
                }
                else
                {
                    // The consumed transition value selects the reaction for units in state 3 or
                    // 4. A value of -1 means none.
                    int nextState = battlefield.snapshot[slot].consumeNextState();
                    if (battlefield.snapshot[slot].state == 3 && nextState != -1)
                    {
                        // An attack lands on the hero: a popup appears at slot 0, the hero loses
                        // hp and the screen shakes.
                        if (nextState == 0)
                        {
                            spawnParticle(0, -1, battlefield.snapshot[slot].getAttackPower());
                            heroes[currentLane].loseHp(battlefield.snapshot[slot].getAttackPower());
                            shaking = true;
                            shakeTicks = 0;
                        }
                    }
                    else if (battlefield.snapshot[slot].state == 4 && nextState != -1)
                        if (nextState == 6)
                        {
                            selectedUnit = slot;
                            unitAnimating = true;
                            for (int step = 0; step < battlefield.snapshot[slot].getDuration(); ++step)
                            {
                                BaseCanvas.pause(100L);
                                handleSoftKey();
                                battlefield.snapshot[slot].update();
                                if (battlefield.snapshot[slot].timer == 35)
                                {
                                    shaking = true;
                                    shakeTicks = 0;
                                    mirrorActive = true;
                                    mirrorTicks = 0;
                                }
                                if (shaking)
                                {
                                    ++shakeTicks;
                                    GameScreen2.offsetX = shakeTicks % 2 == 1 ? GameScreen2.baseOffsetX - 3 : GameScreen2.baseOffsetX + 3;
                                    if (shakeTicks > 6)
                                    {
                                        GameScreen2.offsetX = GameScreen2.baseOffsetX;
                                        shakeTicks = 0;
                                        shaking = false;
                                    }
                                }
                            }
                            unitAnimating = false;
                        }
                        else if (nextState == 3)
                        {
                            selectedUnit = slot;
                            unitAnimating = true;
                            for (int step = 0; step < battlefield.snapshot[slot].getDuration(); ++step)
                            {
                                BaseCanvas.pause(100L);
                                handleSoftKey();
                                battlefield.snapshot[slot].update();
                            }
                            battlefield.snapshot[slot].hitFlash = GameData.shopTable[2][4];
                            unitAnimating = false;
                        }
                        else if (nextState == 4)
                        {
                            selectedUnit = slot;
                            unitAnimating = true;
                            hideSkill = true;
                            battlefield.snapshot[slot].timer = 0;
                            for (int step = 0; step < battlefield.snapshot[slot].getDuration(); ++step)
                            {
                                BaseCanvas.pause(100L);
                                handleSoftKey();
                                battlefield.snapshot[slot].update();
                            }
                            hideSkill = false;
                            if (battlefield.snapshot[slot].hp + GameData.shopTable[3][5] > GameData.heroTable[battlefield.snapshot[slot].type - 100][3])
                                battlefield.snapshot[slot].setHp(GameData.heroTable[battlefield.snapshot[slot].type - 100][3]);
                            else
                                battlefield.snapshot[slot].setHp(battlefield.snapshot[slot].hp + GameData.shopTable[3][5]);
                            spawnParticle(slot, 1, GameData.shopTable[3][5]);
                            if (mode == 0)
                                secondGeneralHp[0] = battlefield.snapshot[slot].hp;
                            unitAnimating = false;
                        }
                    // While shaking, another unit whose consumeNextState calls return something
                    // other than -1 and then other than 0 stops the shake.
                    if (shaking)
                        for (int other = 1; other < 10; ++other)
                            if (battlefield.snapshot[other] != null && battlefield.snapshot[other].consumeNextState() != -1)
                                if (battlefield.snapshot[other].consumeNextState() != 0)
                                {
                                    shaking = false;
                                    break;
                                }
                    if (battlefield.snapshot[slot].bonusPending)
                    {
                        bonusTriggered = true;
                        battlefield.snapshot[slot].bonusPending = false;
                    }
                    if (battlefield.snapshot[slot].state == 10 && (battlefield.snapshot[slot].type == 101 || battlefield.snapshot[slot].type == 102 || battlefield.snapshot[slot].type == 103) && battlefield.snapshot[slot].phase == 0)
                        heroFinished = true;
                }
            }
        // A bonus from any unit this tick resets every unit in phase -1 to state 2 with timer 0.
        if (bonusTriggered)
        {
            for (int other = 1; other < 10; ++other)
                if (battlefield.snapshot[other] != null && battlefield.snapshot[other].phase == -1)
                {
                    battlefield.snapshot[other].state = 2;
                    battlefield.snapshot[other].timer = 0;
                }
        }
        // A phase 0 general of types 101-103 reaching state 10 resets the phase -1 generals of
        // that group not already in state 2.
        if (heroFinished)
        {
            for (int other = 1; other < 10; ++other)
                if (battlefield.snapshot[other] != null && (battlefield.snapshot[other].type == 101 || battlefield.snapshot[other].type == 102 || battlefield.snapshot[other].type == 103) && battlefield.snapshot[other].phase == -1 && battlefield.snapshot[other].state != 2)
                {
                    battlefield.snapshot[other].state = 2;
                    battlefield.snapshot[other].timer = 0;
                }
        }
        // Wave end while no outcome is set. With another wave left, the types 101 and 104 are
        // saved and the army is rebuilt for it. Otherwise the loop goes to state 2 and opens the
        // post-battle dialog.
        if (!recordSuccess && !recordFailure && battlefield.isFinished())
            if (stage.advance())
            {
                if (mode == 1 || mode == 0)
                    resetLevel();
                stage.stepFrame();
                battlefield.saveUnitOfType(101);
                battlefield.saveUnitOfType(104);
                battlefield = null;
                battlefield = new ArmyBuilder(stage.getMode());
                battlefield.loadCounts(stage.getCountsRow());
                if (stage.getMode() == 0)
                {
                    battlefield.autoPlace = stage.getAutoPlace();
                    if (stage.getAutoPlace() == 1)
                        ambushIntroPending = true;
                }
                // Same music switch as wave setup when a normal wave follows an ambush.
                if (stage.getAutoPlace() == 0 && ambushPending)
                {
                    System.out.println("  \u4e0d\u662f\u7a81\u8972&&\u4e0a\u6b21\u70ba\u7a81\u8972\u72c0\u614b  ");
                    ambushPending = false;
                    MidiPlayer.stopAll();
                    BaseCanvas.pause(300L);
                    playLevelSound();
                }
                battlefield.placeInitialUnits();
                // Same skill-5 check as wave setup. Non-general units are first checked for type
                // 10, but the break still ends the scan.
                for (int other = 1; other < 10; ++other)
                    if (battlefield.snapshot[other] != null)
                    {
                        if (battlefield.snapshot[other].type != 101 && battlefield.snapshot[other].type != 102 && battlefield.snapshot[other].type != 103)
                        {
                            if (battlefield.snapshot[other].type == 10)
                            {
                                haveMist = true;
                                System.out.println(" 1137 haveMist = true");
                            }
                        }
                        else if (battlefield.snapshot[other].chooseSkill(battlefield.snapshot[other].type) == 5)
                        {
                            battlefield.useSkill(other, battlefield.snapshot[other].chooseSkill(battlefield.snapshot[other].type));
                            break;
                        }
                    }
                if (stage.hasMist())
                    haveMist = true;
            }
            else
            {
                state = 2;
                waitingInput = true;
                levelView.waitForBranch();
                MidiPlayer.stopAll();
                resetLevel();
                levelView.openDialog(this, true);
            }
    }

    private void drawParticles(Graphics graphics)
    {
        for (int index = 0; index < particles.length; ++index)
            if (particles[index].active == 1)
                particles[index].paint(graphics);
    }

    /**
     * Starts the first inactive popup. With all 20 active, the popup is dropped.
     */
    private void spawnParticle(int slot, int direction, int value)
    {
        for (int index = 0; index < particles.length; ++index)
            if (particles[index].active == 0)
            {
                particles[index].start(slot, direction, value);
                break;
            }
    }

    /**
     * Fills the boss meters for stages 1-5 from formationTable columns 1 and 2. A boss type of
     * 101-103 fills the first meter and 104-106 fills the second, both with heroTable[type -
     * 100][3]. For type 105 both entries of the second meter get heroTable[5][3]. Column 2 is
     * applied last, so it wins if both columns fall in the same group.
     */
    private void initGeneralMeters()
    {
        if (levelView != null && StageScreen.stageIndex >= 1 && StageScreen.stageIndex <= 5)
        {
            if (GameData.formationTable[StageScreen.stageIndex][1] < 104 && GameData.formationTable[StageScreen.stageIndex][1] > 100)
            {
                firstGeneralHp[0] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][1] - 100][3];
                firstGeneralHp[1] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][1] - 100][3];
            }
            else if (GameData.formationTable[StageScreen.stageIndex][1] < 107 && GameData.formationTable[StageScreen.stageIndex][1] > 100)
            {
                secondGeneralHp[0] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][1] - 100][3];
                secondGeneralHp[1] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][1] - 100][3];
            }

            if (GameData.formationTable[StageScreen.stageIndex][2] < 104 && GameData.formationTable[StageScreen.stageIndex][2] > 100)
            {
                firstGeneralHp[0] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][2] - 100][3];
                firstGeneralHp[1] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][2] - 100][3];
            }
            else
                if (GameData.formationTable[StageScreen.stageIndex][2] < 107 && GameData.formationTable[StageScreen.stageIndex][2] > 100)
                {
                    secondGeneralHp[0] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][2] - 100][3];
                    secondGeneralHp[1] = GameData.heroTable[GameData.formationTable[StageScreen.stageIndex][2] - 100][3];
                }
        }
    }

    /**
     * Plays the victory sequence, then marks the level ended and unlocks the next stage when
     * earned. It blocks for 28 frames of 100 ms.
     */
    private void onVictory()
        throws Exception
    {
        GameScreen2.offsetX = GameScreen2.baseOffsetX;
        resetLevel();
        // The flag is false while the mode 0 dialog opens, so no victory backdrop is drawn under
        // it. It is set again for the 28-frame sequence, which paint() draws from frame.
        recordSuccess = false;
        if (mode == 0)
            levelView.openDialog(this, true);
        recordSuccess = true;
        MidiPlayer.stopAll();
        GameScreen2.midiPlayers[6].play(1);
        ambushPending = false;
        frame = 0;
        for (int step = 0; step < 28; ++step)
        {
            BaseCanvas.pause(100L);
            handleSoftKey();
            ++frame;
            // At frame 26, mode 1 shows a dialog with the kill count.
            if (step == 26 && mode == 1)
                GameScreen2.showDialog(0, "\u5237\u65b0\u8a18\u9304*\u65ac\u6bba\u6578" + kills, 20, 10, this, true);
        }
        recordSuccess = false;
        levelEnded = true;
        haveMist = false;
        // A stage unlocks only when it is the furthest one reached. With visibleCount 2, winning
        // stage 2 raises it to 3, while replaying stage 1 changes nothing. The count stops at 5.
        if (mode == 0 && SelectMenu.visibleCount < 5 && SelectMenu.visibleCount == StageScreen.stageIndex)
        {
            newStageUnlocked = true;
            SelectMenu.visibleCount++;
            GameScreen2.syncRecord(true);
        }
        mirrorActive = false;
    }

    /**
     * Defeat counterpart of onVictory: 30 frames with track 7, and a mode 1 kill-count dialog at
     * frame 28. Nothing is unlocked.
     */
    private void onDefeat()
        throws Exception
    {
        GameScreen2.offsetX = GameScreen2.baseOffsetX;
        ambushPending = false;
        resetLevel();
        recordFailure = false;
        if (mode == 0)
            levelView.openDialog(this, false);
        recordFailure = true;
        MidiPlayer.stopAll();
        GameScreen2.midiPlayers[7].play(1);
        frame = 0;
        for (int step = 0; step < 30; ++step)
        {
            BaseCanvas.pause(100L);
            handleSoftKey();
            ++frame;
            if (step == 28 && mode == 1)
                GameScreen2.showDialog(0, "\u7576\u524d\u8a18\u9304*\u65ac\u6bba\u6578" + kills + "*\u672a\u9054\u767b\u5165\u6a19\u6e96", 20, 10, this, true);
        }
        recordFailure = false;
        levelEnded = true;
        haveMist = false;
        ambushPending = false;
        mirrorActive = false;
    }

    /**
     * Clears the board, plays 16 intro frames and vibrates at frame 5 (16 / 3) when sound is on.
     * It then marks the wave as an ambush and starts track 8.
     */
    private void playAmbushIntro()
        throws Exception
    {
        resetLevel();
        frame = 0;
        for (int step = 0; step < introFrames; ++step)
        {
            BaseCanvas.pause(100L);
            handleSoftKey();
            ++frame;
            if (step == introFrames / 3 && GameScreen2.soundOn)
                MidiPlayer.vibrate(1200);
        }
        ambushIntroPending = false;
        ambushPending = true;
        MidiPlayer.stopAll();
        GameScreen2.midiPlayers[8].play(0);
    }

    /**
     * Plays 16 intro frames without clearing the board, then starts the stage's level music.
     */
    private void playBattleIntro()
        throws Exception
    {
        frame = 0;
        for (int step = 0; step < introFrames; ++step)
        {
            BaseCanvas.pause(100L);
            handleSoftKey();
            ++frame;
        }
        battleIntroPending = false;
        playLevelSound();
    }

    /**
     * Stages 1-4 use the player with their own index, and stage 5 reuses player 4. Any other stage
     * stays silent after stopAll.
     */
    private static void playLevelSound()
    {
        MidiPlayer.stopAll();
        if (StageScreen.stageIndex >= 1 && StageScreen.stageIndex < 5)
            GameScreen2.midiPlayers[StageScreen.stageIndex].play(0);
        else if (StageScreen.stageIndex == 5)
            GameScreen2.midiPlayers[4].play(0);
    }

    /**
     * Inserts the kill count into the five-entry table, assumed sorted high to low, at the first
     * entry it beats. With {50, 40, 30, 20, 10} and 35 kills the table becomes {50, 40, 35, 30,
     * 20}. A tie enters nowhere, and a count beating no entry returns false.
     */
    private boolean tryInsertScore()
    {
        for (int index = 0; index < 5; ++index)
            if (kills > GameScreen2.bestKills[index])
            {
                shiftScores(index);
                GameScreen2.bestKills[index] = kills;
                return true;
            }
        return false;
    }

    /**
     * Moves entries start to 3 down by one place, from the bottom up so nothing is overwritten
     * before it is copied. The old last entry is discarded.
     */
    private static void shiftScores(int start)
    {
        for (int index = 4; start < index; --index)
            GameScreen2.bestKills[index] = GameScreen2.bestKills[index - 1];
    }

    /**
     * Clears per-wave visuals and input: trails, the ring table, the cell queue, popups, active
     * flags and shake offset. trailIndex, hero stats and flags are left unchanged.
     */
    private void resetLevel()
        throws Exception
    {
        initTrails(0);
        currentTrail = null;
        currentTrail = new SceneAnimation(0);
        clearActiveFlags();
        for (int index = 0; index < 20; ++index)
            particles[index] = new ScorePopup();
        trailCount = 0;
        trailTable = null;
        trailTable = new Hashtable();
        queue = null;
        queue = new int[10][5];
        GameScreen2.offsetX = GameScreen2.baseOffsetX;
    }

    /**
     * Opens the pause menu when the soft key code -6 is pending during battle. It blocks until the
     * menu closes. Choosing action 10 sets state 10, and the battle tick finishes before run()
     * leaves. Any other choice reloads the stage's resources and restarts the ambush or level
     * music.
     */
    private void handleSoftKey()
        throws Exception
    {
        if (keyCode == -6 && state == 3)
        {
            MidiPlayer.stopAll();
            MenuScreen menu = mode == 1 ? new MenuScreen(2) : new MenuScreen(6);
            showLoading(0);
            BaseCanvas.runScreen(menu);
            if (menu.getSelectedAction() == 10)
            {
                state = 10;
                MidiPlayer.stopAll();
            }
            else
            {
                if (mode == 1)
                    showLoading(6);
                else if (StageScreen.stageIndex >= 1 && StageScreen.stageIndex <= 5)
                    showLoading(StageScreen.stageIndex);
                MidiPlayer.stopAll();
                if (ambushPending)
                {
                    MidiPlayer.stopAll();
                    GameScreen2.midiPlayers[8].play(0);
                }
                else
                    playLevelSound();
                BaseCanvas.refresh();
            }
        }
    }

    /**
     * In states 1 and 2 a busy level view is told to queue its menu. In battle, once the base
     * canvas reports state 2, the music stops and key code -6 is planted so the next handleSoftKey
     * call opens the pause menu.
     */
    public final void onHide()
    {
        if (state == 1 || state == 2)
        {
            if (!levelView.isIdle())
            {
                levelView.queueMenu();
                return;
            }
        }
        else if (state == 3)
        {
            super.onHide();
            if (getState() == 2 && state == 3)
            {
                MidiPlayer.stopAll();
                keyCode = -6;
            }
        }
    }

    /**
     * Shows a progress screen while resource set index loads. paint() draws only it until
     * loadStage returns and the field is cleared.
     */
    public final void showLoading(int index)
        throws Exception {
        loadingScreen = new ProgressScreen(this, GameScreen2.loadSteps[index], "Loading...");
        GameScreen2.loadStage(index, loadingScreen);
        loadingScreen = null;
    }
}
