/*
 * Draws and runs a framed message panel in one of three modes: a plain box, a two-label choice, or
 * a text box that can show a picture. createFull sets the mode, text, origin, background and
 * bounds, and each change of bounds rewraps the text into lines that fit the content area. Each
 * advance call steps a shared frame counter and applies one key. paint uses that counter for a
 * four-step grow animation on open and a shrink on close, for blinking scroll arrows, and in list
 * mode 1 for revealing one character per paint while typing. run repeats advance every 100 ms
 * until the box becomes inactive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBox extends BaseCanvas
{
    private static final int WAIT_MODE = 0;
    private static final int SELECT_MODE = 1;
    private static final int TEXT_MODE = 2;

    /**
     * Number of frames the open and close animations take; advance deactivates a closing box once
     * frame reaches it, and the scroll arrows blink over cycles of this length.
     */
    private final int animationFrames = 4;
    /**
     * Pixel width of one sample CJK glyph, used to centre the one-character choice labels and to
     * place the cursor square beside them.
     */
    public static final int glyphWidth = BaseCanvas.stringWidth(BaseCanvas.getFont(), "取");
    public static final int lineHeight;
    private int mode = 0;
    /**
     * 0 pages the list a whole window at a time; 1 scrolls by single lines and, while typing,
     * reveals text one character per paint.
     */
    private int listMode = 0;
    /**
     * Selects the textX placement: 0 is left with an 18 px margin, 1 is centred, 2 is right with
     * an 18 px margin.
     */
    private int alignment = 0;
    private int originX = 0;
    private int originY = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Inner area used by text and arrows; setInsetBounds offsets it from the origin and setBounds
     * sets its size.
     */
    private int contentX = 0;
    private int contentY = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Incremented once per advance call; open resets it when the box is inactive, and close resets
     * it when the box is not already closing.
     */
    private int frame = 0;
    /**
     * Typewriter position: while typing, the first charPos characters of lines[lineIndex] are
     * shown.
     */
    private int charPos = 0;
    private int lineIndex = 0;
    private String text = " ";
    /**
     * Wrapped text, rebuilt by setText, which setBounds also calls.
     */
    private String[] lines;
    private Sprite picture = null;
    /**
     * True while the typewriter reveal runs; open sets it only in TEXT_MODE, and the scroll arrows
     * stay hidden while it holds.
     */
    public boolean typing;
    /**
     * True from open until the close animation has played out.
     */
    public boolean active;
    private boolean closing = false;
    /**
     * Choice cursor: 0 marks the left label and 1 the right; left and right keys toggle it in
     * SELECT_MODE.
     */
    public int cursorSide = 0;
    private Sprite background = null;
    private Sprite arrowSprite = null;
    private int backgroundIndex = 0;
    private int arrowIndex = 0;
    private boolean leftSide = true;
    private int pictureIndex = 0;
    private int scrollOffset = 0;
    /**
     * Rows that fit in the content area, computed in setBounds from contentHeight and lineSpacing.
     */
    private int visibleLines = 0;
    private int lineSpacing = lineHeight + 2;
    private boolean showImage = true;
    private boolean showText = true;

    public int drawColor = 0xff;

    static
    {
        lineHeight = BaseCanvas.getFont().getHeight();
    }

    public MessageBox()
    {
        // lays out an empty box so that the line list is never null
        this.setOrigin(0, 0);
        this.setSize(0, 0);
        // setSize(0, 0) makes setBounds compute -24 / lineSpacing, which is negative for any
        // spacing up to 24, so the row count is reset to 0.
        this.visibleLines = 0;
    }

    public static MessageBox create(Sprite background, int backgroundIndex, int mode, int listMode, String text, int x, int y, int width, int height)
    {
        // Uses the whole box as the content area, with no inset.
        return createFull(background, backgroundIndex, mode, listMode, text, x, y, width, height, 0, 0, width, height);
    }

    public static MessageBox createFull(Sprite background, int backgroundIndex, int mode, int listMode, String text, int originX, int originY, int width, int height, int contentX, int contentY, int contentWidth, int contentHeight)
    {
        MessageBox box = new MessageBox();

        box.setMode(mode, listMode);
        // setBounds below calls setText again, so the final wrap uses the real content width and
        // not the zero width left by the constructor.
        box.setText(text);
        box.setInsetBounds(originX, originY, contentX, contentY);
        box.setBackground(background, backgroundIndex);
        // With a null arrow sprite, paint draws the scroll arrows as filled triangles.
        box.setArrowSprite(null, 0);

        switch (mode)
        {
            case WAIT_MODE:  //WAIT_MODE == 0
                box.setBounds(width, height, contentWidth, contentHeight);
                break;

            case SELECT_MODE: //SELECT_MODE == 1
                // Content height is one text line shorter, so the list ends above the row where
                // paint draws the two choice labels.
                box.setBounds(width, height, width, height - lineHeight);
                break;

            case TEXT_MODE: //TEXT_MODE == 2
                box.setBounds(width, height, contentWidth, contentHeight);
                // setSide(true) resets the content inset to 48 px right of the origin and 0 px
                // down, replacing the contentX and contentY passed in.
                box.setSide(true);
                break;
        }

        return box;
    }

    private void setSize(int width, int height)
    {
        // The content area equals the whole box.
        this.setBounds(width, height, width, height);
    }

    private void setBounds(int width, int height, int contentWidth, int contentHeight)
    {
        this.width = width;
        this.height = height;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        // Example: with lineHeight 16, lineSpacing is 18, so contentHeight 120 gives (120 - 24) /
        // 18 = 5 rows; drawList starts its rows 12 px below contentY.
        this.visibleLines = (this.contentHeight - 24) / this.lineSpacing;
        // Rewrapping also resets the scroll and typing positions.
        this.setText(this.text);
    }

    private void setOrigin(int originX, int originY)
    {
        this.originX = originX;
        this.originY = originY;
        // Without an inset, the content area starts at the origin.
        this.contentX = originX;
        this.contentY = originY;
    }

    private void setInsetBounds(int x, int y, int insetX, int insetY)
    {
        this.originX = x;
        this.originY = y;
        // insetX and insetY are offsets from the new origin, not absolute positions.
        this.contentX = x + insetX;
        this.contentY = y + insetY;
    }

    private void setMode(int mode, int listMode)
    {
        this.mode = mode;
        this.listMode = listMode;
    }

    private void setBackground(Sprite background, int backgroundIndex)
    {
        this.background = background;
        this.backgroundIndex = backgroundIndex;
    }

    private void setArrowSprite(Sprite sprite, int index)
    {
        this.arrowSprite = sprite;
        this.arrowIndex = index;
    }

    /**
     * Paints nothing while inactive. For the first four frames after open or close it draws only
     * the animated panel. After that it draws the full panel, the text, the extras for the mode
     * and the scroll arrows.
     */
    public final void paint(Graphics g)
    {
        if(!this.active)
        {
            return;
        }
        else if(this.frame < this.animationFrames)
        {
            if(!this.closing)
            {
                // Opening grows the panel from its centre: at frame k the size is k/4 of full and
                // the corner moves in by half of the missing part, so width 200 at frame 1 gives
                // size 50 at originX + 75.
                if(this.frame == 0)
                {
                    BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 4 / 4 / 2, this.originY + this.height * 4 / 4 / 2, 0, 0);
                }
                else if(this.frame == 1)
                {
                    BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 3 / 4 / 2, this.originY + this.height * 3 / 4 / 2, this.width / 4, this.height / 4);
                }
                else if(this.frame == 2)
                {
                    BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 2 / 4 / 2, this.originY + this.height * 2 / 4 / 2, this.width * 2 / 4, this.height * 2 / 4);
                }
                else if(this.frame == 3)
                {
                    BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 1 / 4 / 2, this.originY + this.height * 1 / 4 / 2, this.width * 3 / 4, this.height * 3 / 4);
                }
            }
            else if(this.frame == 0)
            {
                // Closing runs the same steps in reverse, from full size at frame 0 down to a
                // quarter at frame 3; advance then deactivates the box.
                BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX, this.originY, this.width, this.height);
            }
            else if(this.frame == 1)
            {
                BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 1 / 4 / 2, this.originY + this.height * 1 / 4 / 2, this.width * 3 / 4, this.height * 3 / 4);
            }
            else if(this.frame == 2)
            {
                BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 2 / 4 / 2, this.originY + this.height * 2 / 4 / 2, this.width * 2 / 4, this.height * 2 / 4);
            }
            else if(this.frame == 3)
            {
                BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX + this.width * 3 / 4 / 2, this.originY + this.height * 3 / 4 / 2, this.width / 4, this.height / 4);
            }

            // Text and extras wait until the animation has finished.
            return;
        }
        else
        {
            BaseCanvas.drawPanel(g, this.background, this.backgroundIndex, this.originX, this.originY, this.width, this.height);

            if(this.showText)
            {
                this.drawList(g);
            }

            if(this.mode == SELECT_MODE)
            {
                if(this.showText)
                {
                	BaseCanvas.setColor(g, 0xFFFFFF);
                    // The labels are centred on the quarter and three-quarter points of the width,
                    // at the bottom edge minus lineHeight minus 6.
                    BaseCanvas.drawText(g, "是", this.originX + this.width / 4 - glyphWidth / 2, this.originY + this.height - lineHeight - 6);
                    BaseCanvas.drawText(g, "否", this.originX + this.width * 3 / 4 - glyphWidth / 2, this.originY + this.height - lineHeight - 6);
                    // The 6 px square marks the chosen label: it uses width/4 for side 0 and
                    // 3*width/4 otherwise, then steps left of the centred glyph. Example: width
                    // 200 and glyphWidth 16 give originX + 50 - 8 - 6 = originX + 36.
                    g.fillRect(this.originX + (this.cursorSide == 0?this.width:this.width * 3) / 4 - glyphWidth / 2 - 6, this.originY + this.height - lineHeight - 6, 6, 6);
                }
            }
            else if(this.mode == TEXT_MODE)
            {
                if(this.showImage && this.picture != null)
                {
                    // drawColor fills a 48 px square behind the picture, and background frame 9 is
                    // drawn over the picture.
                    g.setColor(this.drawColor);

                    if(this.leftSide)
                    {
                        g.fillRect(this.originX + 12, this.originY + 12, 48, 48);
                        this.picture.draw(g, this.pictureIndex, this.originX + 12, this.originY + 12);
                        this.background.draw(g, 9, this.originX + 12, this.originY + 12);
                    }
                    else
                    {
                        // On the right side, x comes from the picture's own width, 12 px in from
                        // the right edge, while the fill square stays 48 px wide.
                        g.fillRect(this.originX + this.width - this.picture.getWidth(this.pictureIndex) - 12, this.originY + 12, 48, 48);
                        this.picture.draw(g, this.pictureIndex, this.originX + this.width - this.picture.getWidth(this.pictureIndex) - 12, this.originY + 12);
                        this.background.draw(g, 9, this.originX + this.width - this.picture.getWidth(this.pictureIndex) - 12, this.originY + 12);
                    }
                }
            }

            if(this.showText && !this.typing)
            {
            	BaseCanvas.setColor(g, 0xFFFFFF);

                // The up arrow shows only when lines are scrolled off the top, and it blinks: it
                // is drawn when frame % 4 is 0 or 1, half of each cycle.
                if(this.scrollOffset > 0 && (this.frame % this.animationFrames == 0 || this.frame % this.animationFrames == 1))
                {
                    if(this.arrowSprite != null)
                    {
                        this.arrowSprite.draw(g, this.arrowIndex, this.contentX + (this.contentWidth - this.arrowSprite.getWidth(this.arrowIndex)) / 2, this.contentY + 6);
                    }
                    else
                    {
                        g.fillTriangle(this.contentX + this.contentWidth / 2, this.contentY + 6, this.contentX + this.contentWidth / 2 - 6, this.contentY + 12, this.contentX + this.contentWidth / 2 + 6, this.contentY + 12);
                    }
                }

                // The down arrow shows while lines remain below the window; it uses the arrow
                // sprite's next frame, centred with the width of the up frame.
                if(this.scrollOffset + this.visibleLines < this.lines.length && (this.frame % this.animationFrames == 0 || this.frame % this.animationFrames == 1))
                {
                    if(this.arrowSprite != null)
                    {
                        this.arrowSprite.draw(g, this.arrowIndex + 1, this.contentX + (this.contentWidth - this.arrowSprite.getWidth(this.arrowIndex)) / 2, this.contentY + this.contentHeight - 6);
                    }
                    else
                    {
                        g.fillTriangle(this.contentX + this.contentWidth / 2, this.contentY + this.contentHeight - 6, this.contentX + this.contentWidth / 2 - 6, this.contentY + this.contentHeight - 12, this.contentX + this.contentWidth / 2 + 6, this.contentY + this.contentHeight - 12);
                    }
                }
            }

        }
    }

    /**
     * Opens the box, then passes the current game action and key code to advance every 100 ms
     * until the box is inactive; it returns null.
     */
    public final BaseCanvas run() throws Exception
    {
        this.open();

        while(this.active)
        {
            this.advance(BaseCanvas.gameAction, BaseCanvas.keyCode);
            BaseCanvas.pause(100L);
        }

        return null;
    }

    public final void advance(int key, int code)
    {
        if(this.active)
        {
            // frame rises before the key is handled, so a close caused by this key starts at frame
            // 0 and needs four more calls before the box deactivates.
            ++this.frame;
            this.handleKey(key);
            if(this.frame >= this.animationFrames && this.closing)
            {
                this.active = false;
                this.closing = false;
            }
        }

    }

    public final void setText(String value)
    {
        // null is replaced by a single space so splitText never receives null.
        this.text = value == null?" ":value;
        // The wrap width is contentWidth minus 30.
        this.lines = splitText(this.text, this.contentWidth - 30);
        this.charPos = 0;
        this.lineIndex = 0;
        this.scrollOffset = 0;
    }

    public final void open()
    {
        // Reopening a box that is already active keeps its frame, so the grow animation is not
        // replayed.
        if(!this.active)
        {
            this.frame = 0;
        }

        this.active = true;
        this.closing = false;
        // Only TEXT_MODE starts with the typewriter reveal.
        this.typing = this.mode == TEXT_MODE;
    }

    public final void close()
    {
        // A second close during the shrink does not restart it.
        if(!this.closing)
        {
            this.frame = 0;
        }

        this.closing = true;
        this.typing = false;
        this.charPos = 0;
        this.lineIndex = 0;
        this.scrollOffset = 0;
    }

    public final void setShowFlags(boolean image, boolean textVisible)
    {
        this.showImage = image;
        this.showText = textVisible;
    }

    public final void setSide(boolean left)
    {
        this.leftSide = left;
        // Only the horizontal inset moves; contentWidth is unchanged and the text is not
        // rewrapped.
        this.setInsetBounds(this.originX, this.originY, left ? 48 : 0, 0);
    }

    public final void toggleSide()
    {
        this.setSide(!this.leftSide);
    }

    public final void finishTyping()
    {
        if(this.typing)
        {
            // Jumps to the last full window: with 12 lines and 5 rows the offset becomes 7, and
            // with no more lines than rows it is 0; clearing typing makes drawList print every
            // visible line in full.
            this.scrollOffset = this.lines.length - this.visibleLines <= 0?0:this.lines.length - this.visibleLines;
            this.typing = false;
        }
    }

    public final void setPicture(Sprite sprite, int index)
    {
        this.picture = sprite;
        this.pictureIndex = index;
    }

    /**
     * The values 1, 2, 5, 6 and 8 match the MIDP Canvas game actions UP, LEFT, RIGHT, DOWN and
     * FIRE. Up and down return without clearKeys unless they break while typing; left and right
     * clear the keys themselves.
     */
    private void handleKey(int key)
    {
        switch(key)
        {
            case 1:
                if(listMode == 1 && typing)//如果是连续列表且正在打字
                {
                	break;
                }
                // Scrolling applies only when the wrapped lines are taller than the content height
                // minus its 24 px margin.
                if(this.lines.length * this.lineSpacing > this.contentHeight - 24)
                {
                    if(this.listMode == 0)
                    {
                        // Pages up by visibleLines and stops at 0: with 5 rows, offset 7 becomes
                        // 2, and any offset of 5 or less becomes 0.
                        this.scrollOffset = this.scrollOffset > this.visibleLines ? this.scrollOffset - this.visibleLines:0;
                    }
                    else if(this.listMode == 1)
                    {
                        this.scrollOffset = this.scrollOffset - 1 <= 0 ? 0 : this.scrollOffset - 1;
                    }
                }

                return;
            case 2:
            case 5:
                if(this.mode == SELECT_MODE)
                {
                    // Pre-increment followed by modulo 2 toggles between 0 and 1.
                    this.cursorSide = ++this.cursorSide % 2;
                }
            	BaseCanvas.clearKeys();
                return;
            case 6:
            	if(listMode == 1 && typing)//如果是连续列表且正在打字
                {
                	break;
                }
                if(this.lines.length * this.lineSpacing > this.contentHeight - 24)
                {
                    if(this.listMode == 0)
                    {
                        // Pages down only when the next window would start on an existing line:
                        // with 12 lines and 5 rows the offset goes 0, 5, 10 and then stays at 10.
                        this.scrollOffset = this.scrollOffset + this.visibleLines < this.lines.length ? this.scrollOffset + this.visibleLines:this.scrollOffset;
                    }
                    else if(this.listMode == 1)
                    {
                        // Steps down one line but stops at lines.length - visibleLines, where the
                        // last line sits on the bottom row.
                        this.scrollOffset = this.scrollOffset >= this.lines.length - this.visibleLines ? this.lines.length - this.visibleLines : this.scrollOffset + 1;
                    }
                }

                return;
            case 8:
                // Fire leaves a TEXT_MODE box open.
                if(this.mode == TEXT_MODE)
                {
                    return;
                }
                this.close();
                break;
            default:
                return;
        }

        BaseCanvas.clearKeys();
    }

    /**
     * listMode 0 prints the window of rows that starts at scrollOffset. listMode 1 prints the rows
     * above the typing line in full, then the typing line up to charPos, and stops there; charPos
     * advances inside this method, so the reveal moves once per paint.
     */
    private void drawList(Graphics g)
    {
        BaseCanvas.beginPaint(g);
    	BaseCanvas.setColor(g, 0xFFFFFF);
        if(this.listMode == 0)
        {
            for(int row = 0; row < this.visibleLines; ++row)
            {
                if(this.scrollOffset + row < this.lines.length)
                {
                    BaseCanvas.drawText(g, this.lines[this.scrollOffset + row], this.textX(this.lines[this.scrollOffset + row]), this.contentY + 12 + row * this.lineSpacing);
                }
            }
        }
        else if(this.listMode == 1)
        {
            for(int row = 0; row < this.visibleLines; ++row)
            {
                if(this.lineIndex < this.lines.length && this.scrollOffset + row < this.lines.length)
                {
                    String line = this.lines[this.scrollOffset + row];
                    // For a 3-character line, successive paints show 0, 1, 2 and 3 characters;
                    // after the fourth, charPos is 4 > 3 and lineIndex moves on.
                    if(this.lineIndex == this.scrollOffset + row && this.typing)
                    {
                        BaseCanvas.drawText(g, line.substring(0, this.charPos), this.textX(line.substring(0, this.charPos)), this.contentY + 12 + row * this.lineSpacing);
                        ++this.charPos;
                        if(this.charPos > line.length())
                        {
                            ++this.lineIndex;
                            // Past the last line, typing ends and lineIndex stays on the last
                            // line.
                            if(this.lineIndex > this.lines.length - 1)
                            {
                                this.lineIndex = this.lines.length - 1;
                                this.charPos = line.length() - 1;
                                this.typing = false;
                            }
                            else
                            {
                                this.charPos = 0;
                            }

                            // When the finished line was on the bottom row and more lines follow,
                            // the window scrolls by one and the rest of this paint is skipped.
                            if(row == this.visibleLines - 1 && this.scrollOffset + this.visibleLines < this.lines.length)
                            {
                                ++this.scrollOffset;
                                return;
                            }
                        }
                        // Rows below the line being typed are not drawn yet.
                        break;
                    }

                    BaseCanvas.drawText(g, line, this.textX(line), this.contentY + 12 + row * this.lineSpacing);
                }
            }
        }

    }

    private int textX(String line)
    {
        switch(this.alignment)
        {
            case 1:
            {
                int textWidth = BaseCanvas.stringWidth(BaseCanvas.getFont(), line);
                // Example: contentWidth 200 and a 120 px line give contentX + 40.
                return this.contentX + (this.contentWidth - textWidth) / 2;
            }
            case 2:
            {
                int textWidth = BaseCanvas.stringWidth(BaseCanvas.getFont(), line);
                // Right alignment keeps an 18 px margin, like the default left margin.
                return this.contentX + this.contentWidth - 18 - textWidth;
            }
            default:
                return this.contentX + 18;
        }
    }
}
