/*
 * Full-screen loading display. The caller gives it the expected number of steps and calls update
 * once per finished step. paint draws the label with a percentage, an icon and a bar filled in
 * proportion to progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProgressScreen extends LoadingScreen {
	public int steps;
	public int progress;
	public int nextStep;
	public String label;
	public int barColor;
	public int borderColor;
	public int textColor;
	public int backColor;
	public Image icon;

	public ProgressScreen(BaseCanvas parent, int total, String label) throws Exception {
		super(parent, total);
		// Colours are packed RGB: a 0xFFFF00 bar, a 0xFF0000 border, white text and a black
		// background.
		barColor = 16776960;
		borderColor = 16711680;
		textColor = 16777215;
		backColor = 0;
		this.label = label;
		steps = total;
		progress = 0;
		nextStep = 0;
		BaseCanvas.stringWidth(BaseCanvas.getFont(), label + "100%");
		icon = ResourceLoader.loadImage("gtlg2");
	}

	public final void paint(Graphics g) {
		BaseCanvas.setColor(g, backColor);
		g.fillRect(0, 0, BaseCanvas.getScreenWidth(), BaseCanvas.getScreenHeight());
		BaseCanvas.setColor(g, textColor);
		// steps must be above zero, because both the percentage and the bar width divide by it.
		String caption = label + (progress * 100) / steps + "%";
		int h = BaseCanvas.fontHeight(true);
		BaseCanvas.drawText(g, caption, (BaseCanvas.getScreenWidth() - BaseCanvas.stringWidth(BaseCanvas.getFont(), caption)) / 2, GameScreen2.offsetY + 246 - h);
		BaseCanvas.drawImage(g, icon, GameScreen2.offsetX + 96, GameScreen2.offsetY + 192 - h);
		BaseCanvas.setColor(g, borderColor);
		g.drawRect(GameScreen2.offsetX + 90 - 1, GameScreen2.offsetY + 234 - 1 - h, 85, 7);
		BaseCanvas.setColor(g, barColor);
		// The bar is progress*84/steps wide, so a full bar fills 84 px inside the 85 px border
		// drawn one pixel outside it.
		g.fillRect(GameScreen2.offsetX + 90, GameScreen2.offsetY + 234 - h, (progress * 6) * 14 / steps, 6);
	}

	public final void update() {
		// Progress stops at steps. refresh runs only when the whole percentage reaches nextStep,
		// which rises by one each time. With 400 steps it redraws about every fourth call; with 50
		// steps it redraws on every call.
		if (++progress > steps) {
			progress = steps;
		}
		if ((progress * 100) / steps >= nextStep) {
			nextStep += 1;
			refresh();
		}
	}
}
