package unnamed;

/**
 * Holds two pending ids that a later id is checked against.
 */
public final class PendingMove extends BaseCanvas {

    /**
     * -1 marks an empty slot. As a result, matchesPending(-1) returns true when nothing is
     * pending.
     */
    private int pendingFirst  = -1;
    private int pendingSecond = -1;

    /**
     * Returns {@code true} when the first value of the table entry is not -1.
     */
    public static boolean isValidCell(int row, int col) {
        return CellLayout.cellTable[row][col][0] != -1;
    }

    /**
     * Records two ids as pending.
     */
    public final void setPending(int first, int second) {
        this.pendingFirst  = first;
        this.pendingSecond = second;
    }

    /**
     * Returns {@code true} when {@code tileId} matches one of the two pending
     * ids, and clears the pending slots regardless of outcome.
     */
    public final boolean matchesPending(int tileId) {
        // Pending ids are one-shot, so a second call with the same id returns false.
        if (tileId == pendingFirst || tileId == pendingSecond) {
            pendingFirst  = -1;
            pendingSecond = -1;
            return true;
        }
        pendingFirst  = -1;
        pendingSecond = -1;
        return false;
    }
}
