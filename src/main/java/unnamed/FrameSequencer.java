/*
 * Steps through the rows of GameData.frameData that share one sequence id, in table order, and
 * replays marked sections within them. A row whose column 5 is 1 opens a section that runs to the
 * next row marked 2. That section is copied into loopTable and repeated either the number of times
 * in column 6 or, when that count is 0, until clearSlot has removed every code taken from columns
 * 7 to 10 of its first row. Callers read columns 2, 3 and 4 of the current row through the
 * getters, move on with stepFrame and ask advance whether frames remain.
 */
package unnamed;

public final class FrameSequencer extends BaseCanvas {
	public boolean inLoop;
	private int frameIndex;
	private int loopIndex;
	private int loopHits;
	private int sequenceId;
	private int loopLength;
	public int repeatCount;
	private int[] slots;
	private int[][] frameTable;
	private int[][] loopTable;

	public FrameSequencer(int sequenceId) throws Exception {
		inLoop = false;
		slots = new int[]{-1, -1, -1, -1};
		loopLength = 0;
		loopIndex = 0;
		loopHits = 0;
		repeatCount = -1;
		frameIndex = 0;
		this.sequenceId = sequenceId;
		loadSequence(this.sequenceId);
	}

	private void loadSequence(int seq) throws Exception {
		frameIndex = 0;
		int i, count = 0;
		for (i = 0; i < GameData.frameData.length; ++i) {
			if (GameData.frameData[i][0] == seq) {
				++count;
			}
		}
		// Rows are as wide as the first frameData row. A sequence id that matches no row gives an
		// empty table, and startIfReady then fails when it indexes row 0.
		frameTable = new int[count][GameData.frameData[0].length];
		int idx = 0, j;
		for (i = 0; i < GameData.frameData.length; ++i) {
			if (GameData.frameData[i][0] == seq) {
				for (j = 0; j < GameData.frameData[i].length; ++j) {
					frameTable[idx][j] = GameData.frameData[i][j];
				}
				++idx;
			}
		}
		startIfReady();
	}

	private void startIfReady() {
		if (!inLoop && isLoopStart()) {
			buildLoopTable();
			beginLoop(frameTable[frameIndex][6]);
			inLoop = true;
		}
	}

	/**
	 * Packs the non -1 codes from columns 7 to 10 of the section's first row to the front of
	 * slots, so {-1,10,-1,3} becomes {10,3,-1,-1}.
	 */
	private void beginLoop(int repeats) {
		repeatCount = repeats;
		int i, j;
		for (i = 0; i < slots.length; ++i) {
			slots[i] = -1;
		}
		j = 0;

		for (i = 0; i < 4; ++i) {
			if (loopTable[0][7 + i] != -1) {
				slots[j] = loopTable[0][7 + i];
				++j;
			}
		}
	}

	public final boolean hasMist() {
		for (int i = 0; i < 4; ++i) {
			if (slots[i] == 10) {
				return true;
			}
		}
		return false;
	}

	public final void clearSlot(int code) {
		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] == code) {
				slots[i] = -1;
				break;
			}
		}
	}

	private boolean slotsEmpty() {
		boolean empty = true;
		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != -1) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	/**
	 * A row marked 2 must follow the current row, or the scan runs past the end of frameTable.
	 * Starting at row 3 with the marker on row 6, the scan stops with loopLength 3, the increment
	 * makes it 4, and rows 3 to 6 are copied.
	 */
	private void buildLoopTable() {
		int start = frameIndex;
		int length = 1, i, j, k;
		// the loop runs from the current row up to the row marked with 2 in column 5
		while (true) {
			loopLength = length;
			if (frameTable[start + loopLength][5] == 2) {
				break;
			}
			length = loopLength + 1;
		}

		++loopLength;
		loopTable = new int[loopLength][GameData.frameData[0].length];
		int row = 0;
		for (j = 0; j < loopLength; ++j) {
			row = 0;
			for (k = start; k < start + loopLength; ++k) {
				for (i = 0; i < GameData.frameData[0].length; ++i) {
					loopTable[row][i] = frameTable[k][i];
				}
				++row;
			}
		}
	}

	private boolean isLoopStart() {
		if (!inLoop && frameTable[frameIndex][5] == 1) {
			return true;
		} else {
			return false;
		}
	}

	public final int getMode() {
		if (inLoop) {
			if (loopTable != null) {
				if (loopIndex == -1) {
					loopIndex = 0;
				}
				return loopTable[loopIndex][2];
			}
		} else if (frameTable != null) {
			return frameTable[frameIndex][2];
		}
		return -1;
	}

	public final int getCountsRow() {
		if (inLoop) {
			if (loopTable != null) {
				return loopTable[loopIndex][3];
			}
		} else if (frameTable != null) {
			return frameTable[frameIndex][3];
		}
		return -1;
	}

	public final int getAutoPlace() {
		if (inLoop) {
			if (loopTable != null) {
				return loopTable[loopIndex][4];
			}
		} else if (frameTable != null) {
			return frameTable[frameIndex][4];
		}
		return -1;
	}

	public final boolean advance() {
		if (inLoop) {
			// With a count of 0, the section ends only after every slot has been cleared. A
			// positive count is checked on the section's last row. Leaving moves frameIndex to the
			// section's last row, so the return value says whether any row follows it.
			if (repeatCount == 0 || loopIndex + 1 != loopLength) {
				if (slotsEmpty() && repeatCount == 0) {
					inLoop = false;
					frameIndex += loopLength - 1;
					if (frameTable != null) {
						if (frameIndex + 1 == frameTable.length) {
							return false;
						}
						return true;
					}
				}
			} else if (loopHits + 1 >= repeatCount) {
				inLoop = false;
				frameIndex += loopLength - 1;
				if (frameTable != null) {
					if (frameIndex + 1 == frameTable.length) {
						return false;
					}
					return true;
				}
			}
			return true;
		} else if (frameTable != null) {
			if (frameIndex + 1 == frameTable.length) {
				return false;
			}
			if (frameTable[frameIndex + 1][5] == 1) {
				loopHits = 0;
				repeatCount = -1;
				// -1 lets the next stepFrame land on row 0; getMode also maps it back to 0.
				loopIndex = -1;
				loopLength = 0;
				++frameIndex;
				buildLoopTable();
				beginLoop(frameTable[frameIndex][6]);
				inLoop = true;
			}
			return true;
		}
		return false;
	}

	public final void stepFrame() {
		if (inLoop) {
			// A negative count holds loopIndex still, and a count of 0 cycles through the section
			// without counting passes.
			if (repeatCount <= 0) {
				if (repeatCount == 0) {
					loopIndex = ++loopIndex % loopLength;
				}
			} else {
				// With loopLength 3 and repeatCount 2, the second pass through the last row makes
				// loopHits 2, ends the section and moves frameIndex on by 2.
				if (loopIndex + 1 == loopLength) {
					++loopHits;
					if (loopHits >= repeatCount) {
						inLoop = false;
						frameIndex += repeatCount;
					}
				}
				loopIndex = ++loopIndex % loopLength;
			}
		} else {
			++frameIndex;
		}
	}
}
