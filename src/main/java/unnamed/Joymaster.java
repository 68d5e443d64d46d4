/*
 * Maps MIDlet lifecycle calls onto BaseCanvas states 0, 1 and 2.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * 應用程式入口點實作。
 */
public class Joymaster extends MIDlet {

	/**
	 * Registers the MIDlet before any startApp call, which needs BaseCanvas ready.
	 */
	public Joymaster() {
		BaseCanvas.init(this);
	}

	/**
	 * 應用程式中暫停。
	 */
	@Override
	public void pauseApp() {
		BaseCanvas.setState(2);
	}

	/**
	 * 應用程式中啟動。
	 * 尚未初始化時先建立遊戲畫面，然後切換到執行狀態。
	 */
	@Override
	public void startApp() {
		if (BaseCanvas.getState() == 0) {
			try {
				// Only the first start builds the screen, so resuming from state 2 keeps the
				// existing one.
				BaseCanvas.setScreen(new GameScreen2());
			} catch (Exception e) {
			}
		}
		BaseCanvas.setState(1);
	}

	/**
	 * 應用程式中關閉。
	 * @param unconditional 是否無條件結束
	 */
	@Override
	public void destroyApp(boolean unconditional) {
		BaseCanvas.setState(0);
	}
}
