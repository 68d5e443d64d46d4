/*
 * Fills a nine-slot board (slots 1 to 9, in three rows of three) with Fighter units and tracks
 * when the board is cleared. In mode 0, units are drawn at random from per-row piece counts set by
 * loadCounts. placeInitialUnits places the first ones, and spawnUnit then adds one at a time as
 * slots free up. In mode 1, loadCounts sets a fixed type per slot and placeInitialUnits places
 * them once. configureUnit gives each new unit its stats, and two static saved fighters carry a
 * hero's current stats between spawns, so a respawned hero of the same type resumes them; useSkill
 * and saveUnitOfType refresh those copies.
 */
package unnamed;

public final class ArmyBuilder extends BaseCanvas
{

    /**
     * Live units by slot. The shown methods only fill slots 1 to 9, so index 0 stays empty.
     */
    public Fighter[] units;
    /**
     * Second view of the board, read by isEmpty, allDefeated and saveUnitOfType. placeInitialUnits
     * and useSkill make it the same array as units, so a write to one then shows in the other.
     */
    public Fighter[] snapshot;
    /**
     * 0 draws pieces from pieceCounts and 1 places the fixed types in slotTypes. With any other
     * value, loadCounts and spawnUnit do nothing and placeInitialUnits places nothing.
     */
    public int mode;
    /**
     * When 1, every fighter placed in mode 0 gets setMode(1) before configureUnit runs.
     */
    public int autoPlace = 0;
    // Index 5 is the number of pieces left; 7, 18 and 29 are the initial counts of the three rows;
    // 8..16, 19..27 and 30..38 are the per-type counts of each row.
    public int[] pieceCounts =
    {
        1, 4, 4, 1, 0, 9, 3, 1, 2, 0, 0, 1, 0, 0, 0, 0, 0, 3, 1, 0,
        0, 0, 2, 0, 0, 1, 0, 0, 3, 1, 2, 0, 0, 1, 0, 0, 0, 0, 0
    };
    /**
     * Unit type per slot for mode 1, filled by loadCounts. A value of 0 or below leaves the slot
     * empty. placeInitialUnits sets each used entry to -1, so a second call places nothing, and it
     * never reads index 0.
     */
    public int[] slotTypes =
    {
        1, 1, 1, 1, -1, -1, -1, -1, -1, -1
    };
    // Maps an index of pieceCounts to the unit type it stands for.
    public static final int[] unitTypeMap =
    {
        0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 1,
        2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9
    };

    /**
     * Both arrays start empty and separate; nothing is placed until placeInitialUnits or spawnUnit
     * runs.
     */
    public ArmyBuilder(int mode)
    {
        snapshot = new Fighter[10];
        units = new Fighter[10];
        this.mode = mode;
    }

    /**
     * Only as many entries as the stage row holds are replaced, so any later entries keep their
     * previous values. The stage row must not be longer than the target array, which holds 39
     * piece counts or 10 slot types.
     */
    public final void loadCounts(int stage)
    {
        if(mode == 0)
        {
            for(int i = 0; i < GameData.stagePieceCounts[stage].length; i++)
                pieceCounts[i] = GameData.stagePieceCounts[stage][i];

            return;
        }
        if(mode == 1)
        {
            for(int i = 0; i < GameData.stageUnitTypes[stage].length; i++)
                slotTypes[i] = GameData.stageUnitTypes[stage][i];

        }
    }

