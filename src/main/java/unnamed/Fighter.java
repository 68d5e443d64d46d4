/*
 * Holds one combatant's stats and runs it as a tick-driven state machine that a screen polls every
 * frame. Each call to update() checks the current state against timer, may switch state (resetting
 * timer to -1 so the increment at the end of the same call lands on 0), then advances timer and
 * counts hitFlash down. paint() reads the same fields and draws the matching frame into one of
 * nine cells, using the GameScreen2 sprite list and screen offsets. Entering states 3 and 4 stores
 * a follow-up code in nextState; a caller collects it through consumeNextState(), and paint()
 * later uses the collected value to pick an animation. Types 1-10 and 101-106 follow different
 * rules and draw with different sprites.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Extends BaseCanvas to use its static beginPaint and randomInt helpers; all drawing goes through
 * the shared sprites and offsetX/offsetY of GameScreen2.
 */
public final class Fighter extends BaseCanvas {
    /**
     * Extra horizontal shift added only when drawing the body sprites of types 101-106 (sprites 9
     * and 12), on top of their fixed -12.
     */
    public int offsetX = -12;
    /**
     * Length of state 11 in ticks: paint draws the effect while timer is below it, and update
     * leaves the state once timer reaches effectDuration - 1, so with 14 the effect covers timer 0
     * to 13.
     */
    public int effectDuration = 14;
    /**
     * Raised in state 5 when a type 101-103 fighter in phase 0 runs its turns down to 0; nothing
     * in this class clears it.
     */
    public boolean bonusPending = false;
    /**
     * While true, update still runs state checks and counts hitFlash down but stops advancing
     * timer, so every timer-based transition and frame index holds still.
     */
    public boolean paused = false;
    /**
     * For types 101-103 in phase 0 this forces the plain state 3 path and skips the low-hp skill
     * roll; it is cleared when state 2 finishes for a type of 100 or above.
     */
    public boolean shielded = false;
    /**
     * Ticks added to the fixed 23 that state 4 lasts; update sets it to 11, 17 or 9 depending on
     * which skill branch starts state 4.
     */
    public int stateLength = 0;
    /**
     * Countdown lowered by one per update; while above zero getAttackPower returns 1.5 times
     * attack, the flash overlay alternates frames each tick, and the type 104-106 early skill roll
     * at timer 8 is skipped.
     */
    public int hitFlash = 0;
    /**
     * Ticks state 0 waits before acting, before extraDelay and modeOffset are applied; configure
     * resets it to delay.
     */
    public int attackDelay = 50;
    /**
     * Current state code. Update handles 0, 1, 2, 3, 4, 5, 10 and 11; states 8 and 9 are only
     * entered here, have no case in update or paint, and so draw nothing and never leave on their
     * own.
     */
    public int state = 0;
    /**
     * Follow-up code stored when state 3 or 4 is entered; -1 means none, and consumeNextState
     * hands it out once.
     */
    private int nextState = -1;
    /**
     * Last value returned by consumeNextState; paint uses 3 or 4 here to choose the blast or burst
     * animation for types 104-106 in state 4.
     */
    private int lastState = -1;
    /**
     * State 3 moves on once timer exceeds this; since entry sets timer to -1, the check succeeds
     * on the fourth update in state 3 (timer 0, 1, 2 fail, 3 passes).
     */
    private int retreatDelay = 2;
    /**
     * Selects behaviour and sprites: 1-9 in groups of three plus 10 use one rule set, 101-103 and
     * 104-106 each another; the 101-106 codes also index heroTable as type - 100, giving rows 1 to
     * 6.
     */
    public int type;
    public String name;
    public int level;
    public int delay;
    /**
     * Counter shown beside types 101-199 and lowered once per hit in state 5; reaching 0 sends the
     * fighter to state 2, which restores it from baseTurns for types of 100 and above.
     */
    public int turns;
    /**
     * Kept at 0 or more by setHp; no upper bound is applied here.
     */
    public int hp;
    private int attack;
    public int defense;
    /**
     * Snapshot of turns taken in configure, restored when state 2 finishes for types of 100 and
     * above.
     */
    private int baseTurns;
    /**
     * Counts updates within the current state; it starts at -1 so the first update of a new
     * fighter brings it to 0.
     */
    public int timer = -1;
    /**
     * Index into the position tables; 1 to 9 select cells, while 0 maps to the {0, 0} entry of
     * every table.
     */
    public int slot = 0;
    /**
     * Only 0 and -1 are tested: phase 0 enables the death check, the shake offsets, the effect
     * drawing and the skill roll for 101-103, while -1 sends 101-103 straight to the plain state 3
     * path.
     */
    public int phase = 0;
    /**
     * Number of shake ticks already run in state 5; takeDamage resets it to 0, which also makes
     * state 5 take one turn off on its next update.
     */
    private int shakeCount = 0;
    /**
     * Horizontal pixel shift, -3 or +3, applied to the shadow, flash and body while in state 5;
     * reset to 0 whenever state 5 is left.
     */
    private int shakeOffset = 0;
    /**
     * Count of state 5 ticks to wait before the shake offset starts alternating; set by
     * takeDamage.
     */
    private int shakeStart = 0;
    public int extra = 0;
    /**
     * Length of state 10, in which the body blinks, read once from the timing table when the
     * object is built.
     */
    private int fallDuration = GameData.timingTable[13][0];
    /**
     * Number of alternating shake ticks that state 5 runs after shakeStart.
     */
    private int shakeDuration = GameData.timingTable[12][0];
    /**
     * Added to attackDelay to lengthen or, if negative, shorten the state 0 wait; the marker is
     * drawn while it is positive.
     */
    private int extraDelay = 0;
    /**
     * Stored by setMode; only value 1 has an effect, through modeOffset.
     */
    private int mode = 0;
    /**
     * Ticks taken off the state 0 wait and off the shown countdown; set only by setMode(1) and
     * left unchanged by any other mode.
     */
    private int modeOffset = 0;
    /**
     * Per-cell anchors for the burst overlay of paintBurst. In this table and the others below,
     * entry 0 is {0, 0}, and entries 1-9 form three columns 84 pixels apart and three rows 48
     * pixels apart, read left to right, top to bottom.
     */
    public static int[][] HEAD_POS = new int[][]{{0, 0}, {12, 0}, {96, 0}, {180, 0}, {12, 48}, {96, 48}, {180, 48}, {12, 96}, {96, 96}, {180, 96}};
    /**
     * Per-cell anchors for the magic overlay of paintMagic; each sits 6 right and 30 above its
     * HEAD_POS entry.
     */
    public static int[][] EFFECT_POS = new int[][]{{0, 0}, {18, -30}, {102, -30}, {186, -30}, {18, 18}, {102, 18}, {186, 18}, {18, 66}, {102, 66}, {186, 66}};
    /**
     * Per-cell anchors for the blast overlay of paintBlast.
     */
    public static int[][] HIT_POS = new int[][]{{0, 0}, {6, 48}, {90, 48}, {174, 48}, {6, 96}, {90, 96}, {174, 96}, {6, 144}, {90, 144}, {174, 144}};
    /**
     * Per-cell anchors for the flashing overlay drawn while hitFlash is positive.
     */
    public static int[][] FLASH_POS = new int[][]{{0, 0}, {12, 12}, {96, 12}, {180, 12}, {12, 60}, {96, 60}, {180, 60}, {12, 108}, {96, 108}, {180, 108}};
    /**
     * Base anchor for each cell: bodies are drawn 12 left of it, the shadow 42 below it, and the
     * column and part effects relative to it.
     */
    public static int[][] BODY_POS = new int[][]{{0, 0}, {24, 30}, {108, 30}, {192, 30}, {24, 78}, {108, 78}, {192, 78}, {24, 126}, {108, 126}, {192, 126}};
    /**
     * Per-cell position of the countdown digits; unlike the tables above it is final.
     */
    public static final int[][] COUNTDOWN_POS = new int[][]{{0, 0}, {12, 90}, {90, 90}, {174, 90}, {12, 132}, {90, 132}, {174, 132}, {12, 180}, {90, 180}, {174, 180}};
    /**
     * Per-cell position of the turns number drawn for types 101-199, to the right of the
     * countdown.
     */
    public static final int[][] NUMBER_POS = new int[][]{{0, 0}, {78, 90}, {162, 90}, {240, 90}, {78, 132}, {162, 132}, {240, 132}, {78, 180}, {162, 180}, {240, 180}};


