/*
 * Runs the game as a chain of screen objects on one background thread and gives them shared
 * drawing, text and input helpers. setScreen starts that thread, which calls each screen's run()
 * in turn and takes its return value as the next screen. runScreen nests a screen inside the
 * current one and restores the caller afterwards. The static instance, keyCode, gameAction and
 * state are shared between the game thread and whatever calls onKeyPressed and setState. init must
 * run before setScreen, since the thread and every helper use display, canvas and font.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import au.Authorize;

/**
 * 遊戲引擎：MIDlet 與畫面之間的橋樑。
 * 每個畫面在同一條遊戲執行緒中跑自己的迴圈，回傳下一個畫面；回傳 null 結束。
 * instance 是正在執行的畫面，MainCanvas 先畫它的 screen（對話框下面的畫面），再畫它本身。
 */
public class BaseCanvas {
	/**
	 * Set once by init; its platformRequest and notifyDestroyed are called when the game thread
	 * ends.
	 */
	public static MIDlet midlet;
	public static Display display;
	/**
	 * The single canvas every screen is drawn on; refresh repaints it and waits for the paint to
	 * finish.
	 */
	public static MainCanvas canvas;
	/**
	 * The screen being run, or the nested one while runScreen is active; setState sends onHide to
	 * it.
	 */
	public static BaseCanvas instance;
	public static Font font;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * The last pressed key code and game action, 0 after clearKeys; screens poll these rather than
	 * receiving events.
	 */
	public static int keyCode;
	public static int gameAction;

	/**
	 * Stored as a plain number; 2 is the only value the code acts on.
	 */
	private static int state;
	private static Random random = new Random();
	/**
	 * Set by showNotice and checked once after the last screen returns.
	 */
	private static boolean openSite;
	private static boolean keyReleased;
	/**
	 * Counts finished pause calls; pressedAt records this count when a key goes down, so pause can
	 * tell whether a frame has passed since.
	 */
	private static int pauses;
	private static int pressedAt;

	/**
	 * Painted beneath this screen; runScreen fills it from returnScreen.
	 */
	public BaseCanvas screen;
	public BaseCanvas returnScreen;
	public int background = -1;

	public static void init(final MIDlet _midlet) {
		midlet = _midlet;
		display = Display.getDisplay(midlet);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		canvas = new MainCanvas();
		// The size is read once here from the canvas; later changes go through setScreenSize.
		setScreenSize(canvas.getWidth(), canvas.getHeight());
	}