    /**
     * Refills one empty slot in the same row as the freed slot; the row comes from freedSlot and
     * the slot within it is chosen at random, so freeing slot 5 picks among 4, 5 and 6. It returns
     * without change when no pieces remain, when freedSlot is outside 1..9, when the row is full,
     * or when that row's own counts are spent even though other rows still have pieces.
     */
    public final void spawnUnit(int freedSlot)
        throws Exception
    {
        if(mode == 0 && pieceCounts[5] > 0)
        {
            int slot;
            if(freedSlot == 1 || freedSlot == 2 || freedSlot == 3)
                slot = pickFreeSlot(1, 2, 3);
            else
            if(freedSlot == 4 || freedSlot == 5 || freedSlot == 6)
                slot = pickFreeSlot(4, 5, 6);
            else
            if(freedSlot == 7 || freedSlot == 8 || freedSlot == 9)
                slot = pickFreeSlot(7, 8, 9);
            else
                return;
            if(slot == -1)
                return;
            int type = drawPieceType(slot);
            if(type == -1)
                return;
            // Stats come from configureUnit, which may empty the slot again for a hero whose saved
            // copy is in state 9.
            units[slot] = new Fighter(type);
            if(autoPlace == 1)
                units[slot].setMode(1);
            configureUnit(slot);
        }
    }

    // Skill 5 fills every slot with copies of the chosen unit; one random copy stays active.
    public final void useSkill(int index, int skill)
        throws Exception
    {
        if(skill == 5)
        {
            // The chosen unit is copied into savedFirstUnit before the arrays are replaced; that
            // copy is the template for all nine new units, whatever its type.
            savedFirstUnit = null;
            savedFirstUnit = new Fighter(units[index].type);
            savedFirstUnit.configure(units[index].name, units[index].level, units[index].delay, units[index].turns, units[index].hp, units[index].getAttackPower(), units[index].defense, units[index].extra, units[index].slot);

            for(int k = 1; k < units.length; k++)
            {
                // If a 104..106 hero is on the board, its stats are saved now, while snapshot
                // still holds the old units, because both arrays are discarded below.
                if(units[k] != null && (units[k].type == 104 || units[k].type == 105 || units[k].type == 106))
                {
                    saveUnitOfType(104);
                    break;
                }
            }

            snapshot = null;
            units = null;
            snapshot = new Fighter[10];
            units = new Fighter[10];
            for(int k = 1; k < units.length; k++)
            {
                units[k] = new Fighter(savedFirstUnit.type);
                units[k].configure(savedFirstUnit.name, savedFirstUnit.level, savedFirstUnit.delay, savedFirstUnit.turns, savedFirstUnit.hp, savedFirstUnit.getAttackPower(), savedFirstUnit.defense, savedFirstUnit.extra, k);
            }

            // All nine copies start in phase -1 and state 11. Only the one chosen below gets phase
            // 0, which is the phase saveUnitOfType looks for.
            for(int k = 1; k < units.length; k++)
            {
                units[k].phase = -1;
                units[k].state = 11;
            }

            // randomInt(1, 10) yields a slot in 1..9, using the same exclusive upper bound that
            // pickFreeSlot relies on when it indexes its three-entry array.
            int active = randomInt(1, 10);
            units[active].phase = 0;
            units[active].shielded = true;
            snapshot = units;
            return;
        }
    }