    /**
     * Only records the type; stats stay at their defaults until configure is called, and paint or
     * update before that reads name as null and zeroed stats.
     */
    public Fighter(int type) throws Exception {
        this.type = type;
    }

    /**
     * Copies the given stats in; it must run before update so that baseTurns and attackDelay hold
     * real values. Calling it again resets both from the new turns and delay.
     */
    public final void configure(String name, int level, int delay, int turns, int hp, int attack, int defense, int extra, int slot) {
        this.name = name;
        this.level = level;
        this.delay = delay;
        this.turns = turns;
        this.hp = hp;
        this.attack = attack;
        this.defense = defense;
        this.extra = extra;
        this.slot = slot;
        // Saved so that state 2 can restore turns after they have been spent.
        this.baseTurns = this.turns;
        this.attackDelay = this.delay;
        // For type 106 only, the attack value is printed to standard output each time this runs.
        if (this.type == 106) {
            System.out.println(new StringBuffer().append("Num==106  atk ============================>  ").append(attack).toString());
        }
    }

    /**
     * Mode 1 shortens the state 0 wait by half of column 2 of the unit type row; any other mode
     * leaves modeOffset as it was.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        // Example: if unitTypeTable[type][2] is 30, modeOffset becomes 15, so with attackDelay 50
        // the fighter acts after timer passes 35 instead of 50.
        if (this.mode == 1)
            this.modeOffset = GameData.unitTypeTable[this.type][2] / 2;
    }

    /**
     * Uses integer division, so attack 15 gives 15 + 7 = 22 while hitFlash is above zero, and
     * attack 1 gives 1.
     */
    public final int getAttackPower() {
        if (this.hitFlash > 0) return this.attack + this.attack / 2;
        return this.attack;
    }

    /**
     * Matches the bound update uses to leave state 4; with stateLength 11 this returns 34, and
     * state 4 ends on the update that sees timer 35.
     */
    public final int getDuration() {
        return 23 + this.stateLength;
    }

    /**
     * Clamps below at 0, so any overkill is dropped; there is no upper clamp.
     */
    public final void setHp(int hp) {
        this.hp = hp;
        if (this.hp < 0)
            this.hp = 0;
    }

