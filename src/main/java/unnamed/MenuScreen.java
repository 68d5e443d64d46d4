/*
 * Drives a set of menus chosen by the mode number passed in. The constructor fills in the item
 * labels and action codes, and run builds an ItemList from them and loops on key input. The
 * selected item's action code then decides whether to open a nested screen, show a dialog, load a
 * game stage or return. run returns the next BaseCanvas to show, or null to go back. The animation
 * fields are static, so an animation started on one screen carries over to the MenuScreen it
 * creates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseCanvas {
	public int[][] menuActions;
	public String[][] menuItems;
	public ItemList menu;
	private int mode;

	/**
	 * Shared by every MenuScreen: action 8 sets it, run counts animationStep up, and paint reads
	 * animationStep as a drawing offset.
	 */
	private static boolean animating;
	private static int animationStep;
	/**
	 * Key code of the confirm soft key as returned by setSoftKeys; backKey holds the other of -6
	 * and -7.
	 */
	private static int confirmKey;
	private static int backKey;

	/**
	 * Set just before a GameScreen is returned, so paint draws nothing in the meantime.
	 */
	private boolean busy;
	/**
	 * 0 while waiting for input. 1 after a confirm, where the item's tick animation plays first. 2
	 * after the back key in mode 4, with no animation.
	 */
	private int pendingAction;
	/**
	 * Non-null only while a stage is loading; paint then shows it instead of the menu.
	 */
	private ProgressScreen loadingScreen;
	private int menuStyle;

	public MenuScreen(int mode) throws Exception {
		busy = false;
		pendingAction = 0;
		this.mode = mode;
		switch (this.mode) {
			case 0:
				confirmKey = setSoftKeys("確認", " ");
				if (GameScreen2.background != null) {
					GameScreen2.background = null;
				}
				GameScreen2.background = ResourceLoader.loadImage("bg.png");
				menuStyle = 1;
				menuItems = new String[][]{{"PUSH ENTER"}};
				menuActions = new int[][]{new int[]{8}};
				MidiPlayer.stopAll();
				GameScreen2.midiPlayers[0].play(0);
				// Mode 0 returns early, so it sets backKey here as well.
				backKey = confirmKey == -6 ? -7 : -6;
				return;
			case 1:
				confirmKey = setSoftKeys("確認", " ");
				MidiPlayer.stopAll();
				menuStyle = 1;
				menuItems = new String[][]{{"故事模式"}, {"挑戰模式"}, {"下載更多"}, {"遊戲設定"}, {"遊戲說明"}, {"關於"}, {"離開遊戲"}};
				menuActions = new int[][]{
						new int[]{0},
						new int[]{1},
						new int[]{9},
						new int[]{3},
						new int[]{4},
						new int[]{13},
						new int[]{5}
				};
				break;
			case 2:
				confirmKey = setSoftKeys("確認", " ");
				menuStyle = 1;
				menuItems = new String[][]{{"繼續遊戲"}, {"遊戲說明"}, {"遊戲設定"}, {"返回選單"}};
				menuActions = new int[][]{new int[]{6}, new int[]{4}, new int[]{3}, new int[]{10}};
				break;
			case 3:
				confirmKey = setSoftKeys("確認", " ");
				backKey = confirmKey == -6 ? -7 : -6;
				return;
			case 4:
				confirmKey = setSoftKeys("確認", "返回");
				menuStyle = 0;
				// Without MIDI, volume offers only off and 5, so its option ids are 0 and 5. The
				// vibration ids are 0 and 6, and run reads 6 as on.
				if (GameScreen2.isMIDIOK) {
					menuItems = new String[][]{{"音量", "OFF", "1", "2", "3", "4", "5"}, {"震動", "OFF", "ON"}, {"返回上一層"}};
					menuActions = new int[][]{
							new int[]{11, 0, 1, 2, 3, 4, 5},
							new int[]{12, 0, 6},
							new int[]{17}
					};
				} else {
					menuItems = new String[][]{{"音量", "OFF", "ON"}, {"震動", "OFF", "ON"}, {"返回上一層"}};
					menuActions = new int[][]{
							new int[]{11, 0, 5},
							new int[]{12, 0, 6},
							new int[]{17}
					};
				}
				break;
			case 5:
				confirmKey = setSoftKeys("確認", " ");
				menuStyle = 1;
				menuItems = new String[][]{{"角色說明"}, {"模式說明"}, {"操作說明"}, {"返回上一層"}};
				menuActions = new int[][]{
						new int[]{14},
						new int[]{15},
						new int[]{16},
						new int[]{17}
				};
				break;
			case 6:
				confirmKey = setSoftKeys("確認", " ");
				menuStyle = 1;
				menuItems = new String[][]{{"繼續遊戲"}, {"任務說明"}, {"遊戲說明"}, {"遊戲設定"}, {"返回選單"}};
				menuActions = new int[][]{new int[]{6}, new int[]{18}, new int[]{4}, new int[]{3}, new int[]{10}};
				break;
			default:
				backKey = confirmKey == -6 ? -7 : -6;
				return;
		}
		// the soft key that is not the confirm key
		backKey = confirmKey == -6 ? -7 : -6;
	}

	public final void paint(Graphics g) {
		if (loadingScreen != null) {
			loadingScreen.paint(g);
		} else {
			if (!busy) {
				// Mode 3 has no menu, only a black fill and the volume drawing, and it skips the
				// background and frame.
				if (mode != 3) {
					GameScreen2.drawBackground(g, GameScreen2.boardX, GameScreen2.boardY);
				}
				switch (mode) {
					case 0:
						GameScreen2.drawTitle(g, GameScreen2.boardX, GameScreen2.boardY, animationStep);
						// The title menu slides down 18 px per animation step, so it is 108 px
						// lower at step 6, when run moves on to mode 1.
						menu.draw(g, GameScreen2.boardX + (GameScreen2.boardWidth - menu.width) / 2, GameScreen2.boardY + GameScreen2.boardHeight - GameScreen2.uiSprites[1].getHeight(0) - 12 - menu.itemHeight + animationStep * 3 * 6, 10);
						GameScreen2.drawLoading(g, GameScreen2.boardX, GameScreen2.boardY + animationStep * 3 * 6);
						break;
					case 3:
						setColor(g, 0);
						g.fillRect(GameScreen2.boardX, GameScreen2.boardY, GameScreen2.boardWidth, GameScreen2.boardHeight);
						GameScreen2.drawVolume(g, GameScreen2.boardX, GameScreen2.boardY);
						break;
					case 1:
						GameScreen2.drawScene(g, mode, GameScreen2.boardX, GameScreen2.boardY, animationStep);
						menu.draw(g, GameScreen2.boardX + (GameScreen2.boardWidth - menu.currentItem().getWidth()) / 2, GameScreen2.boardY + (GameScreen2.boardHeight - 174) / 2 + 12, animationStep - 4);
						break;
					case 2:
					case 4:
					case 5:
					case 6:
						GameScreen2.drawScene(g, mode, GameScreen2.boardX, GameScreen2.boardY, animationStep);
						menu.draw(g, GameScreen2.boardX + (GameScreen2.boardWidth - menu.currentItem().getWidth()) / 2, GameScreen2.boardY + (GameScreen2.boardHeight - 174) / 2 + 12, 10);
						break;
					default:
						break;
				}
				if (mode != 3) {
					GameScreen2.drawFrame(g, GameScreen2.boardX, GameScreen2.boardY);
				}
			}
		}
	}

	public final BaseCanvas run() throws Exception {
		clearKeys();
		// Mode 3 builds no ItemList. Its input goes through handleInput, and a confirm returns a
		// fresh mode 0 screen.
		if (mode != 3) {
			menu = new ItemList(menuItems, menuActions, GameScreen2.uiSprites[0], menuStyle);
		}
		// Preselects options from the stored volume (0 to 5, or 0 and 1 without MIDI) and from the
		// vibration setting.
		if (mode == 4) {
			if (GameScreen2.isMIDIOK) {
				menu.itemAt(0).optionIndex = GameScreen2.volume;
			} else {
				menu.itemAt(0).optionIndex = GameScreen2.volume == 0 ? 0 : 1;
			}
			menu.itemAt(1).optionIndex = MidiPlayer.isVibrationEnabled() ? 1 : 0;
		}
		while (true) {
			// Mode 0 plays 6 steps of 100 ms, then hands over to mode 1 with animationStep reset.
			// Mode 1 plays up to step 20 at 70 ms and stays. Modes 2 and 6 run
			// waitAnimationFrames.
			if (animating) {
				switch (mode) {
					case 0:
						if (animationStep < 6) {
							pause(100L);
							++animationStep;
							continue;
						}
						animationStep = 0;
						return new MenuScreen(1);
					case 1:
						if (animationStep < 20) {
							pause(70L);
							++animationStep;
							continue;
						}
						animating = false;
						continue;
					case 2:
					case 6:
						System.out.println("123555");
						waitAnimationFrames();
						continue;
					default:
						continue;
				}
			}

			// Input is polled every 200 ms, and keys are cleared on each pass so one press acts
			// once.
			while (pendingAction == 0) {
				if (menu != null) {
					menu.handleKey(gameAction);
				}
				if (mode == 3) {
					handleInput();
					if (gameAction == 8 || keyCode == confirmKey) {
						return new MenuScreen(0);
					}
				} else if (mode == 4) {
					// Volume and vibration changes apply as soon as the highlighted option
					// changes, and only other items confirm. The back key ends the wait with
					// whatever item is highlighted.
					switch (getSelectedAction()) {
						case 11:
							applyVolume(menu.currentItem().getOptionId());
							break;
						case 12:
							MidiPlayer.setVibrationEnabled(menu.currentItem().getOptionId() == 6);
							break;
						default:
							if (gameAction == 8 || keyCode == confirmKey) {
								pendingAction = 1;
							}
					}
					if (keyCode == backKey) {
						pendingAction = 2;
					}
				} else if (gameAction == 8 || keyCode == confirmKey) {
					pendingAction = 1;
				}
				clearKeys();
				pause(200L);
			}

			// Waits in 60 ms steps until the chosen item's tick reports true.
			if (pendingAction == 1 && menu != null) {
				while (!menu.currentItem().tick()) {
					pause(60L);
				}
			}

			pendingAction = 0;
			// Ids without a case of their own fall to default and return null. These include 11
			// and 12 reached by the back key in mode 4, and -1 when there is no menu.
			switch (getSelectedAction()) {
				case 0:
					MidiPlayer.stopAll();
					// loadStage reports progress through loadingScreen, which paint shows until it
					// is cleared.
					loadingScreen = new ProgressScreen(this, GameScreen2.loadSteps[7], "Loading...");
					GameScreen2.loadStage(7, loadingScreen);
					loadingScreen = null;
					busy = true;
					return new GameScreen(0);
				case 1:
					GameScreen2.showDialog(0, "最佳殺敵數* 1." + GameScreen2.bestKills[0] + "*" + " 2." + GameScreen2.bestKills[1] + "*" + " 3." + GameScreen2.bestKills[2] + "*" + " 4." + GameScreen2.bestKills[3] + "*" + " 5." + GameScreen2.bestKills[4], 20, 20, this);
					MidiPlayer.stopAll();
					loadingScreen = new ProgressScreen(this, GameScreen2.loadSteps[6], "Loading...");
					GameScreen2.loadStage(6, loadingScreen);
					loadingScreen = null;
					return new GameScreen(1);
				case 3:
					// Nested screens run to completion, then this menu goes back to waiting for
					// input.
					BaseCanvas.runScreen(new MenuScreen(4));
					break;
				case 4:
					BaseCanvas.runScreen(new MenuScreen(5));
					break;
				case 5:
				case 6:
				case 10:
				case 17:
					return null;
				case 8:
					// Starts the title animation; the next loop pass plays it and returns a mode 1
					// screen.
					animating = true;
					GameScreen2.background = GameScreen2.loadBlendedImage("bg", "bg_r");
					MidiPlayer.stopAll();
					break;
				case 9:
					BaseCanvas.showNotice(0, "若手機可以啟動瀏覽器, 遊戲關閉後, 將自動連往官網");
					break;
				case 13:
					BaseCanvas.runScreen(new HelpScreen(HelpScreen.MODE_ABOUT));
					break;
				case 14:
					BaseCanvas.runScreen(new HelpScreen(HelpScreen.MODE_CHARACTERS));
					break;
				case 15:
					BaseCanvas.runScreen(new HelpScreen(HelpScreen.MODE_RULES));
					break;
				case 16:
					BaseCanvas.runScreen(new HelpScreen(HelpScreen.MODE_CONTROLS));
					break;
				case 18:
					// Reads columns 1 to 3 of the current stage's row.
					String info = "關卡名稱：*" + StageScreen.stageInfo[StageScreen.stageIndex][1];
					info = info + "*條件說明：*" + StageScreen.stageInfo[StageScreen.stageIndex][2];
					info = info + "*失敗條件：*" + StageScreen.stageInfo[StageScreen.stageIndex][3];
					GameScreen2.showDialog(0, info, 25, 25, this);
					break;
				default:
					return null;
			}
		}
	}

	/**
	 * Id of the highlighted item, or -1 when there is no menu, as in mode 3.
	 */
	public final int getSelectedAction() {
		if (menu != null) {
			return menu.currentItem().id;
		}
		return -1;
	}

	/**
	 * Values 2 and 5 step the volume down and up. With MIDI the volume wraps through 0 to 5, so
	 * stepping down from 0 gives (-1+6)%6 = 5; without MIDI either key toggles between 0 and 5.
	 * Value 8 applies the volume and confirms.
	 */
	private void handleInput() {
		switch (gameAction) {
			case 2:
				if (GameScreen2.isMIDIOK) {
					GameScreen2.volume = ((--GameScreen2.volume) + 6) % 6;
				} else if (GameScreen2.volume > 0) {
					GameScreen2.volume = 0;
				} else {
					GameScreen2.volume = 5;
				}
				break;
			case 5:
				if (GameScreen2.isMIDIOK) {
					GameScreen2.volume = (++GameScreen2.volume) % 6;
				} else if (GameScreen2.volume > 0) {
					GameScreen2.volume = 0;
				} else {
					GameScreen2.volume = 5;
				}
				break;
			case 8:
				applyVolume(GameScreen2.volume);
				pendingAction = 1;
		}
	}

	/**
	 * Level 0 mutes; any other level unmutes and sets the volume to level*20, so 5 gives 100.
	 */
	private static void applyVolume(int level) {
		GameScreen2.volume = level;
		if (level > 0) {
			MidiPlayer.setMuted(false);
			MidiPlayer.setVolume(level * 20);
		} else {
			MidiPlayer.setMuted(true);
		}
	}

	/**
	 * Blocks for 20 steps of 70 ms, about 1.4 s, then clears the shared animating flag.
	 */
	private static void waitAnimationFrames() {
		animationStep = 0;
		while (true) {
			if (animationStep >= 20) {
				animating = false;
				return;
			}
			pause(70L);
			++animationStep;
		}
	}
}