    /**
     * Sets a new unit's stats by type. Types 1..10 read labelTable and unitTypeTable, with turns
     * fixed at 100. Heroes 101..103 share savedFirstUnit and heroes 104..106 share
     * savedSecondUnit. A hero whose saved copy is in state 9 is removed from the slot at once, and
     * one whose saved copy has the same type resumes the saved stats. Otherwise the hero gets
     * fresh stats from heroTable row type - 100 and becomes the new saved copy. Any unit left in
     * the slot ends in state 1.
     */
    private void configureUnit(int slot)
        throws Exception
    {
        if(units[slot].type >= 1 && units[slot].type <= 10)
            units[slot].configure(GameData.labelTable[units[slot].type][0], GameData.unitTypeTable[units[slot].type][1], GameData.unitTypeTable[units[slot].type][2], 100, GameData.unitTypeTable[units[slot].type][3], GameData.unitTypeTable[units[slot].type][4], GameData.unitTypeTable[units[slot].type][5], GameData.unitTypeTable[units[slot].type][6], slot);
        else
        if(units[slot].type >= 101 && units[slot].type <= 109)
            if(units[slot].type == 101 || units[slot].type == 102 || units[slot].type == 103)
            {
                if(savedFirstUnit != null && savedFirstUnit.state == 9)
                    units[slot] = null;
                else
                if(savedFirstUnit != null && (savedFirstUnit.type == 101 || savedFirstUnit.type == 102 || savedFirstUnit.type == 103) && units[slot].type == savedFirstUnit.type)
                    units[slot].configure(savedFirstUnit.name, savedFirstUnit.level, savedFirstUnit.delay, savedFirstUnit.turns, savedFirstUnit.hp, savedFirstUnit.getAttackPower(), savedFirstUnit.defense, savedFirstUnit.extra, slot);
                else
                {
                    // In the fresh hero stats, delay is heroTable column 1 plus 9, turns, hp and
                    // attack come from columns 2 to 4, and defense and extra are 1; type 102, for
                    // example, reads heroTable[2].
                    units[slot].configure("\u53F8\u99AC\u61FF", 0x186a0, GameData.heroTable[units[slot].type - 100][1] + 9, GameData.heroTable[units[slot].type - 100][2], GameData.heroTable[units[slot].type - 100][3], GameData.heroTable[units[slot].type - 100][4], 1, 1, slot);
                    savedFirstUnit = null;
                    savedFirstUnit = new Fighter(units[slot].type);
                    savedFirstUnit.configure(units[slot].name, units[slot].level, units[slot].delay, units[slot].turns, units[slot].hp, units[slot].getAttackPower(), units[slot].defense, units[slot].extra, slot);
                }
            }
            else
            if(units[slot].type == 104 || units[slot].type == 105 || units[slot].type == 106)
            {
                if(savedSecondUnit != null && savedSecondUnit.state == 9)
                    units[slot] = null;
                else
                if(savedSecondUnit != null && (savedSecondUnit.type == 104 || savedSecondUnit.type == 105 || savedSecondUnit.type == 106) && units[slot].type == savedSecondUnit.type)
                {
                    // Unlike the first hero group, attack is read from heroTable again rather than
                    // from the saved copy, and hitFlash is carried over too.
                    units[slot].configure(savedSecondUnit.name, savedSecondUnit.level, savedSecondUnit.delay, savedSecondUnit.turns, savedSecondUnit.hp, GameData.heroTable[units[slot].type - 100][4], savedSecondUnit.defense, savedSecondUnit.extra, slot);
                    units[slot].hitFlash = savedSecondUnit.hitFlash;
                } else
                {
                    units[slot].configure("\u66F9\u6A7E", 0x186a0, GameData.heroTable[units[slot].type - 100][1] + 9, GameData.heroTable[units[slot].type - 100][2], GameData.heroTable[units[slot].type - 100][3], GameData.heroTable[units[slot].type - 100][4], 1, 1, slot);
                    savedSecondUnit = null;
                    savedSecondUnit = new Fighter(units[slot].type);
                    // The saved copy is likewise given the table attack, not the live unit's
                    // value.
                    savedSecondUnit.configure(units[slot].name, units[slot].level, units[slot].delay, units[slot].turns, units[slot].hp, GameData.heroTable[savedSecondUnit.type - 100][4], units[slot].defense, units[slot].extra, slot);
                }
            }
        // The slot may have been emptied above, so it is checked before state 1 is set.
        if(units[slot] != null)
            units[slot].state = 1;
    }