    /**
     * Example: hp 5 and amount 8 give 0, not -3; a negative amount raises hp without limit.
     */
    private void applyDamage(int amount) {
        this.setHp(this.hp - amount);
    }

    /**
     * Accumulates; negative amounts shorten the wait. Only type 106 has the total clamped at 0, so
     * other types can build up a negative extra delay.
     */
    public final void addDelay(int amount) {
        this.extraDelay += amount;
        if (this.type == 106 && this.extraDelay < 0)
            this.extraDelay = 0;
    }

    /**
     * Only kind 0 has an effect; other kinds are ignored. The state is not changed here: the shake
     * start is recorded, hp is lowered through setHp, and shakeCount is reset so that the next
     * state 5 run restarts its shake and takes one turn off again.
     */
    public final void takeDamage(int kind, int start, int amount) {
        if (kind == 0) {
            this.shakeStart = start;
            this.applyDamage(amount);
            this.shakeCount = 0;
        }
    }

    /**
     * Returns the pending follow-up code and clears it, so a second call before the next state 3
     * or 4 entry returns -1. The returned value, including -1, replaces lastState, which the state
     * 4 paint of types 104-106 depends on.
     */
    public final int consumeNextState() {
        int next = this.nextState;
        this.nextState = -1;
        this.lastState = next;
        return next;
    }

