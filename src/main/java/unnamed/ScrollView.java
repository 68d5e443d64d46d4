package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollView extends BaseCanvas {
	public int viewWidth;
	public int viewHeight;
	public int value;
	public int maxValue;
	public int scrollOffset;
	private int cursor;
	public int anchorX = 0;

	public ScrollView(int i) throws Exception {
		int[] buttons = new int[]{GameData.layout[11][0], GameData.layout[11][1]};
		cursor = 0;

	}

	public final void configure(String text, int cx, int cy, int scroll, int inc, int val, int max, int vh, int selected) {
		scrollOffset = scroll;
		viewWidth = inc;
		value = val;
		maxValue = max;
		viewHeight = vh;
	}

	public final void setScrollOffset(int s) {
		scrollOffset = s;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		}
	}

	public final void scrollBy(int delta) {
		setScrollOffset(scrollOffset - delta);
	}

	public final void setValue(int v) {
		value = v;
		if (value > maxValue) {
			value = maxValue;
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
	}
}