    /**
     * In mode 0, each row gets its initial count of units, with slot and type drawn at random.
     * With the default counts, pieceCounts[7], [18] and [29] are each 1, so one unit goes into
     * each row and pieceCounts[5] drops from 9 to 6. The first two rows are placed only when their
     * count is 1 to 3, the third whenever its count is positive. Mode 1 places each slot's fixed
     * type, and both modes end by making snapshot the same array as units.
     */
    public final void placeInitialUnits()
        throws Exception
    {
        int slot = 0;
        if(mode == 0)
        {
            if(pieceCounts[7] > 0 && pieceCounts[7] < 4)
            {
                for(int n = 0; n < pieceCounts[7]; n++)
                {
                    slot = pickFreeSlot(1, 2, 3);
                    units[slot] = new Fighter(drawPieceType(slot));
                    if(autoPlace == 1)
                        units[slot].setMode(1);
                    configureUnit(slot);
                }

            }
            if(pieceCounts[18] > 0 && pieceCounts[18] < 4)
            {
                for(int n = 0; n < pieceCounts[18]; n++)
                {
                    slot = pickFreeSlot(4, 5, 6);
                    units[slot] = new Fighter(drawPieceType(slot));
                    if(autoPlace == 1)
                        units[slot].setMode(1);
                    configureUnit(slot);
                }

            }
            if(pieceCounts[29] > 0)
            {
                for(int n = 0; n < pieceCounts[29]; n++)
                {
                    slot = pickFreeSlot(7, 8, 9);
                    units[slot] = new Fighter(drawPieceType(slot));
                    if(autoPlace == 1)
                        units[slot].setMode(1);
                    configureUnit(slot);
                }

            }
        } else
        if(mode == 1)
        {
            // Types are used as given, so a hero type here follows the same saved-copy rules as in
            // mode 0.
            for(int k = 1; k < 10; k++)
                if(slotTypes[k] > 0)
                {
                    units[k] = new Fighter(slotTypes[k]);
                    configureUnit(k);
                    slotTypes[k] = -1;
                }

        }
        snapshot = units;
    }

    // Takes a random remaining piece of the slot's row and returns its unit type, or -1 if none is left.
    private int drawPieceType(int slot)
    {
        int index;
        int type;
        // Slots 1..3 use counts 8..16, slots 4..6 use 19..27 and slots 7..9 use 30..38. The
        // any-positive test before each loop keeps the retry loop from spinning forever on an
        // empty row.
        if(slot < 4)
        {
            if(pieceCounts[8] > 0 || pieceCounts[9] > 0 || pieceCounts[10] > 0 || pieceCounts[11] > 0 || pieceCounts[12] > 0 || pieceCounts[13] > 0 || pieceCounts[14] > 0 || pieceCounts[15] > 0 || pieceCounts[16] > 0)
            {
                // The loop retries until it hits a type with pieces left, so each remaining type
                // is equally likely, however many pieces it has.
                do
                    index = randomInt(8, 17);
                while(pieceCounts[index] <= 0);
                // With the default counts, index 8 holds 2 and index 11 holds 1. Drawing index 8
                // yields type unitTypeMap[8] = 1, leaves pieceCounts[8] at 1 and lowers the total
                // in pieceCounts[5] from 9 to 8.
                type = unitTypeMap[index];
                pieceCounts[index]--;
                pieceCounts[5]--;
                return type;
            }
        } else
        if(slot < 7)
        {
            if(pieceCounts[19] > 0 || pieceCounts[20] > 0 || pieceCounts[21] > 0 || pieceCounts[22] > 0 || pieceCounts[23] > 0 || pieceCounts[24] > 0 || pieceCounts[25] > 0 || pieceCounts[26] > 0 || pieceCounts[27] > 0)
            {
                do
                    index = randomInt(19, 28);
                while(pieceCounts[index] <= 0);
                type = unitTypeMap[index];
                pieceCounts[index]--;
                pieceCounts[5]--;
                return type;
            }
        } else
        if(slot < 10 && (pieceCounts[30] > 0 || pieceCounts[31] > 0 || pieceCounts[32] > 0 || pieceCounts[33] > 0 || pieceCounts[34] > 0 || pieceCounts[35] > 0 || pieceCounts[36] > 0 || pieceCounts[37] > 0 || pieceCounts[38] > 0))
        {
            do
                index = randomInt(30, 39);
            while(pieceCounts[index] <= 0);
            type = unitTypeMap[index];
            pieceCounts[index]--;
            pieceCounts[5]--;
            return type;
        }
        return -1;
    }