    /**
     * Draws only the layer for the current state; states 8 and 9 fall through the switch and draw
     * nothing after beginPaint.
     */
    public final void paint(final Graphics graphics) {
        // Run first, before any sprite is drawn.
        BaseCanvas.beginPaint(graphics);
        // Within each case the shadow is drawn first, then the flash overlay, then the body, so
        // later layers cover earlier ones.
        switch (this.state) {
            // State 0 shows the body at rest with its countdown, plus turns for types 101-199.
            case 0:
                // The shadow sits 42 pixels below the body anchor; types 101-103 have it shifted 3
                // pixels right.
                if (this.type != 101 && this.type != 102 && this.type != 103) GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0], GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                else
                    GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] + 3, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                // The overlay frame alternates each tick, 3 when hitFlash is even and 4 when odd,
                // so it blinks until the count reaches 0.
                if (this.hitFlash > 0)
                    GameScreen2.sprites[13].draw(graphics, (this.hitFlash % 2 == 0) ? 3 : 4, GameScreen2.offsetX + Fighter.FLASH_POS[this.slot][0], GameScreen2.offsetY + Fighter.FLASH_POS[this.slot][1]);
                // Each group of three types, and type 10 alone, maps to one body sprite at frame
                // 0. Types 101-106 are drawn 12 pixels higher and also shifted by offsetX. Any
                // type outside these groups gets a shadow but no body.
                if (this.type == 1 || this.type == 2 || this.type == 3) GameScreen2.sprites[5].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 4 || this.type == 5 || this.type == 6)
                    GameScreen2.sprites[6].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 7 || this.type == 8 || this.type == 9)
                    GameScreen2.sprites[7].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 10)
                    GameScreen2.sprites[17].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 101 || this.type == 102 || this.type == 103)
                    GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                else if (this.type == 104 || this.type == 105 || this.type == 106)
                    GameScreen2.sprites[12].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                // The marker appears only while extraDelay is positive; a zero or negative extra
                // delay draws none.
                if (this.extraDelay > 0) {
                    Cursor.drawMarker(graphics, this.timer, this.slot);
                }
                // Remaining ticks are attackDelay + extraDelay - timer - modeOffset, shown in
                // tens: one digit below 100 ticks, two digits above. Example: 50 + 0 - 13 - 0 = 37
                // shows 3. A negative remainder is drawn as 0, and integer division keeps any
                // negative result below 10, so it still takes the one-digit branch.
                if ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10 < 10) {
                    DigitRenderer.drawNumber(graphics, 1, ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset < 0) ? 0 : ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10)), 12, GameScreen2.offsetX + Fighter.COUNTDOWN_POS[this.slot][0], GameScreen2.offsetY + Fighter.COUNTDOWN_POS[this.slot][1], 0, 0);
                } else
                    DigitRenderer.drawNumber(graphics, 2, ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset < 0) ? 0 : ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10)), 12, GameScreen2.offsetX + Fighter.COUNTDOWN_POS[this.slot][0], GameScreen2.offsetY + Fighter.COUNTDOWN_POS[this.slot][1], 0, 0);
                // The turns number is drawn only for types 101-199, in one digit.
                if (this.type > 100 && this.type < 200)
                    DigitRenderer.drawNumber(graphics, 1, this.turns, 12, GameScreen2.offsetX + Fighter.NUMBER_POS[this.slot][0], GameScreen2.offsetY + Fighter.NUMBER_POS[this.slot][1], 0, 30);
                break;
            // States 1 and 2 draw only the part animation in this fighter's cell, indexed by
            // timer, and no body.
            case 1:
                Fighter.paintPart(graphics, 1, this.slot, this.timer);
                break;
            // Direction -1 selects the five-frame sequence of paintPart, which matches state 2
            // ending once timer passes 4.
            case 2:
                Fighter.paintPart(graphics, -1, this.slot, this.timer);
                break;
            // State 3 shows body frame 1 with no countdown or turns. The shadow offset here is -6
            // for types 101-103, +12 for types 104-106 and 0 for the rest, unlike the +3 used in
            // states 0 and 5.
            case 3:
                if (this.type != 104 && this.type != 105 && this.type != 106) {
                    if (this.type == 101 || this.type == 102 || this.type == 103) {
                        GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 6, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                    } else
                        GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] + 0, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                } else GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                if (this.hitFlash > 0)
                    GameScreen2.sprites[13].draw(graphics, (this.hitFlash % 2 == 0) ? 3 : 4, GameScreen2.offsetX + Fighter.FLASH_POS[this.slot][0], GameScreen2.offsetY + Fighter.FLASH_POS[this.slot][1]);
                // Each group draws once and leaves the switch; a type outside every group reaches
                // the break at the end of the case with no body drawn.
                if (this.type == 1 || this.type == 2 || this.type == 3) {
                    GameScreen2.sprites[5].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                    break;
                }
                if (this.type == 4 || this.type == 5 || this.type == 6) {
                    GameScreen2.sprites[6].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                    break;
                }
                if (this.type == 7 || this.type == 8 || this.type == 9) {
                    GameScreen2.sprites[7].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                    break;
                }
                if (this.type == 10) {
                    GameScreen2.sprites[17].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                    break;
                }
                if (this.type == 101 || this.type == 102 || this.type == 103) {
                    GameScreen2.sprites[9].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                    break;
                }
                if (this.type == 104 || this.type == 105 || this.type == 106) {
                    GameScreen2.sprites[12].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                    break;
                }
                break;
            // State 5 repeats the state 0 drawing with shakeOffset added to the horizontal
            // position of the shadow, flash and body; the countdown and turns digits do not shake.
            case 5:
                if (this.type != 101 && this.type != 102 && this.type != 103) GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                else
                    GameScreen2.sprites[27].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] + 3 + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] + 42);
                if (this.hitFlash > 0)
                    GameScreen2.sprites[13].draw(graphics, (this.hitFlash % 2 == 0) ? 3 : 4, GameScreen2.offsetX + Fighter.FLASH_POS[this.slot][0] + this.shakeOffset, GameScreen2.offsetY + Fighter.FLASH_POS[this.slot][1]);
                if (this.type == 1 || this.type == 2 || this.type == 3) GameScreen2.sprites[5].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 4 || this.type == 5 || this.type == 6)
                    GameScreen2.sprites[6].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 7 || this.type == 8 || this.type == 9)
                    GameScreen2.sprites[7].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 10)
                    GameScreen2.sprites[17].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                else if (this.type == 101 || this.type == 102 || this.type == 103)
                    GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                else if (this.type == 104 || this.type == 105 || this.type == 106)
                    GameScreen2.sprites[12].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX + this.shakeOffset, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                // As in state 0, the marker and countdown keep running during the shake because
                // timer still advances.
                if (this.extraDelay > 0) {
                    Cursor.drawMarker(graphics, this.timer, this.slot);
                }
                if ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10 < 10) {
                    DigitRenderer.drawNumber(graphics, 1, ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset < 0) ? 0 : ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10)), 12, GameScreen2.offsetX + Fighter.COUNTDOWN_POS[this.slot][0], GameScreen2.offsetY + Fighter.COUNTDOWN_POS[this.slot][1], 0, 0);
                } else
                    DigitRenderer.drawNumber(graphics, 2, ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset < 0) ? 0 : ((this.attackDelay + this.extraDelay - this.timer - this.modeOffset) / 10)), 12, GameScreen2.offsetX + Fighter.COUNTDOWN_POS[this.slot][0], GameScreen2.offsetY + Fighter.COUNTDOWN_POS[this.slot][1], 0, 0);
                if (this.type > 100 && this.type < 200)
                    DigitRenderer.drawNumber(graphics, 1, this.turns, 12, GameScreen2.offsetX + Fighter.NUMBER_POS[this.slot][0], GameScreen2.offsetY + Fighter.NUMBER_POS[this.slot][1], 0, 30);
                break;
            // State 10 blinks the body: it is drawn only on even timer values below fallDuration,
            // with no shadow, flash or digits, and after that nothing is drawn.
            case 10:
                if (this.timer < this.fallDuration && this.timer % 2 == 0) {
                    if (this.type == 1 || this.type == 2 || this.type == 3) {
                        GameScreen2.sprites[5].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                        break;
                    }
                    if (this.type == 4 || this.type == 5 || this.type == 6) {
                        GameScreen2.sprites[6].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                        break;
                    }
                    if (this.type == 7 || this.type == 8 || this.type == 9) {
                        GameScreen2.sprites[7].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                        break;
                    }
                    if (this.type == 10) {
                        GameScreen2.sprites[17].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1]);
                        break;
                    }
                    if (this.type == 101 || this.type == 102 || this.type == 103) {
                        GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                        break;
                    }
                    if (this.type == 104 || this.type == 105 || this.type == 106)
                        GameScreen2.sprites[12].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
                }
                break;
            // The effect is drawn only in phase 0 and only while timer is below effectDuration;
            // its drawing positions do not depend on this fighter's slot.
            case 11:
                if (this.timer < this.effectDuration && this.phase == 0) paintEffect(graphics, this.timer);
                break;
            // The first 23 ticks of state 4 draw nothing. After that, 101-103 play the magic
            // animation, while 104-106 play blast or burst depending on the code last taken
            // through consumeNextState; with any other lastState, or for types below 100, nothing
            // is drawn.
            case 4:
                if (this.timer < 23) break;
                if (this.type == 101 || this.type == 102 || this.type == 103) paintMagic(graphics, this.timer);
                else if (this.type == 104 || this.type == 105 || this.type == 106) {
                    if (this.lastState == 3) paintBlast(graphics, this.timer);
                    else if (this.lastState == 4) paintBurst(graphics, this.timer);
                }
                break;
        }
    }

    /**
     * Runs at most one state transition per call, then advances timer unless paused and lowers
     * hitFlash. Because every transition that sets timer to -1 happens before the increment, the
     * new state sees timer 0 on its first check.
     */
    public final void update() throws Exception {
        switch (this.state) {
            case 0:
                // Early skill for types 104-106, tried only on the tick where timer is exactly 8
                // and only while hitFlash is 0. The hp limit is heroTable column 3 / 10 times
                // column 8 / 10. Example: 200 and 30 give 20 * 3 = 60, so hp 59 qualifies. The
                // random roll must not exceed column 9. A -1 in column 8 or 9 disables the skill.
                // On success it enters state 4 for 23 + 11 ticks with follow-up 3.
                if (this.timer == 8 && (this.type == 104 || this.type == 105 || this.type == 106) && this.hitFlash == 0 && GameData.heroTable[this.type - 100][8] != -1 && this.hp < GameData.heroTable[this.type - 100][3] / 10 * (GameData.heroTable[this.type - 100][8] / 10) && GameData.heroTable[this.type - 100][9] != -1 && BaseCanvas.randomInt(0, 100) <= GameData.heroTable[this.type - 100][9]) {
                    this.state = 4;
                    this.timer = -1;
                    this.nextState = 3;
                    this.stateLength = 11;
                } else if (this.timer > this.attackDelay + this.extraDelay - this.modeOffset) {
                    // Types 1-99 always take the plain path: state 3 with follow-up 0.
                    if (this.type > 0 && this.type < 100) {
                        this.state = 3;
                        this.timer = -1;
                        this.nextState = 0;
                    } else if (this.type == 101 || this.type == 102 || this.type == 103) {
                        // Only phases -1 and 0 are handled; in any other phase a 101-103 fighter
                        // stays in state 0 while timer keeps rising.
                        if (this.phase == -1) {
                            this.state = 3;
                            this.timer = -1;
                            this.nextState = 0;
                        } else if (this.phase == 0) {
                            if (this.shielded) {
                                this.state = 3;
                                this.timer = -1;
                                this.nextState = 0;
                            } else if (GameData.heroTable[this.type - 100][8] != -1 && this.hp < GameData.heroTable[this.type - 100][3] / 10 * (GameData.heroTable[this.type - 100][8] / 10) && GameData.heroTable[this.type - 100][9] != -1 && BaseCanvas.randomInt(0, 100) <= GameData.heroTable[this.type - 100][9]) {
                                this.state = 4;
                                this.timer = -1;
                                this.nextState = 6;
                                this.stateLength = 17;
                            } else {
                                this.state = 3;
                                this.timer = -1;
                                this.nextState = 0;
                            }
                        }
                    } else if (this.type == 104 || this.type == 105 || this.type == 106) {
                        // Types 104-106 use columns 11 and 12 here, giving follow-up 4 and a
                        // 9-tick extension, whereas the timer-8 roll gives follow-up 3. Types from
                        // 107 up have no branch and stay in state 0 past their wait.
                        if (GameData.heroTable[this.type - 100][11] != -1 && this.hp < GameData.heroTable[this.type - 100][3] / 10 * (GameData.heroTable[this.type - 100][11] / 10) && GameData.heroTable[this.type - 100][12] != -1 && BaseCanvas.randomInt(0, 100) <= GameData.heroTable[this.type - 100][12]) {
                            this.state = 4;
                            this.timer = -1;
                            this.nextState = 4;
                            this.stateLength = 9;
                        } else {
                            this.state = 3;
                            this.timer = -1;
                            this.nextState = 0;
                        }
                    }
                }
                break;
            // State 1 returns to state 0 once timer passes 5 without resetting timer, so the state
            // 0 countdown continues from the current value.
            case 1:
                if (this.timer > 5)
                    this.state = 0;
                break;
            // After timer passes 4, types below 100 go to state 9 and the others go to state 8,
            // with turns restored and the shield dropped. Timer is set to 0, not -1, so the next
            // state starts counting at 1.
            case 2:
                if (this.timer > 4) {
                    if (this.type < 100) {
                        this.state = 9;
                    } else {
                        this.state = 8;
                        this.turns = this.baseTurns;
                        if (this.shielded) {
                            this.shielded = false;
                        }
                    }

                    this.timer = 0;
                    // A zero amount changes nothing except for type 106, where it clears a
                    // negative extraDelay back to 0.
                    this.addDelay(0);
                }
                break;
            // State 3 always hands over to state 2 after the retreat delay.
            case 3:
                if (this.timer > this.retreatDelay) {
                    this.state = 2;
                    this.timer = -1;
                }
                break;
            // State 4 ends on the update that sees timer above 23 + stateLength, then runs state 2
            // like the plain path.
            case 4:
                if (this.timer > 23 + this.stateLength) {
                    this.state = 2;
                    this.timer = -1;
                }
                break;
            // State 5 first checks for death in phase 0 and switches to the blinking state 10.
            // Otherwise, on the update where shakeCount is still 0, a type 101-199 fighter loses
            // one turn, floored at 0.
            case 5:
                if (this.hp <= 0 && this.phase == 0) {
                    this.state = 10;
                    this.shakeOffset = 0;
                    this.timer = -1;
                } else {
                    if (this.type > 100 && this.type < 200 && this.shakeCount == 0) {
                        --this.turns;
                        if (this.turns < 0) {
                            this.turns = 0;
                        }
                    }
                    // Running out of turns ends the shake at once and sends the fighter to state
                    // 2; in that case the remaining shake ticks are skipped.
                    if (this.turns == 0 && this.type > 100 && this.type < 200) {
                        this.state = 2;
                        this.shakeOffset = 0;
                        this.timer = -1;
                        if ((this.type == 101 || this.type == 102 || this.type == 103) && this.phase == 0) {
                            this.bonusPending = true;
                        }
                    } else if (this.shakeCount < this.shakeDuration + this.shakeStart) {
                        if (this.shakeCount >= this.shakeStart && this.phase == 0)
                            if (this.shakeCount % 2 == 0) this.shakeOffset = -3;
                            else
                                this.shakeOffset = 3;
                        ++this.shakeCount;
                    } else {
                        this.state = 0;
                        this.shakeOffset = 0;
                    }
                }
                break;
            // After the blink has run fallDuration ticks the fighter rests in state 9, which
            // update and paint ignore.
            case 10:
                if (this.timer >= this.fallDuration)
                    this.state = 9;
                break;
            case 11:
                // Leaves one tick before effectDuration, so paint draws timer 0 to effectDuration
                // - 1 and state 0 restarts its countdown from 0.
                if (this.timer >= this.effectDuration - 1) {
                    this.state = 0;
                    this.timer = -1;
                    this.nextState = 0;
                }
                break;
        }
        // Timer advances after the switch so that a -1 set during a transition becomes 0 on this
        // same call.
        if (!this.paused) ++this.timer;
        // Floors at 0, so a stopped flash stays stopped until some other code raises it.
        if (this.hitFlash > 0) --this.hitFlash;
    }

    /**
     * The type to test is passed in, but the hp compared is this fighter's. For 101-103 the limit
     * is heroTable column 3 / 10 times column 5 / 10, the roll must not exceed column 6, and a -1
     * in either column disables the skill. The result is 5 on success and -1 otherwise, including
     * for every other type.
     */
    public final int chooseSkill(final int unitType) {
        if ((unitType == 101 || unitType == 102 || unitType == 103) && GameData.heroTable[unitType - 100][5] != -1 && this.hp < GameData.heroTable[unitType - 100][3] / 10 * (GameData.heroTable[unitType - 100][5] / 10) && GameData.heroTable[unitType - 100][6] != -1 && BaseCanvas.randomInt(0, 100) <= GameData.heroTable[unitType - 100][6]) {
            return 5;
        }
        return -1;
    }

    /**
     * Draws a fixed full-screen sequence keyed by timer that always centres on cell 5, whatever
     * this fighter's slot. The body sprite appears only for types 101-103, and timer values above
     * 14 draw nothing.
     */
    private void paintEffect(final Graphics graphics, final int timer) {
        // Frames 0-4 reuse the middle-column part animation of cell 5: a piece falls 48 pixels per
        // frame, then the ground frame shows at frame 4.
        if (timer <= 4) paintPart(graphics, 1, 5, timer);
        else if (timer == 5) {
            // At frame 5 only the body is shown (sprite 9 frame 0); from frame 6 on it switches to
            // frame 3.
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 6) {
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
            // Frames 6 and 7 show sprite 10 frames 0 and 1 at a fixed point near the centre cell.
            GameScreen2.sprites[10].draw(graphics, 0, GameScreen2.offsetX + 90, GameScreen2.offsetY + 66);
        } else if (timer == 7) {
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
            GameScreen2.sprites[10].draw(graphics, 1, GameScreen2.offsetX + 90, GameScreen2.offsetY + 66);
        } else if (timer == 8) {
            // From frame 8 on, sprite 10 frame 4 is placed at the centre point, which is drawn
            // again in every later frame.
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 9) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            // Frame 9 adds six more copies in two rows, above and below the centre.
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 60, GameScreen2.offsetY + 90);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 90);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 156, GameScreen2.offsetY + 90);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 60, GameScreen2.offsetY + 144);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 144);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 156, GameScreen2.offsetY + 144);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 10) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            // Frames 10 to 14 spread the copies out to a three by three pattern: columns 18, 108
            // and 192, rows 66, 114 and 162, with the centre point added as well.
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 162);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 11) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 162);
            // Frames 11 and 12 also draw the barrier in all nine cells, with paintBarrier choosing
            // the barrier frame from the same timer.
            for (int i = 1; i < 10; ++i) Fighter.paintBarrier(graphics, i, timer);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 12) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 162);
            for (int i = 1; i < 10; ++i) Fighter.paintBarrier(graphics, i, timer);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                GameScreen2.sprites[9].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[5][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[5][1] - 12);
        } else if (timer == 13) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 162);
            // Frames 13 and 14 draw the resting body in every cell 1-9 instead of only the centre
            // one, again for types 101-103 only.
            if (this.type == 101 || this.type == 102 || this.type == 103)
                for (int i = 1; i < 10; ++i)
                    GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[i][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[i][1] - 12);
        } else if (timer == 14) {
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 66);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 114);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 18, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 108, GameScreen2.offsetY + 162);
            GameScreen2.sprites[10].draw(graphics, 4, GameScreen2.offsetX + 192, GameScreen2.offsetY + 162);
            if (this.type == 101 || this.type == 102 || this.type == 103)
                for (int i = 1; i < 10; ++i)
                    GameScreen2.sprites[9].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[i][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[i][1] - 12);
        }
    }

    /**
     * Frame 11 draws only the ground piece; frame 12 draws a base and eight segments stacked
     * upward 12 pixels apart, topping out 96 pixels above the base. Any other frame draws nothing.
     */
    private static void paintBarrier(final Graphics graphics, final int cell, final int frame) {
        if (frame == 11) GameScreen2.sprites[1].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[cell][0], GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
        else if (frame == 12) {
            GameScreen2.sprites[1].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 12);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 24);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 36);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 48);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 60);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 72);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 84);
            GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 96);
        }
    }

    /**
     * Direction 1 picks the sequence by column: the left cells (1, 4, 7) and the right cells (3,
     * 6, 9) show frames 2-5 with slanted pieces mirrored by 24 pixels, and the middle cells (2, 5,
     * 8) drop a piece from 144 pixels above in 48-pixel steps over frames 0-3. Every column ends
     * with the same ground piece and column. Direction -1 uses one sequence for all cells and ends
     * one frame earlier. Cell 0, other directions and other frames draw nothing.
     */
    private static void paintPart(final Graphics graphics, final int direction, final int cell, final int frame) {
        if (direction == 1) {
            if (cell == 1 || cell == 4 || cell == 7) {
                if (frame == 2)
                    GameScreen2.sprites[1].draw(graphics, 0, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6 - 24, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 18);
                else if (frame == 3)
                    GameScreen2.sprites[1].draw(graphics, 1, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6 - 0, GameScreen2.offsetY + Fighter.BODY_POS[cell][1]);
                else if (frame == 4)
                    GameScreen2.sprites[1].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[cell][0], GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                else if (frame == 5) {
                    // The column is a base frame 3 plus eight frame 4 segments rising in 12-pixel
                    // steps, the same stack that paintBarrier draws at frame 12.
                    GameScreen2.sprites[1].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 12);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 24);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 36);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 48);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 60);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 72);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 84);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 96);
                }
            } else if (cell == 2 || cell == 5 || cell == 8) {
                if (frame == 0)
                    GameScreen2.sprites[1].draw(graphics, 10, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 144);
                else if (frame == 1)
                    GameScreen2.sprites[1].draw(graphics, 10, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 96);
                else if (frame == 2)
                    GameScreen2.sprites[1].draw(graphics, 10, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 48);
                else if (frame == 3)
                    GameScreen2.sprites[1].draw(graphics, 10, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 6, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 0);
                else if (frame == 4)
                    GameScreen2.sprites[1].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[cell][0], GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                else if (frame == 5) {
                    GameScreen2.sprites[1].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 12);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 24);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 36);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 48);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 60);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 72);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 84);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 96);
                }
            } else if (cell == 3 || cell == 6 || cell == 9) {
                if (frame == 2)
                    GameScreen2.sprites[1].draw(graphics, 8, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12 + 24, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] - 18);
                else if (frame == 3)
                    GameScreen2.sprites[1].draw(graphics, 9, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12 + 0, GameScreen2.offsetY + Fighter.BODY_POS[cell][1]);
                else if (frame == 4)
                    GameScreen2.sprites[1].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[cell][0], GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                else if (frame == 5) {
                    GameScreen2.sprites[1].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 12);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 24);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 36);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 48);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 60);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 72);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 84);
                    GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 96);
                }
            }
        } else if (direction == -1) {
            // Frames 0-2 use sprite 1 frames 5-7 stepping down and right from the anchor, frame 3
            // is the ground piece, and frame 4 is the full column.
            if (frame == 0)
                GameScreen2.sprites[1].draw(graphics, 5, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 12);
            else if (frame == 1)
                GameScreen2.sprites[1].draw(graphics, 6, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 18, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
            else if (frame == 2)
                GameScreen2.sprites[1].draw(graphics, 7, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 18, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 24);
            else if (frame == 3)
                GameScreen2.sprites[1].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[cell][0], GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
            else if (frame == 4) {
                GameScreen2.sprites[1].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 12);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 24);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 36);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 48);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 60);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 72);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 84);
                GameScreen2.sprites[1].draw(graphics, 4, GameScreen2.offsetX + Fighter.BODY_POS[cell][0] + 12, GameScreen2.offsetY + Fighter.BODY_POS[cell][1] + 18 - 96);
            }
        }
    }

    /**
     * The body stays on frame 2 throughout. Frames 23-30 play the overlay around this cell's
     * EFFECT_POS: two frames below it, three in place, two drifting up, then one 60 pixels above.
     * Frames 31-34 move a piece down a fixed column at x 18 in 48-pixel steps, whatever the slot.
     * With the 17-tick extension, state 4 runs to timer 40, so frames 35 onward show only the
     * body.
     */
    private void paintMagic(final Graphics graphics, final int frame) {
        GameScreen2.sprites[9].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
        if (frame == 23)
            GameScreen2.sprites[10].draw(graphics, 0, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0] - 18, GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1] + 36);
        else if (frame == 24)
            GameScreen2.sprites[10].draw(graphics, 1, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0] - 18, GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1] + 36);
        else if (frame == 25)
            GameScreen2.sprites[10].draw(graphics, 8, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0], GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1]);
        else if (frame == 26)
            GameScreen2.sprites[10].draw(graphics, 9, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0], GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1]);
        else if (frame == 27)
            GameScreen2.sprites[10].draw(graphics, 10, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0], GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1]);
        else if (frame == 28)
            GameScreen2.sprites[10].draw(graphics, 11, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0] + 6, GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1] - 6);
        else if (frame == 29)
            GameScreen2.sprites[10].draw(graphics, 11, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0] + 6, GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1] - 12);
        else if (frame == 30)
            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + Fighter.EFFECT_POS[this.slot][0] + 6, GameScreen2.offsetY + Fighter.EFFECT_POS[this.slot][1] - 60);
        else if (frame == 31)
            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY - 6);
        else if (frame == 32)
            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY + 42);
        else if (frame == 33)
            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY + 90);
        else if (frame == 34)
            GameScreen2.sprites[10].draw(graphics, 2, GameScreen2.offsetX + 18, GameScreen2.offsetY + 138);
    }

    /**
     * Body frame 2 stays up while the hit overlay cycles frames 0, 1, 2 three times over frames
     * 23-31, then shows frames 8 and 9 shifted 6 left and 12 up at 32 and 33; with the 11-tick
     * extension state 4 ends right after.
     */
    private void paintBlast(final Graphics graphics, final int frame) {
        GameScreen2.sprites[12].draw(graphics, 2, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 12);
        if (frame == 23)
            GameScreen2.sprites[13].draw(graphics, 0, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 24)
            GameScreen2.sprites[13].draw(graphics, 1, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 25)
            GameScreen2.sprites[13].draw(graphics, 2, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 26)
            GameScreen2.sprites[13].draw(graphics, 0, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 27)
            GameScreen2.sprites[13].draw(graphics, 1, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 28)
            GameScreen2.sprites[13].draw(graphics, 2, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 29)
            GameScreen2.sprites[13].draw(graphics, 0, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 30)
            GameScreen2.sprites[13].draw(graphics, 1, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 31)
            GameScreen2.sprites[13].draw(graphics, 2, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0], GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1]);
        else if (frame == 32)
            GameScreen2.sprites[13].draw(graphics, 8, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0] - 6, GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1] - 12);
        else if (frame == 33)
            GameScreen2.sprites[13].draw(graphics, 9, GameScreen2.offsetX + Fighter.HIT_POS[this.slot][0] - 6, GameScreen2.offsetY + Fighter.HIT_POS[this.slot][1] - 12);
    }

    /**
     * The body uses frame 3, drawn 18 pixels above the usual body anchor, and bobs 2 pixels up on
     * even frames and down on odd ones. The head overlay cycles frames 5, 6 and 7 three times over
     * frames 23-31, and nothing more is drawn after frame 31.
     */
    private void paintBurst(final Graphics graphics, final int frame) {
        GameScreen2.sprites[12].draw(graphics, 3, GameScreen2.offsetX + Fighter.BODY_POS[this.slot][0] - 12 + this.offsetX, GameScreen2.offsetY + Fighter.BODY_POS[this.slot][1] - 18 + ((frame % 2 == 0) ? -2 : 2));
        if (frame == 23)
            GameScreen2.sprites[13].draw(graphics, 5, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 24)
            GameScreen2.sprites[13].draw(graphics, 6, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 25)
            GameScreen2.sprites[13].draw(graphics, 7, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 26)
            GameScreen2.sprites[13].draw(graphics, 5, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 27)
            GameScreen2.sprites[13].draw(graphics, 6, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 28)
            GameScreen2.sprites[13].draw(graphics, 7, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 29)
            GameScreen2.sprites[13].draw(graphics, 5, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 30)
            GameScreen2.sprites[13].draw(graphics, 6, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        else if (frame == 31)
            GameScreen2.sprites[13].draw(graphics, 7, GameScreen2.offsetX + Fighter.HEAD_POS[this.slot][0], GameScreen2.offsetY + Fighter.HEAD_POS[this.slot][1]);
        // hp gauge rising from the current hp towards hp plus the heal amount, capped at max hp
        if (frame >= 23 && frame < 32) {
            // The step argument runs 0 to 8 across frames 23-31. Example: maximum 200, hp 150 and
            // a table amount of 80 give a target of 200 rather than 230. Only the gauge is drawn;
            // hp itself is not changed by this method.
            ScreenRenderer.drawMeterStep(graphics, frame - 23, 0, 0, GameData.heroTable[this.type - 100][3], this.hp,
                    this.hp + GameData.skillTable[3][5] > GameData.heroTable[this.type - 100][3] ? GameData.heroTable[this.type - 100][3] : this.hp + GameData.skillTable[3][5], GameScreen2.offsetX + 12, GameScreen2.offsetY + 12);
        }
    }
}
