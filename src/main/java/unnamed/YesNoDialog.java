/*
 * Shows a centred text box that wraps and scrolls its text and, in mode 1, offers two choice
 * buttons. The constructors load the frame sprites, and setSize must then be called, because it
 * builds the background and computes the layout and wrapped lines that run and paint rely on. run
 * polls BaseCanvas.gameAction in a 200 ms loop, changing scrollOffset or selected, until action 8
 * ends it. The caller then reads selected (0 for the left button, 1 for the right).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 是否对话框类
public final class YesNoDialog extends BaseCanvas {
    // 运行标志
    private int running = 1;
    // 类型（0表示对话框，1表示是否对话框）
    private int mode;
    // 对话框文本
    private String text;
    // 分割后的文本行
    private String[] lines;
    // 矩形框的左上角坐标
    private int left;
    private int top;
    // 矩形框的宽度
    private int width;
    // 矩形框的高度
    private int height;
    // 文本区的左上角坐标
    private int contentLeft;
    private int contentTop;
    // 文本区的宽度
    private int contentWidth;
    // 文本区的高度
    private int contentHeight;
    // 选择结果
    public int selected = 0;
    // 可显示的行数
    private int visibleLines;
    // 滚动偏移量
    private int scrollOffset = 0;
    /**
     * Pre-rendered frame of exactly width by height, built once in setSize so that painting only
     * blits it.
     */
    private Image background;
    private SpriteSheet resources;
    private Sprite frameSprites;
    private Sprite scrollArrow;
    /**
     * Counts loop passes; the arrows show frame 0 or 2 on every fourth tick and frame 1 or 3
     * otherwise, which makes them blink.
     */
    private int tick;
    private boolean centerText = false;

    /**
     * The public constructors chain through here, so every instance tries to load its sprites
     * before setSize needs them.
     */
    private YesNoDialog(int mode, String text) {
        this.mode = mode;
        this.text = text;
        this.loadResources();
    }

    // 带滚动箭头的构造方法
    public YesNoDialog(int mode, String text, Sprite scrollArrow) {
        this(mode, text);
        this.scrollArrow = scrollArrow;
    }

    public YesNoDialog(int mode, String text, Sprite scrollArrow, boolean centerText) {
        this(mode, text, scrollArrow);
        this.centerText = centerText;
    }

    private void loadResources() {
        try {
            // Each resource is loaded only if it is not already set.
            if (this.resources == null)
                this.resources = SpriteSheet.load("gtfi1", null);
            if (this.frameSprites == null)
                this.frameSprites = Sprite.load(this.resources, "gafi1", null);
        } catch (Exception e) {
        }
    }

    // 将文本按照指定的宽度分割为若干行
    private String[] wrapText(String text) {
        return BaseCanvas.splitText(text, this.contentWidth);
    }

    // 设置大小
    public final void setSize(int width, int height) throws Exception {
        this.background = this.createBackground(width, height);
        this.width = width;
        this.height = height;
        // Centres the box on screen, e.g. screen 176 wide and width 160 gives left = 8.
        this.left = (BaseCanvas.getScreenWidth() - this.width) / 2;
        this.top = (BaseCanvas.getScreenHeight() - this.height) / 2;
        this.contentLeft = this.left + 6;
        this.contentTop = this.top + 6;
        // Without an arrow this leaves a 6 px margin on each side (width - 12). With an arrow it
        // also reserves a column as wide as the arrow's height, e.g. 160 - 12 - 8 = 140.
        this.contentWidth = (scrollArrow == null ? this.width : this.width - 12) - (scrollArrow == null ? 12 : scrollArrow.getHeight(0));
        if (this.mode == 0) {
            this.contentHeight = this.height - 12;
        } else if (this.mode == 1) {
            // Mode 1 keeps two font heights at the bottom for the buttons; any other mode leaves
            // contentHeight unchanged.
            this.contentHeight = this.height - 2 * BaseCanvas.fontHeight(true);
        }
        this.lines = this.wrapText(this.text);
        // Wrapping uses the narrower width first; only a single line gets the arrow column back,
        // since it can never scroll.
        if (scrollArrow != null && this.lines.length == 1)
            this.contentWidth += scrollArrow.getHeight(0);
        // Integer division, e.g. height 100 in mode 0 gives 88, and with font height 16 gives 5
        // visible lines.
        this.visibleLines = this.contentHeight / BaseCanvas.fontHeight(true);
    }

    // 运行循环
    public final BaseCanvas run() throws Exception {
        // Draws the dialog once before any input is handled.
        BaseCanvas.refresh();
        while (this.running == 1) {
            this.tick++;
            switch (BaseCanvas.gameAction) {
                case 1: {
                    // up
                    this.scrollOffset--;
                    if (this.scrollOffset < 0)
                        this.scrollOffset = 0;
                    break;
                }
                case 6: {
                    // down
                    this.scrollOffset++;
                    // Stops once the last line is on screen, e.g. 8 lines with 5 visible caps the
                    // offset at 3; with fewer lines than fit, it falls back to 0.
                    if (this.scrollOffset + this.visibleLines > this.lines.length)
                        this.scrollOffset--;
                    break;
                }
                case 2: {
                    // left
                    this.selected = 0;
                    break;
                }
                case 5: {
                    // right
                    this.selected = 1;
                    break;
                }
                case 8: {
                    // ok
                    this.running = 0;
                    break;
                }
            }
            BaseCanvas.refresh();
            // One scroll step or selection change per 200 ms pass while gameAction holds that
            // value.
            BaseCanvas.pause(200L);
        }
        // The result is conveyed through selected, not through the return value.
        return null;
    }

    // 绘制对话框
    public final void paint(Graphics graphics) {
        this.drawDialog(graphics);
    }

    private void drawDialog(Graphics graphics) {
        BaseCanvas.drawImage(graphics, this.background, this.left, this.top);
        // Arrows appear only when an arrow sprite was given and the text overflows. At the top
        // only the lower arrow shows, in the middle both show, and at the end only the upper one;
        // all are drawn in the column right of the text area.
        if (this.scrollArrow != null && this.lines.length > this.visibleLines) {
            if (this.scrollOffset == 0)
                this.scrollArrow.draw(graphics, this.tick % 4 == 0 ? 2 : 3, this.contentLeft + this.contentWidth, this.contentTop + this.contentHeight - this.scrollArrow.getHeight(0));
            else if (this.scrollOffset > 0 && this.scrollOffset + this.visibleLines < this.lines.length) {
                this.scrollArrow.draw(graphics, this.tick % 4 == 0 ? 0 : 1, this.contentLeft + this.contentWidth, this.contentTop);
                this.scrollArrow.draw(graphics, this.tick % 4 == 0 ? 2 : 3, this.contentLeft + this.contentWidth, this.contentTop + this.contentHeight - this.scrollArrow.getHeight(0));
            } else
                this.scrollArrow.draw(graphics, this.tick % 4 == 0 ? 0 : 1, this.contentLeft + this.contentWidth, this.contentTop);
        }
        this.drawText(graphics);
        if (this.mode == 1)
            this.drawButtons(graphics);
    }

    private void drawText(Graphics graphics) {
        BaseCanvas.setColor(graphics, 16777215);
        // A single line is centred both ways whatever centerText says.
        if (this.lines.length == 1)
            BaseCanvas.drawText(graphics, lines[0], this.contentLeft + (this.contentWidth - BaseCanvas.stringWidth(BaseCanvas.getFont(), this.lines[0])) / 2, this.contentTop + (this.contentHeight - BaseCanvas.fontHeight(false)) / 2);
        else {
            // Draws rows scrollOffset to scrollOffset + visibleLines - 1, skipping indices past
            // the end of lines.
            for (int i = this.scrollOffset; i < this.visibleLines + this.scrollOffset; i++) {
                if (i < this.lines.length) {
                    if (centerText)
                        BaseCanvas.drawText(graphics, lines[i], this.contentLeft + (this.contentWidth - BaseCanvas.stringWidth(BaseCanvas.getFont(), this.lines[i])) / 2, this.contentTop + BaseCanvas.fontHeight(true) * (i - this.scrollOffset));
                    else
                        BaseCanvas.drawText(graphics, lines[i], this.contentLeft, this.contentTop + BaseCanvas.fontHeight(true) * (i - this.scrollOffset));
                }
            }
        }
    }

    private void drawButtons(Graphics graphics) {
        // The chosen button is drawn red (0xFF0000) and the other grey (0xC0C0C0).
        BaseCanvas.setColor(graphics, this.selected == 0 ? 16711680 : 12632256);
        // Both buttons sit two font heights above the box bottom, 20 px in from each side; the
        // right one is right-aligned by its string width.
        BaseCanvas.drawText(graphics, "是", this.left + 20, this.top + this.height - BaseCanvas.fontHeight(false) * 2);
        BaseCanvas.setColor(graphics, this.selected == 1 ? 16711680 : 12632256);
        BaseCanvas.drawText(graphics, "否", this.left + this.width - 20 - BaseCanvas.stringWidth(BaseCanvas.getFont(), "否"), this.top + this.height - BaseCanvas.fontHeight(false) * 2);
    }

    private Image createBackground(int width, int height) throws Exception {
        Image image = Image.createImage(width, height);
        Graphics graphics = image.getGraphics();
        // Fills the panel first, then stamps frames 9 to 12 onto the four corners, offset by each
        // frame's own size so they sit flush with the edges.
        BaseCanvas.drawPanel(graphics, this.frameSprites, 0, 0, 0, width, height);
        this.frameSprites.draw(graphics, 9, 0, 0);
        this.frameSprites.draw(graphics, 10, width - this.frameSprites.getWidth(10), 0);
        this.frameSprites.draw(graphics, 11, 0, height - this.frameSprites.getHeight(11));
        this.frameSprites.draw(graphics, 12, width - this.frameSprites.getWidth(12), height - this.frameSprites.getHeight(12));
        return image;
    }
}