	/**
	 * 顯示遊戲畫布，在遊戲執行緒中一個接一個地執行畫面，最後結束 MIDlet。
	 */
	public static void setScreen(final BaseCanvas _first) {
		// Set before the thread starts so the canvas has a screen to paint from its first repaint.
		instance = _first;
		display.setCurrent(canvas);
		new Thread() {
			public void run() {
				try {
					// Each run() blocks until that screen is done and returns its successor, which
					// becomes instance on the next pass; a null return ends the loop.
					for (BaseCanvas next = _first; next != null; next = next.run()) {
						instance = next;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The site is requested only after every screen has finished, just before the
				// MIDlet is destroyed; a failing request is ignored.
				if (openSite) {
					try {
						midlet.platformRequest(Authorize.getParam(6));
					} catch (Exception e) {
					}
				}
				midlet.notifyDestroyed();
			}
		}.start();
	}

	/**
	 * 執行一個畫面直到它結束，之後原來的畫面再次顯示；結束它的按鍵不會留給原來的畫面。
	 */
	public static void runScreen(final BaseCanvas _screen) throws Exception {
		// Kept so the caller's screen becomes current again even if the nested one throws.
		BaseCanvas previous = instance;
		// The nested screen draws returnScreen beneath itself.
		_screen.screen = _screen.returnScreen;
		instance = _screen;
		try {
			_screen.run();
		} finally {
			instance = previous;
			// Clearing here drops the key that closed the nested screen, so the restored screen
			// does not act on it; refresh then repaints the restored screen at once.
			clearKeys();
			refresh();
		}
	}

	/**
	 * 畫面的迴圈，回傳下一個畫面。
	 */
	public BaseCanvas run() throws Exception {
		// The base screen ends the chain at once; subclasses override this with their own loop.
		return null;
	}

	public void paint(final Graphics g) {
	}

	/**
	 * 0 未開始，1 執行中，2 隱藏；隱藏時通知目前的畫面。
	 */
	public static void setState(final int _state) {
		// Any value is stored; only 2 triggers the callback, and only while a screen is running.
		state = _state;
		if (state == 2 && instance != null) {
			instance.onHide();
		}
	}

	public static int getState() {
		return state;
	}

	public void onHide() {
	}

	public static Displayable getDisplay() {
		return display.getCurrent();
	}

	public void onKeyPressed(final int _keyCode, final int _gameAction) {
		// A new press replaces any unread older one and resets the release flag and the press
		// stamp.
		keyCode = _keyCode;
		gameAction = _gameAction;
		keyReleased = false;
		pressedAt = pauses;
	}

	/**
	 * 放開的按鍵留到遊戲執行緒讀過一次之後才清除。
	 */
	public void onKeyReleased() {
		keyReleased = true;
	}

	public static void clearKeys() {
		keyCode = 0;
		gameAction = 0;
		keyReleased = false;
	}

	/**
	 * 第一個標籤放在左軟鍵（-6），回傳它的按鍵碼。
	 */
	public static int setSoftKeys(final String _first, final String _second) {
		return -6;
	}

	/**
	 * 在目前畫面上顯示通知；遊戲關閉後前往官網。
	 */
	public static void showNotice(final int _mode, final String _text) throws Exception {
		// Blocks until the dialog closes; openSite is set only if showDialog returns normally, so
		// a failed notice leaves the exit plain.
		GameScreen2.showDialog(_mode, _text, 20, 20, instance);
		openSite = true;
	}

	public static void showError(final String _text) {
		System.out.println(_text);
		// The message is also printed; the alert returns to the game canvas when dismissed.
		display.setCurrent(new Alert(null, _text, null, AlertType.ERROR), canvas);
	}

	public static boolean isAssetsReady() {
		try {
			// Ready only if the FileList resource opens; any exception, including a missing
			// resource, means not ready.
			ResourceLoader.openStream("FileList").close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 重畫後讓遊戲執行緒等待。
	 */
	public static void pause(final long _ms) {
		// A released key is cleared only once a whole pause has passed since it was pressed.
		// Example: pressed and released while pauses is 5, so pressedAt is 5; this pause keeps it
		// (5 is not greater than 5) and the game loop can read it after the sleep; the next pause,
		// with pauses at 6, clears it.
		if (keyReleased && pauses > pressedAt) {
			clearKeys();
		}
		// The repaint finishes before the sleep, so each frame stays on screen for at least _ms
		// milliseconds.
		refresh();
		try {
			Thread.sleep(_ms);
		} catch (InterruptedException e) {
		}
		pauses++;
	}

	public static void refresh() {
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public static void beginPaint(final Graphics g) {
		// Resets the clip to the whole screen so a clip left by earlier drawing does not hide this
		// frame.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setFont(font);
	}

	public static void setColor(final Graphics g, final int _color) {
		g.setColor(_color);
	}

	public static void drawText(final Graphics g, final String _text, final int _x, final int _y) {
		g.drawString(_text, _x, _y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 以外框色描邊，再以文字色畫出文字。
	 */
	public static void drawText(final Graphics g, final String _text, final int _x, final int _y,
			final int _outlineColor, final int _color) {
		g.setColor(_outlineColor);
		// Four copies, shifted one pixel left, up, right and down, form the outline before the
		// final copy is drawn on top.
		for (int i = -1; i <= 1; i += 2) {
			drawText(g, _text, _x + i, _y);
			drawText(g, _text, _x, _y + i);
		}
		g.setColor(_color);
		drawText(g, _text, _x, _y);
	}

	public static void drawImage(final Graphics g, final Image _image, final int _x, final int _y) {
		g.drawImage(_image, _x, _y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 以 sprite 從 _first 起的九格（角、邊、中央）畫出填滿的框。
	 */
	public static void drawPanel(final Graphics g, final Sprite _sprite, final int _first, final int _x,
			final int _y, final int _width, final int _height) {
		drawBox(g, _sprite, _first, _x, _y, _width, _height, true);
	}

	/**
	 * 盤面的外框，中間保持可見。
	 */
	public static void drawTiled(final Graphics g, final Sprite _sprite, final int _x, final int _y,
			final int _width, final int _height) {
		drawBox(g, _sprite, 0, _x, _y, _width, _height, false);
	}

	/**
	 * 一格畫面重複鋪滿整個區域。
	 */
	public static void drawTiled(final Graphics g, final Sprite _sprite, final int _frame, final int _x,
			final int _y, final int _width, final int _height) {
		// Tiles start at the region's corner and step by the frame's size; the last row and column
		// are whole tiles and can reach past the region by less than one tile.
		for (int y = 0; y < _height; y += _sprite.getHeight(_frame)) {
			for (int x = 0; x < _width; x += _sprite.getWidth(_frame)) {
				_sprite.draw(g, _frame, _x + x, _y + y);
			}
		}
	}

	private static void drawBox(final Graphics g, final Sprite _sprite, final int _first, final int _x,
			final int _y, final int _width, final int _height, final boolean _fill) {
		// All nine cells are taken to share the size of the first one.
		final int cellWidth = _sprite.getWidth(_first);
		final int cellHeight = _sprite.getHeight(_first);
		for (int y = 0; y < _height; y += cellHeight) {
			// Row 0 is the first band, 2 any later band whose cell would reach the bottom, 1 the
			// rest; the same rule picks the column.
			final int row = y == 0 ? 0 : (y + cellHeight >= _height ? 2 : 1);
			for (int x = 0; x < _width; x += cellWidth) {
				final int column = x == 0 ? 0 : (x + cellWidth >= _width ? 2 : 1);
				// Without _fill the middle cell, row 1 and column 1, is skipped so the inside
				// stays visible.
				if (_fill || row != 1 || column != 1) {
					// The last band is pulled back to end on the region's edge and may overlap the
					// one before. Example: width 50 with 16-pixel cells gives columns 0, 1, 1, 2
					// at x 0, 16, 32 and 34. A region no wider than one cell gets only column 0.
					_sprite.draw(g, _first + row * 3 + column, _x + Math.min(x, _width - cellWidth),
							_y + Math.min(y, _height - cellHeight));
				}
			}
		}
	}

	public static Font getFont() {
		return font;
	}

	public static int stringWidth(final Font _font, final String _text) {
		return _font.stringWidth(_text);
	}

	/**
	 * 字高；_spaced 時加上行距。
	 */
	public static int fontHeight(final boolean _spaced) {
		// The 2 extra pixels are the spacing between lines.
		return font.getHeight() + (_spaced ? 2 : 0);
	}

	public static String[] split(final String _text, final char _separator) {
		Vector parts = new Vector();
		int start = 0;
		// Every separator closes a part, so leading or adjacent separators give empty strings.
		for (int end; (end = _text.indexOf(_separator, start)) != -1; start = end + 1) {
			parts.addElement(_text.substring(start, end));
		}
		// The text after the last separator is always added: an empty text gives one empty part,
		// and "a*b*" gives a, b and an empty string.
		parts.addElement(_text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * 把一段文字斷成寬度不超過 _width 的數行。
	 */
	public static String[] wrapLines(final String _text, final int _width) {
		Vector lines = new Vector();
		int start = 0;
		// end is the character being tried; the current line grows until adding character end
		// makes it too wide, then breaks before it. Breaks can fall between any two characters,
		// each line keeps at least one character even if wider than _width, and an empty text
		// gives one empty line.
		for (int end = start + 1; end < _text.length(); end++) {
			if (font.substringWidth(_text, start, end + 1 - start) > _width) {
				lines.addElement(_text.substring(start, end));
				start = end;
			}
		}
		lines.addElement(_text.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

    // '*' separates paragraphs; each paragraph is wrapped to the given width
    public static String[] splitText(String source, int maxWidth)
    {
        // Each paragraph is wrapped on its own, so a paragraph always starts a new line and an
        // empty paragraph gives an empty line.
        String[] paragraphs = BaseCanvas.split(source, '*');
        Vector wrapped = new Vector();

        for(int index = 0; index < paragraphs.length; ++index)
        {
            wrapped.addElement(BaseCanvas.wrapLines(paragraphs[index], maxWidth));
        }

        // A first pass counts the lines so the result array can be sized before the second pass
        // copies them in order.
        int total = 0;

        int line;
        for(int index = 0; index < wrapped.size(); ++index)
        {
            String[] part = (String[])wrapped.elementAt(index);

            for(line = 0; line < part.length; ++line)
            {
                ++total;
            }
        }

        String[] result = new String[total];
        int pos = 0;

        for(int index = 0; index < wrapped.size(); ++index)
        {
            String[] part = (String[])wrapped.elementAt(index);

            for(line = 0; line < part.length; ++line)
            {
                result[pos] = part[line];
                ++pos;
            }
        }

        return result;
    }

	/**
	 * _from <= 結果 < _to。
	 */
	public static int randomInt(final int _from, final int _to) {
		// _to must be greater than _from, since Random.nextInt rejects a bound of zero or less.
		// Example: randomInt(1, 4) gives 1, 2 or 3.
		return _from + random.nextInt(_to - _from);
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenSize(final int _screenWidth, final int _screenHeight) {
		screenWidth = _screenWidth;
		screenHeight = _screenHeight;
	}
}
