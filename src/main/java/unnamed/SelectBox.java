/*
 * Framed menu row with two modes. MODE_SHOW draws a plain label. MODE_SELECT draws the label, the
 * current option and two arrows, and lets prev and next cycle options. Highlighted and plain
 * frames are pre-rendered once per box from a sprite sheet kept in static fields. tick blinks the
 * box by toggling selection, and while it is selected each draw advances shakeOffset to scroll
 * text too wide for its area.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectBox {
	public static final int MODE_SHOW = 0;
	public static final int MODE_SELECT = 1;
	/**
	 * Indexes both options and optionIds, so the two arrays must be the same length.
	 */
	public int optionIndex;
	private String[] options;
	private int[] optionIds;
	private Image optionImage;
	private Image labelImage;
	private Image onImage;
	private Image offImage;
	private String label;
	public int mode;
	private int type;
	private boolean selected;
	public int id;
	private int width;
	private int height;
	/**
	 * Shared by every box and loaded by the first constructor.
	 */
	private static Sprite frameSprites;
	private static SpriteSheet resources;

	/**
	 * Static, so every box shares one blink count.
	 */
	private static int blinkCounter;
	private int shakeOffset;

	public SelectBox(final int _id, final String _name, final String[] _options, final int[] _optionIds,
			final int _width, final int _height, final int _optionWidth) {
		// Sprites must load before buildImage, which reads their sizes.
		loadResources();

		mode = MODE_SELECT;

		width = _width;
		height = (_height + 6);
		label = _name;
		id = _id;
		options = _options;
		optionIds = _optionIds;
		onImage = buildImage(1, width, height);
		offImage = buildImage(0, width, height);
	}

	private void loadResources() {
		try {
			if (resources == null) {
				resources = SpriteSheet.load("gtit", null);
			}
			if (frameSprites == null) {
				frameSprites = Sprite.load(resources, "gait", null);
			}
		} catch (Exception e) {
			BaseCanvas.showError(" " + e);
		}
	}

	public SelectBox(
			final int _id,
			final boolean _useDefaultSize,
			final String _name,
			final int _width,
			final int _height,
			final int _border) {
		loadResources();

		mode = MODE_SHOW;
		type = _border;

		height = (_height + 6);

		// Border type 1 pads the width by 24 and may enforce a 96 by 24 minimum. A width of 50
		// with a height of 10 becomes 74 by 16, then 96 by 24.
		if (type == 1) {
			width = (_width + 24);
			if (_useDefaultSize) {
				if (width < 96) {
					width = 96;
				}
				if (height < 24) {
					height = 24;
				}
			}
		} else {
			width = _width;
		}

		label = _name;
		id = _id;
		onImage = buildImage(1, width, height);
		offImage = buildImage(0, width, height);
	}

	/**
	 * Highlight 1 uses the same layout as highlight 0 with sprite indices shifted by 9. Index 18
	 * is tiled over the whole box last.
	 */
	private Image buildImage(final int _highlight, final int _width, final int _height) {
		Image img = Image.createImage(_width, _height);
		Graphics g = img.getGraphics();

		int midHeight = 0;
		int topHeight = frameSprites.getHeight(3);
		int midUnitHeight = frameSprites.getHeight(0);
		if (_height > topHeight) {
			// Counts edge tiles above and below the middle strip. With height 30, top height 10
			// and unit 4, (20)/2/4+1 gives 3.
			midHeight = (_height - topHeight) / 2 / midUnitHeight + 1;
		}

		// With a null label, this supplies only the horizontal bands of the frame.
		BaseCanvas.drawImage(g, buildLabelImage(_highlight, _width, _height, null), 0, 0);

		// Left and right edge pieces from the top down, using indices 0 and 2 or 9 and 11.
		for (int i = 0; i < midHeight; i++) {
			frameSprites.draw(g,
					_highlight == 0 ? 0 : 9,
					0, i * frameSprites.getHeight(0));
			frameSprites.draw(g,
					_highlight == 0 ? 2 : 11,
					_width - frameSprites.getWidth(2), i * frameSprites.getHeight(2));
		}
		// Middle-row side pieces sit at the vertical centre offset (_height-topHeight)/2.
		frameSprites.draw(g,
				_highlight == 0 ? 3 : 12,
				0, (_height - topHeight) / 2);
		frameSprites.draw(g,
				_highlight == 0 ? 5 : 14,
				_width - frameSprites.getWidth(5), (_height - topHeight) / 2);
		// Side pieces below the middle strip continue downward in unit steps.
		for (int i = 0; i < midHeight; i++) {
			frameSprites.draw(g,
					_highlight == 0 ? 6 : 15,
					0, (_height - topHeight) / 2 + topHeight + i * midUnitHeight);
			frameSprites.draw(g,
					_highlight == 0 ? 8 : 17,
					_width - frameSprites.getWidth(8), (_height - topHeight) / 2 + topHeight + i * midUnitHeight);
		}
		BaseCanvas.drawTiled(g, frameSprites, 18, 0, 0, _width, _height);

		return img;
	}

	private Image buildLabelImage(
			final int _highlight, final int _width, final int _height, final String _label) {
		Image img = Image.createImage(_width, _height);
		Graphics g = img.getGraphics();
		g.setFont(BaseCanvas.getFont());

		int unitWidth = frameSprites.getWidth(1);
		int topHeight = frameSprites.getHeight(3);
		int unitHeight = frameSprites.getHeight(0);
		int midHeight = 0;
		int midWidth = 1;
		if (_height > topHeight) {
			midHeight = (_height - topHeight) / 2 / unitHeight + 1;
		}
		if (_width > unitWidth) {
			// Tile count overshoots the width. Width 100 with 8 px tiles gives 13 tiles covering
			// 104 px, clipped by the image.
			midWidth = _width / unitWidth + 1;
		}

		for (int i = 0; i < midWidth; i++) {
			frameSprites.draw(g,
					_highlight == 0 ? 4 : 13,
					i * unitWidth, (_height - topHeight) / 2);
			for (int j = 0; j < midHeight; j++) {
				frameSprites.draw(g,
						_highlight == 0 ? 1 : 10,
						0 + i * unitWidth, (_height - topHeight) / 2 - unitHeight - j * unitHeight);
				frameSprites.draw(g,
						_highlight == 0 ? 7 : 16,
						0 + i * unitWidth, (_height - topHeight) / 2 + topHeight + j * unitHeight);
			}
		}

		// 畫文字
		if (_label != null) {
			int paintOffsetX = shakeOffset;
			// Text that fits is never shifted. Wider text scrolls 3 px per shakeOffset until
			// offset*3 exceeds its width plus 5. For a 60 px label the shift stops at offset 22,
			// and the label stays at its start until deselection resets the offset.
			if ((BaseCanvas.stringWidth(BaseCanvas.getFont(), _label) + 2 <= _width)
					|| (paintOffsetX * 3 > BaseCanvas.stringWidth(BaseCanvas.getFont(), _label) + 5)) {
				paintOffsetX = 0;
			}

			// Fitting text is centred. Wider text starts at x 1 and moves left by the scroll.
			BaseCanvas.drawText(
					g,
					_label,
					BaseCanvas.stringWidth(BaseCanvas.getFont(), _label) + 2 > _width ? 1 - paintOffsetX * 3
							: (_width - BaseCanvas.stringWidth(BaseCanvas.getFont(), _label)) / 2,
					0,
					0x454545,
					0xffffff);
		}

		return img;
	}

	public final void draw(final Graphics g, final int _x, final int _y) {
		BaseCanvas.drawImage(g, selected ? onImage : offImage, _x, _y);

		if (mode == MODE_SHOW) {
			// Type 1 centres the label. Other types inset it 6 px from the left.
			if (type == 1) {
				BaseCanvas.drawText(
						g,
						label,
						_x
								+ (width - BaseCanvas.stringWidth(BaseCanvas.getFont(), label))
								/ 2,
						_y
								+ (height - BaseCanvas.fontHeight(false)) / 2,
						0x454545, 0xffffff);
			} else {
				BaseCanvas.drawText(
						g,
						label, _x + 6,
						_y + (height - (BaseCanvas.fontHeight(false) + 2)) / 2,
						0x454545, 0xffffff);
			}
			return;
		}

		if (mode == MODE_SELECT) {
			// Both parts are rebuilt on every draw so the current scroll offset shows. The label
			// takes the left half minus 12 and the option the right half minus 30.
			labelImage = buildLabelImage(selected ? 1 : 0, width / 2
					- 12,
					BaseCanvas.fontHeight(false) + 2, label);
			optionImage = buildLabelImage(selected ? 1 : 0, width / 2
					- 30,
					BaseCanvas.fontHeight(false) + 2, getOptionName());

			BaseCanvas.drawImage(g, labelImage, _x + 6, _y
					+ (height - labelImage.getHeight()) / 2);
			BaseCanvas.drawImage(
					g,
					optionImage,
					_x + width / 2
							+ (width / 2 - optionImage.getWidth()) / 2
							- 3,
					_y + (height - optionImage.getHeight()) / 2);

			if (selected) {
				shakeOffset++;
			}
			BaseCanvas.setColor(g, selected ? 0xffffff : 0);
			// Two triangles flank the option. One points left with its tip at mid-width, and the
			// other points right with its tip 6 px from the right edge.
			g.fillTriangle(_x + width / 2, _y + height / 2, _x + width / 2 + 6, _y + height / 2
					- labelImage.getHeight() / 3,
					_x + width / 2 + 6, _y + height / 2 + labelImage.getHeight() / 3);
			g.fillTriangle(_x + (width - 6), _y + height / 2, _x + (width - 6) - 6, _y + height / 2
					- labelImage.getHeight() / 3,
					_x + (width - 6) - 6, _y + height / 2 + labelImage.getHeight() / 3);
		}
	}

	public final boolean tick() {
		// Toggles on counts 2 and 4, then resets and returns true at 5. A five-tick cycle
		// therefore ends in the starting state.
		if (++blinkCounter % 2 == 0) {
			setSelected(!selected);
		}
		if (blinkCounter >= 5) {
			blinkCounter = 0;
			return true;
		}
		return false;
	}

	public final void setSelected(final boolean _selected) {
		if (!_selected) {
			shakeOffset = 0;
		}
		selected = _selected;
	}

	public final int getOptionId() {
		if (optionIds != null) {
			// Returns -1 for show-mode boxes, which have no ids.
			return optionIds[optionIndex];
		}
		return -1;
	}

	private String getOptionName() {
		if (options != null) {
			return options[optionIndex];
		}
		return "";
	}

	public final void prev() {
		if (optionIds != null) {
			// Wraps backward, so index 0 of 3 becomes 2.
			optionIndex = (--optionIndex + optionIds.length) % optionIds.length;
		}
	}

	public final void next() {
		if (optionIds != null) {
			// Wraps forward, so index 2 of 3 becomes 0.
			optionIndex = ++optionIndex % optionIds.length;
		}
	}

	public final int getWidth() {
		// Matches the padded width and height used to build the frame images.
		return onImage.getWidth();
	}

	public final int getHeight() {
		return onImage.getHeight();
	}
}
