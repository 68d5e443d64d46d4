/*
 * Shows a centred splash image with a progress bar below it and blinking text. load must run with
 * a non-null path before paint, because paint and the bar layout use the image. Each update
 * advances current toward total and sleeps 100 ms whenever the rounded-down percentage has reached
 * tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen {
	private Image image;
	public String text;

	public BaseCanvas game;
	public int barX;
	public int barY;
	public int tick;
	public int current;
	public int total;
	public int barWidth;
	public int barHeight;

	public LoadingScreen(final BaseCanvas _game, final int _totalTicks) {
		game = _game;
		total = _totalTicks;

		game.background = 0;
	}

	private void advance() {
		// Clamps current at total, so extra updates keep the bar full.
		if (++current > total) {
			current = total;
		}
		// tick rises by at most one per call and lags the percentage. With total 50, the first
		// calls give 2%, 4% and so on, each passing the tick check and pausing.
		if (current * 100 / total >= tick) {
			tick++;
			BaseCanvas.pause(100L);
		}
	}

	public final void refresh() {
		BaseCanvas.refresh();
	}

	public void paint(final Graphics g) {
		BaseCanvas.drawImage(g, image, (BaseCanvas.getScreenWidth() - image.getWidth()) / 2,
				(BaseCanvas.getScreenHeight() - image.getHeight()) / 2);

		BaseCanvas.setColor(g, 0x6c000a);
		g.fillRect(barX + 1, barY + 1, barWidth - 2, barHeight - 2);

		BaseCanvas.setColor(g, 0xffc800);
		// The fill grows with current/total and reaches barWidth-2 when complete. total must not
		// be zero.
		g.fillRect(barX + 1, barY + 1, current * barWidth / total - 2, barHeight - 2);

		BaseCanvas.setColor(g, 0xffffff);

		// Text shows only on ticks that are multiples of four, which makes it blink.
		if (tick % 4 == 0) {
			BaseCanvas.drawText(g, text,
					(BaseCanvas.getScreenWidth() - BaseCanvas.stringWidth(BaseCanvas.getFont(), text)) / 2,
					barY + 12);
		}
	}

	public void update() {
		advance();
	}

	public final void load(final String _path, final String _text) {
		if (_path != null) {
			try {
				image = ResourceLoader.loadImage(_path);
			} catch (Exception ex) {
			}
			text = _text;
			barWidth = image.getWidth();
			barHeight = 6;
			barX = (BaseCanvas.screenWidth - barWidth) / 2;
			// Places the bar directly below the vertically centred image.
			barY = (BaseCanvas.screenHeight - image.getHeight()) / 2 + image.getHeight();
		}

		BaseCanvas.pause(100L);
	}
}