    // Returns a random empty slot among the three, or -1 if all are taken.
    private int pickFreeSlot(int first, int second, int third)
    {
        int slots[] = {
            first, second, third
        };
        int slot;
        // The full-row test must come first, because the loop below only ends when it hits an
        // empty slot.
        if(units[first] != null && units[second] != null && units[third] != null)
            return -1;
        do
            slot = slots[randomInt(0, 3)];
        while(units[slot] != null);
        return slot;
    }

    /**
     * Mode 0 is finished only when no pieces remain to draw and the board is empty. Any other mode
     * is finished when the board is empty or every unit on it is in state 8.
     */
    public final boolean isFinished()
    {
        if(mode == 0)
        {
            if(pieceCounts[5] <= 0 && isEmpty())
                return true;
            return false;
        }
        if(!isEmpty() && !allDefeated())
            return false;
        return true;
    }

    /**
     * Both arrays are scanned because they are separate after the constructor; once they are the
     * same array, the second loop repeats the first.
     */
    private boolean isEmpty()
    {
        boolean empty = true;
        for(int i = 0; i < snapshot.length; i++)
            if(snapshot[i] != null)
                empty = false;

        for(int j = 0; j < units.length; j++)
            if(units[j] != null)
                empty = false;

        return empty;
    }

    /**
     * An empty board counts as defeated, since the flag only turns false on an entry that is not
     * in state 8.
     */
    private boolean allDefeated()
    {
        boolean defeated = true;
        for(int i = 0; i < snapshot.length; i++)
            if(snapshot[i] != null && snapshot[i].state != 8)
                defeated = false;

        for(int j = 0; j < units.length; j++)
            if(units[j] != null && snapshot[j].state != 8)
                defeated = false;

        return defeated;
    }

    /**
     * Refreshes one hero group's saved copy from the board. 101 selects the 101..103 group and
     * savedFirstUnit, 104 selects the 104..106 group and savedSecondUnit, and any other value does
     * nothing. It acts only when a saved copy already exists, copying the first snapshot entry of
     * that group in phase 0; if none is found, the old copy stays.
     */
    public final void saveUnitOfType(int type)
        throws Exception
    {
        if(type == 101)
        {
            if(savedFirstUnit != null)
            {
                int j = 0;
                do
                {
                    // The scan stops after the ten entries of snapshot.
                    if(j >= 10)
                        break;
                    if(snapshot[j] != null && snapshot[j].phase == 0 && (snapshot[j].type == 101 || snapshot[j].type == 102 || snapshot[j].type == 103))
                    {
                        savedFirstUnit = null;
                        savedFirstUnit = new Fighter(snapshot[j].type);
                        savedFirstUnit.configure(snapshot[j].name, snapshot[j].level, snapshot[j].delay, snapshot[j].turns, snapshot[j].hp, snapshot[j].getAttackPower(), snapshot[j].defense, snapshot[j].extra, snapshot[j].slot);
                        break;
                    }
                    j++;
                } while(true);
            }
        } else
        if(type == 104)
            if(savedSecondUnit != null)
            {
                int k = 0;
                do
                {
                    if(k >= 10)
                        break;
                    if(snapshot[k] != null && snapshot[k].phase == 0 && (snapshot[k].type == 104 || snapshot[k].type == 105 || snapshot[k].type == 106))
                    {
                        savedSecondUnit = null;
                        savedSecondUnit = new Fighter(snapshot[k].type);
                        savedSecondUnit.configure(snapshot[k].name, snapshot[k].level, snapshot[k].delay, snapshot[k].turns, snapshot[k].hp, snapshot[k].getAttackPower(), snapshot[k].defense, snapshot[k].extra, snapshot[k].slot);
                        savedSecondUnit.hitFlash = snapshot[k].hitFlash;
                        break;
                    }
                    k++;
                } while(true);
            }
    }

    /**
     * These are static, so the copies outlive each ArmyBuilder and are shared by all instances;
     * configureUnit sets them when a hero of their group first appears, and useSkill also
     * overwrites the first.
     */
    public static Fighter savedFirstUnit;
    public static Fighter savedSecondUnit;
}
