/*
 * Holds hit-point, energy and attack values set through configure and adjusts them with clamping;
 * painting is left to BaseCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollView extends BaseCanvas {
	public int maxHp;
	public int attack;
	public int energy;
	public int maxEnergy;
	public int hp;
	private int cursor;
	public int anchorX = 0;

	public ScrollView(int i) throws Exception {
		int[] buttons = new int[]{GameData.layout[11][0], GameData.layout[11][1]};
		cursor = 0;

	}

	public final void configure(String text, int cx, int cy, int hp, int maxHp, int energy, int maxEnergy, int attack, int selected) {
		this.hp = hp;
		this.maxHp = maxHp;
		this.energy = energy;
		this.maxEnergy = maxEnergy;
		this.attack = attack;
	}

	public final void setHp(int hp) {
		this.hp = hp;
		if (this.hp < 0) {
			this.hp = 0;
		}
	}

	/**
	 * Goes through setHp, so subtracting never leaves hp below 0.
	 */
	public final void loseHp(int delta) {
		setHp(hp - delta);
	}

	/**
	 * Only an upper cap at maxEnergy is applied; there is no lower bound.
	 */
	public final void setEnergy(int energy) {
		this.energy = energy;
		if (this.energy > maxEnergy) {
			this.energy = maxEnergy;
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
	}
}
