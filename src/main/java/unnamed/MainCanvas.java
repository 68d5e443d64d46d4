/*
 * Full-screen GameCanvas that forwards painting, keys, visibility and size changes to the shared
 * BaseCanvas. Paint fills the background unless it is -1, then draws the active screen, then the
 * BaseCanvas layer. Key events are recorded as bits indexed by game action. No code in this class
 * clears those bits.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas {
	public int pressedKeys;
	public int releasedKeys;

	public MainCanvas() {
		super(false);

		setFullScreenMode(true);
	}

	public final void paint(final Graphics g) {
		try {
			if (BaseCanvas.instance.background != -1) {
				// Extends the clip 2 px past every edge so the fill covers the whole canvas.
				g.setClip(-2, -2, BaseCanvas.canvas.getWidth() + 4, BaseCanvas.canvas.getHeight() + 4);
				g.setColor(BaseCanvas.instance.background);
				g.fillRect(-2, -2, BaseCanvas.canvas.getWidth() + 4, BaseCanvas.canvas.getHeight() + 4);
			}
			g.setFont(BaseCanvas.font);
			if (BaseCanvas.instance.screen != null) {
				BaseCanvas.instance.screen.paint(g);
			}
			BaseCanvas.instance.paint(g);
		} catch (Exception e) {
		}
	}

	public final void keyPressed(final int _keyCode) {
		// An unmapped key, or one whose mapping throws, falls back to action 0 and sets bit 0.
		int action = 0;
		try {
			action = getGameAction(_keyCode);
		} catch (Exception e) {
		}
		// Game action 1, for example, sets bit value 2.
		pressedKeys |= 1 << action;
		BaseCanvas.instance.onKeyPressed(_keyCode, action);
	}

	public final void keyReleased(final int _keyCode) {
		int action = 0;
		try {
			action = getGameAction(_keyCode);
		} catch (Exception e) {
		}
		releasedKeys |= (1 << action);
		BaseCanvas.instance.onKeyReleased();
	}

	public final void hideNotify() {
		// Pauses only while BaseCanvas still reports this canvas as the display.
		if (BaseCanvas.getDisplay() == this) {
			BaseCanvas.setState(2);
		}
	}

	public final void showNotify() {
		BaseCanvas.setState(1);
	}

	public final void sizeChanged(final int _screenWidth, final int _screenHeight) {
		BaseCanvas.setScreenSize(_screenWidth, _screenHeight);
	}
}
