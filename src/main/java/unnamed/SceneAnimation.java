/*
 * Plays a short line-sweep animation built from sprite pieces. setFrame picks a line number and a
 * cell and rewinds the counter to 0; each later draw call paints the current frame (only when mode
 * is 0) and then advances the counter by one. drawSlot sends line numbers 1 to 16, in pairs, to
 * eight static routines, one per direction and play order. Each odd number draws a three-frame
 * line moved by a per-cell offset, and each even number draws a five-frame line that moves along
 * at most one axis. Every piece is drawn through GameScreen2.sprites[0] relative to
 * GameScreen2.offsetX and GameScreen2.offsetY, so the whole animation moves with those shared
 * origins. isFinished becomes true after seven draws, so the counts past the last drawn frame draw
 * no sprites and act as a pause.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SceneAnimation {
    /**
     * Fixed at construction. A nonzero mode still lets draw advance frameCount, so isFinished
     * times out just as it does when frames are painted.
     */
    private int mode = 0;     // 只有 0 时才绘制
    /**
     * Set to 0 by setFrame and raised by one on every draw call. The routines only match 0 to 2 or
     * 0 to 4, so any higher count draws no sprites.
     */
    private int frameCount = 0;   ///当前动画帧数
    private int cell = -1;    //位置偏移选择
    /**
     * Starts at -1, which matches no branch in drawSlot, so only the graphics setup runs before
     * setFrame. Values from 1 to 16 select a routine.
     */
    private int line = -1;   //线条动画编号

    /**
     * Only stores the mode. Cell and line keep their -1 defaults, so a draw before setFrame paints
     * no sprites but still advances the counter.
     */
    public SceneAnimation(int mode) throws Exception {
        this.mode = mode;
    }

    public final void draw(Graphics g) {
        if (this.mode == 0) {
            drawSlot(g, this.cell, this.line, this.frameCount);
        }

        // Runs whether or not mode is 0, so the counter and isFinished advance even when nothing
        // is painted.
        this.frameCount++;
    }

    // 设置动画参数并从第0帧开始
    public final void setFrame(int cell, int line) {
        // A call while an earlier line is still playing drops that line at whatever frame it
        // reached, and the next draw shows frame 0 of the new line.
        this.cell = cell;
        this.line = line;
        this.frameCount = 0;
    }

    /**
     * True from the seventh draw after setFrame onward, because draws show counts 0 through 6 and
     * the test is > 6. Even the longest, five-frame lines are therefore followed by two draws
     * (counts 5 and 6) that paint no sprites, and short lines by four (counts 3 to 6).
     */
    public final boolean isFinished() {
        if (this.frameCount > 6) {
            return true;
        }

        return false;
    }

    /**
     * Runs the graphics setup on every call, even when line matches nothing, then picks one of
     * eight routines by line pair. The routines read no instance state, only the three arguments
     * and the GameScreen2 statics.
     */
    private void drawSlot(Graphics g, int cell, int line, int frameCount) {
        BaseCanvas.beginPaint(g);

        // As an RGB value for Graphics.setColor, 0 is 0x000000, black. It is set before any sprite
        // is drawn.
        g.setColor(0);

        // line 选择线条方向和播放顺序
        if (line == 1 || line == 2) {
            // Any line outside 1 to 16, including the initial -1, falls through every branch and
            // draws no sprites. Note that 5 and 6 go to the vertical backward routine and 7 and 8
            // to the forward one.
            drawHorizontalForward(g, line, cell, frameCount);
        } else if (line == 3 || line == 4) {
            drawHorizontalBackward(g, line, cell, frameCount);
        } else if (line == 5 || line == 6) {
            drawVerticalBackward(g, line, cell, frameCount);
        } else if (line == 7 || line == 8) {
            drawVerticalForward(g, line, cell, frameCount);
        } else if (line == 9 || line == 10) {
            drawDiagonalRightForward(g, line, cell, frameCount);
        } else if (line == 11 || line == 12) {
            drawDiagonalRightBackward(g, line, cell, frameCount);
        } else if (line == 13 || line == 14) {
            drawDiagonalLeftForward(g, line, cell, frameCount);
        } else if (line == 15 || line == 16) {
            drawDiagonalLeftBackward(g, line, cell, frameCount);
        }
    }

    private static void drawHorizontalForward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;
        if (line == 1) {
            // Offsets step 84 px in x and 48 px in y. Cells 1, 4 and 7 sit at x offset 0 and cells
            // 2, 5 and 8 at 84. Cells 1 and 2 sit at y 0, cells 4 and 5 at 48, and cells 7 and 8
            // at 96. Any other cell, including -1, leaves both offsets at 0 and draws where cell 1
            // would.
            if (cell == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 2) {
                offsetX = 84;
                offsetY = 0;
            } else if (cell == 4) {
                offsetX = 0;
                offsetY = 48;
            } else if (cell == 5) {
                offsetX = 84;
                offsetY = 48;
            } else if (cell == 7) {
                offsetX = 0;
                offsetY = 96;
            } else if (cell == 8) {
                offsetX = 84;
                offsetY = 96;
            }

            // Trace for cell 5, with offsets (84, 48). Frame 0 puts pieces at x =
            // GameScreen2.offsetX + 96 and + 126, y = GameScreen2.offsetY + 114. Frame 1 spans x +
            // 96 to + 210. Frame 2 keeps only + 180 and + 210.
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 42 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                // This is the full line: the same left start as frame 0 plus two middle pieces,
                // ending at 126, where frame 2 also ends.
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                // Only the right stub is left, so over three frames the line appears at the left,
                // stretches across and ends at the right.
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        } else if (line == 2) {
            // Only y moves, 48 px per row, for cells 1, 4 and 7. offsetX stays 0 for every cell,
            // so this long line always starts at x 12, and other cells draw at row 0.
            if (cell == 1) {
                offsetY = 0;
            } else if (cell == 4) {
                offsetY = 48;
            } else if (cell == 7) {
                offsetY = 96;
            }

            if (frameCount == 0) {
                // Frames 0, 1 and 2 move the end piece from 54 to 138 to 210 while the start stays
                // at 12.
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                // Frame 2 is the full six-piece line from 12 to 210, with four middle pieces 42 px
                // apart.
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 3) {
                // Frames 3 and 4 move the start to 96 and then 180 while the end stays at 210, so
                // the line retracts toward the right.
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        }
    }

    private static void drawHorizontalBackward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;
        if (line == 3) {
            if (cell == 2) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 3) {
                offsetX = 84;
                offsetY = 0;
            } else if (cell == 5) {
                offsetX = 0;
                offsetY = 48;
            } else if (cell == 6) {
                offsetX = 84;
                offsetY = 48;
            } else if (cell == 8) {
                offsetX = 0;
                offsetY = 96;
            } else if (cell == 9) {
                offsetX = 84;
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 42 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        } else if (line == 4) {
            if (cell == 3) {
                offsetY = 0;
            } else if (cell == 6) {
                offsetY = 48;
            } else if (cell == 9) {
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        }
    }

    private static void drawVerticalForward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 7) {
            // Cells 1 to 6 map to columns at x 0, 78 and 162 and rows at y 0 and 48, so the column
            // gaps are 78 px and then 84 px. Cells 7 to 9 and any other value leave (0, 0).
            if (cell == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 2) {
                offsetX = 78;
                offsetY = 0;
            } else if (cell == 3) {
                offsetX = 162;
                offsetY = 0;
            } else if (cell == 4) {
                offsetX = 0;
                offsetY = 48;
            } else if (cell == 5) {
                offsetX = 78;
                offsetY = 48;
            } else if (cell == 6) {
                offsetX = 162;
                offsetY = 48;
            }

            if (frameCount == 0) {
                // Trace for cell 6, with offsets (162, 48). Frame 0 draws at x =
                // GameScreen2.offsetX + 210, y = GameScreen2.offsetY + 96 and + 120. Frame 1 fills
                // y + 96 to + 168. Frame 2 keeps + 144 and + 168.
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            }
        } else if (line == 8) {
            // Only x moves here, by cell 1, 2 or 3. The y terms are written as + 0, so offsetY is
            // not read and the line always starts at y 48.
            if (cell == 1) {
                offsetX = 0;
            } else if (cell == 2) {
                offsetX = 78;
            } else if (cell == 3) {
                offsetX = 162;
            }

            if (frameCount == 0) {
                // Frames 0 to 2 keep the top at 48 and move the bottom piece to 72, 120 and 168.
                // Frames 3 and 4 move the top to 96 and 144 while the bottom stays at 168.
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            }
        }

    }

    private static void drawVerticalBackward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 5) {
            if (cell == 4) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 5) {
                offsetX = 78;
                offsetY = 0;
            } else if (cell == 6) {
                offsetX = 162;
                offsetY = 0;
            } else if (cell == 7) {
                offsetX = 0;
                offsetY = 48;
            } else if (cell == 8) {
                offsetX = 78;
                offsetY = 48;
            } else if (cell == 9) {
                offsetX = 162;
                offsetY = 48;
            }

            if (frameCount == 0) {
                // Draws the bottom stub first (y 96 and 120), then the full line from 48 to 120,
                // then the top stub (48 and 72).
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
            }
        } else if (line == 6) {
            // Cells 7, 8 and 9 pick the column. y is fixed at + 0, so the long line spans y 48 to
            // 168 whatever the cell.
            if (cell == 7) {
                offsetX = 0;
            } else if (cell == 8) {
                offsetX = 78;
            } else if (cell == 9) {
                offsetX = 162;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
            }
        }
    }

    private static void drawDiagonalRightForward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 9) {
            // Only cells 1, 2, 4 and 5 are matched. Cell 2 moves x by 90 while cell 5 moves it by
            // 72, so the offsets do not form an even grid. Other cells draw at (0, 0), the same as
            // cell 1.
            if (cell == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 5) {
                offsetX = 72;
                offsetY = 48;
            } else if (cell == 2) {
                offsetX = 90;
                offsetY = 0;
            } else if (cell == 4) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                // Trace for cell 5, with offsets (72, 48). Frame 0 draws at (GameScreen2.offsetX +
                // 90, GameScreen2.offsetY + 90) and (+ 126, + 108). Frame 1 runs from (+ 90, + 90)
                // to (+ 198, + 156). Frame 2 keeps (+ 162, + 138) and (+ 198, + 156).
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                // Only the end stub remains: the start piece at (90, 90) and the end piece at
                // (126, 108).
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            }
        } else if (line == 10) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            }
        }
    }

    private static void drawDiagonalRightBackward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 11) {
            if (cell == 5) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 9) {
                offsetX = 72;
                offsetY = 48;
            } else if (cell == 6) {
                offsetX = 90;
                offsetY = 0;
            } else if (cell == 8) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                // Frame 0 is the end stub, frame 1 the full four-piece line, and frame 2 the start
                // stub at (18, 42) and (54, 60).
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            }
        } else if (line == 12) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
            }
        }
    }

    private static void drawDiagonalLeftForward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 13) {
            // x offsets are 0 or -72, so the line can only move left from its base. Cells 2 and 5
            // shift 72 px left, and cells 5 and 6 shift 48 px down. Unmatched cells stay at (0,
            // 0), like cell 3.
            if (cell == 3) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 5) {
                offsetX = -72;
                offsetY = 48;
            } else if (cell == 2) {
                offsetX = -72;
                offsetY = 0;
            } else if (cell == 6) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                // Trace for cell 5, with offsets (-72, 48). Frame 0 draws at (GameScreen2.offsetX
                // + 138, GameScreen2.offsetY + 90) and (+ 102, + 108). Frame 1 spans (+ 138, + 90)
                // to (+ 30, + 156). Frame 2 keeps (+ 66, + 138) and (+ 30, + 156).
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            }
        } else if (line == 14) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            }
        }
    }

    private static void drawDiagonalLeftBackward(Graphics g, int line, int cell, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (line == 15) {
            if (cell == 5) {
                offsetX = 0;
                offsetY = 0;
            } else if (cell == 7) {
                offsetX = -72;
                offsetY = 48;
            } else if (cell == 4) {
                offsetX = -72;
                offsetY = 0;
            } else if (cell == 8) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            }
        } else if (line == 16) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
            }
        }
    }
}
