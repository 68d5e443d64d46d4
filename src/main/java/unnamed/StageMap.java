/*
 * Holds a private copy of one stage's node table from GameData for stage ids 1 to 5, plus a
 * current node that starts at 1. It also tracks up to two boss types, and each defeat clears a
 * slot to -1 until areBossesDefeated sees both empty. getSequenceId reads column 5 of the current
 * node's row.
 */
package unnamed;

public final class StageMap extends BaseCanvas {

	private int[][] map;

	public int currentNode;

	private int[] bossTypes = { -1, -1 };

	public StageMap(final int _stageId) throws Exception {
		currentNode = 1;

		initStage(_stageId);
	}

	private void initStage(final int _stageId) throws Exception {
		if ((_stageId < 1) || (_stageId > 5)) {
			showError("initStageData index _stageIndex error!!");
		}

		switch (_stageId) {
		case 1:
			loadMap(GameData.stage1Map);
			break;
		case 2:
			loadMap(GameData.stage2Map);
			break;
		case 3:
			loadMap(GameData.stage3Map);
			break;
		case 4:
			loadMap(GameData.stage4Map);
			break;
		case 5:
			loadMap(GameData.stage5Map);
		}
	}

	private void loadMap(final int[][] _map) {
		// Every row is sized and copied by the width of row 1, so the table needs at least two
		// rows of equal width.
		map = new int[_map.length][_map[1].length];
		for (int i = 0; i < _map.length; i++) {
			for (int j = 0; j < _map[1].length; j++) {
				map[i][j] = _map[i][j];
			}
		}
	}

	public final void setCurrentNode(final int _nodeId) {
		// Node 0 is outside the accepted range, so valid nodes are 1 to map.length-1.
		if ((_nodeId < 1) || (_nodeId >= map.length)) {
			showError("setNextMapFoucs index _WantToMapFoucs error!!");
		}
		currentNode = _nodeId;
	}

	public final int getSequenceId() {
		return map[currentNode][5];
	}

	public final void setBosses(final int _firstBoss, final int _secondBoss) {
		bossTypes[0] = _firstBoss;
		bossTypes[1] = _secondBoss;
	}

	public final void removeBoss(final int _defeatedType) {
		// Clears only the first matching slot, so two bosses of the same type need two calls.
		if (bossTypes[0] == _defeatedType) {
			bossTypes[0] = -1;
		} else if (bossTypes[1] == _defeatedType) {
			bossTypes[1] = -1;
		}
	}

	public final boolean areBossesDefeated() {
		return (bossTypes[0] == -1) && (bossTypes[1] == -1);
	}
}
