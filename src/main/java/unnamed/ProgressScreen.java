package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProgressScreen extends LoadingScreen {
	public int total2;
	public int progress;
	public int nextStep;
	public String label;
	public int barColor;
	public int borderColor;
	public int textColor;
	public int backColor;
	public Image icon;

	public ProgressScreen(Base parent, int total, String label) throws Exception {
		super(parent, total);
		barColor = 16776960;
		borderColor = 16711680;
		textColor = 16777215;
		backColor = 0;
		this.label = label;
		total2 = total;
		progress = 0;
		nextStep = 0;
		textWidth(getFont(), label + "100%");
		icon = ResourceLoader.loadImage("gtlg2");
	}

	public final void paint(Graphics g) {
		setColor(g, backColor);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		setColor(g, textColor);
		String tmp = label + (progress * 100) / total2 + "%";
		int h = getLineOffset(true);
		drawString(g, tmp, (getScreenWidth() - textWidth(getFont(), tmp)) / 2, GameAssets.offsetY + 246 - h);
		drawImage(g, icon, GameAssets.offsetX + 96, GameAssets.offsetY + 192 - h);
		setColor(g, borderColor);
		g.drawRect(GameAssets.offsetX + 90 - 1, GameAssets.offsetY + 234 - 1 - h, 85, 7);
		setColor(g, barColor);
		g.fillRect(GameAssets.offsetX + 90, GameAssets.offsetY + 234 - h, (progress * 6) * 14 / total2, 6);
	}

	public final void update() {
		if (++progress > total2) {
			progress = total2;
		}
		if ((progress * 100) / total2 >= nextStep) {
			nextStep += 1;
			refresh();
		}
	}
}
