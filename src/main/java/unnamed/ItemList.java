/*
 * Vertical menu of SelectBox rows, built from parallel label and id tables and sized in 6-pixel
 * cells from font metrics. It shows a window of visibleRows rows and moves a highlighted cursor
 * with the keys. The constructor measures the labels, builds every box through buildItems, and
 * adds a PageBar and arrow sprites only when the rows overflow the 180-pixel area. draw slides
 * rows in from the right over the first frames, then paints them at rest with the bar and the
 * arrows. handleKey moves cursor and windowStart, wrapping at both ends, deselects the old box
 * before selecting the new one, and passes left and right to the selected box when it is a select
 * box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemList {

    private PageBar scrollBar = null;

    public int width;
    public int itemHeight;
    private int rowCount;
    private int visibleRows;
    private int slideStep;
    private int cursor = 0;
    private int windowStart = 0;

    public Sprite arrowSprites;

    private int tick;
    private int mode;
    private SelectBox[] items;

    public ItemList(String[][] labels, int[][] ids, Sprite arrows, int mode) throws Exception {
        this.mode = mode;
        int labelW = maxLabelWidth(labels);
        int fontHeight = BaseCanvas.fontHeight(false);
        // Rounds up to whole 6 px cells: a 14 px font gives 3 cells, so 18 px.
        int itemHeightCells = (fontHeight % 6 != 0) ? (fontHeight / 6 + 1) : (fontHeight / 6);
        int itemWidthCells;
        if (this.mode == 0) {
            int gap = 6;
            int childW = gap + maxSubLabelWidth(labels);
            int childHeight = BaseCanvas.fontHeight(true);
            // Mode 0 rows hold a label plus options, so the width sums the widest main label, the
            // widest option label plus a 6 px gap, and three large-font heights.
            int fullWidth = childW + 3 * childHeight + labelW;
            itemWidthCells = (fullWidth % 6 != 0) ? (fullWidth / 6 + 1) : (fullWidth / 6);
            // Capped at 25 cells, 150 px.
            if (itemWidthCells > 0x19) {
                itemWidthCells = 0x19;
            }
            // The optionWidth passed to group boxes is the widest option plus the gap plus one
            // large-font height.
            this.items = this.buildItems(labels, ids, itemWidthCells * 6, itemHeightCells * 6, this.mode,
                    childW + BaseCanvas.fontHeight(true));
        } else {
            itemWidthCells = (labelW % 6 != 0) ? (labelW / 6 + 1) : (labelW / 6);
            this.items = this.buildItems(labels, ids, itemWidthCells * 6, itemHeightCells * 6, this.mode, 0);
        }
        // All boxes share one size, so the first box supplies it; an empty labels table makes this
        // index throw.
        width = items[0].getWidth();
        itemHeight = items[0].getHeight();
        rowCount = labels.length;
        // Each row takes itemHeight plus a 6 px gap out of the 180 px area: 18 px rows fit 180 /
        // 24 = 7.
        visibleRows = 180 / (itemHeight + 6);
        setSelected(true);
        // Short lists shrink the window to the row count and get no bar or arrows, which draw
        // checks through scrollBar != null.
        if (rowCount > visibleRows) {
            scrollBar = new PageBar(174, rowCount);
            arrowSprites = arrows;
        } else {
            visibleRows = rowCount;
        }
        // A fifth of the width, so ten steps cover the starting offset of 2 × width used by the
        // slide-in.
        slideStep = (width << 1) / 10;
    }

    public final void draw(Graphics g, int x, int y, int frame) {
        // frame 0 or less draws nothing, 1 to 9 animate, and 10 or more draw the rows at rest with
        // the bar.
        if (frame < 1) {
            return;
        }
        for (int i = 0; i < visibleRows; i++) {
            if (i + windowStart > items.length - 1) {
                return;
            }
            if (frame < 10) {
                // Row i starts 2 × width right of x and moves left one slideStep per frame, and
                // lower rows start further out: with 3 rows at frame 1 the top row is offset 2w
                // minus 4 steps and the bottom row 2w minus 2 steps; a row rests at x once the
                // step total reaches 2 × width.
                if ((visibleRows - i) * this.slideStep + frame * this.slideStep < (width << 1)) {
                    items[i + windowStart].draw(g, x + (width << 1) - ((visibleRows - i) * this.slideStep + frame * this.slideStep), y + i * (itemHeight + 6));
                } else {
                    items[i + windowStart].draw(g, x, y + i * (itemHeight + 6));
                }
            } else {
                items[i + windowStart].draw(g, x, y + i * (itemHeight + 6));
            }
        }

        if (frame >= 10 && scrollBar != null) {
            scrollBar.drawBar(g, cursorIndex(), x - 24, y);
            // tick advances only in handleKey, so the arrows change frame on key presses, showing
            // frames 0 and 2 when tick is a multiple of 4.
            arrowSprites.draw(g, tick % 4 == 0 ? 0 : 1, x + (width - arrowSprites.getWidth(0)) / 2, y - 18);
            arrowSprites.draw(g, tick % 4 == 0 ? 2 : 3, x + (width - arrowSprites.getWidth(0)) / 2, y + 180);
        }
    }

    public final SelectBox currentItem() {
        return items[cursorIndex()];
    }

    public final SelectBox itemAt(int index) {
        return items[index];
    }

    /**
     * Absolute index of the highlighted row: the window start plus the cursor's offset within the
     * window.
     */
    private int cursorIndex() {
        return (cursor + windowStart) % rowCount;
    }

    private void setSelected(boolean selected) {
        currentItem().setSelected(selected);
    }

    public final void handleKey(int gameAction) {
        // Counted for every key, including keys ignored below, to drive the arrow frames.
        ++tick;
        switch (gameAction) {
            case 1: {
                setSelected(false);
                // Cursor on the top row of a scrolling list: at the very top it wraps to the last
                // window with the cursor on its last row (10 rows, 7 visible: windowStart 3,
                // cursor 6, index 9); otherwise the window moves up one row.
                if (cursor == 0) {
                    if (visibleRows < rowCount) {
                        if (windowStart == 0) {
                            windowStart = rowCount - visibleRows;
                            cursor = visibleRows - 1;
                        } else {
                            windowStart = (windowStart - 1 + rowCount) % rowCount;
                        }
                        setSelected(true);
                        return;
                    }
                } else if (windowStart > 0 && cursor + windowStart == windowStart + 1) {
                    --windowStart;
                    setSelected(true);
                    return;
                }
                // Plain move up; on a list that fits the window, it wraps from the first row to
                // the last.
                cursor = (cursor - 1 + visibleRows) % visibleRows;
                setSelected(true);
                return;
            }
            case 5: {
                // Right steps a select box to its next option; other boxes ignore it.
                if (currentItem().mode == SelectBox.MODE_SELECT) {
                    currentItem().next();
                }
                return;
            }
            case 6: {
                setSelected(false);
                // Cursor on the last visible row of a scrolling list: at the bottom window it
                // wraps to row 0, otherwise the window moves down one row.
                if (cursor == visibleRows - 1) {
                    if (visibleRows < rowCount) {
                        if (windowStart + visibleRows == rowCount) {
                            windowStart = cursor = 0;
                        } else {
                            windowStart = ++windowStart % rowCount;
                        }
                        setSelected(true);
                        return;
                    }
                } else if (rowCount - windowStart > visibleRows) {
                    if (cursor == visibleRows - 2) {
                        ++windowStart;
                        setSelected(true);
                        return;
                    }
                }
                // Plain move down, wrapping from the last row to the first on a list that fits the
                // window.
                cursor = ++cursor % visibleRows;
                setSelected(true);
                return;
            }
            case 2: {
                // Left steps a select box back; the case then falls into the empty default.
                if (currentItem().mode == SelectBox.MODE_SELECT) {
                    currentItem().prev();
                }
            }
            default:
        }
    }

    /**
     * Widest first-column label, the item's own name.
     */
    private int maxLabelWidth(String[][] labels) {
        int best = 0;
        for (int row = 0; row < labels.length; ++row) {
            int labelWidth = BaseCanvas.stringWidth(BaseCanvas.getFont(), labels[row][0]);
            if (best >= labelWidth) {
                continue;
            }
            best = labelWidth;
        }
        return best;
    }

    /**
     * Widest label from column 1 onward across all rows, that is, the widest option text.
     */
    private static int maxSubLabelWidth(String[][] labels) {
        int best = 0;
        for (int row = 0; row < labels.length; ++row) {
            for (int col = 1; col < labels[row].length; ++col) {
                int labelWidth = BaseCanvas.stringWidth(BaseCanvas.getFont(), labels[row][col]);
                if (best >= labelWidth) {
                    continue;
                }
                best = labelWidth;
            }
        }
        return best;
    }

    private SelectBox[] buildItems(String[][] labels, int[][] ids, int width, int height, int mode, int optionWidth) throws Exception {
        // Labels and ids are matched row by row, so both tables must have the same length.
        if (labels.length != ids.length) {
            throw new Exception(" item length is not enqual listId length !!");
        }
        SelectBox[] boxes = new SelectBox[labels.length];
        for (int row = 0; row < labels.length; ++row) {
            // A row with a single id becomes a plain box, and any extra labels in that row are
            // ignored.
            if (ids[row].length == 1) {
                boxes[row] = ItemList.createItem(ids[row][0], labels[row][0], width, height, mode);
            } else {
                // The first entry of a row is the item itself, the rest are its options.
                int[] childIds = new int[ids[row].length - 1];
                String[] children = new String[labels[row].length - 1];
                System.arraycopy(ids[row], 1, childIds, 0, ids[row].length - 1);
                System.arraycopy(labels[row], 1, children, 0, labels[row].length - 1);
                boxes[row] = ItemList.createGroupItem(ids[row][0], labels[row][0], children, childIds, width, height, optionWidth);
            }
        }
        return boxes;
    }

    private static SelectBox createItem(int id, String label, int width, int height, int mode) throws Exception {
        return new SelectBox(id, true, label, width, height, mode);
    }

    private static SelectBox createGroupItem(int id, String label, String[] children, int[] childIds,
            int width, int height, int optionWidth) throws Exception {
        return new SelectBox(id, label, children, childIds, width, height, optionWidth);
    }
}
