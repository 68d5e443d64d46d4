package unnamed;

public final class StageMap extends BaseCanvas {

	private int[][] map;

	public int currentMap;

	private int[] heldKeys = { -1, -1 };

	public StageMap(final int _stageId) throws Exception {
		currentMap = 1;

		initStage(_stageId);
	}

	private void initStage(final int _stageId) throws Exception {
		if ((_stageId < 1) || (_stageId > 5)) {
			showError("initStageData index _stageIndex error!!");
		}

		switch (_stageId) {
		case 1:
			loadMap(GameData.enemyTable);
			break;
		case 2:
			loadMap(GameData.branchTableA);
			break;
		case 3:
			loadMap(GameData.branchTableB);
			break;
		case 4:
			loadMap(GameData.branchTableC);
			break;
		case 5:
			loadMap(GameData.branchTableD);
		}
	}

	private void loadMap(final int[][] _map) {
		map = new int[_map.length][_map[1].length];
		for (int i = 0; i < _map.length; i++) {
			for (int j = 0; j < _map[1].length; j++) {
				map[i][j] = _map[i][j];
			}
		}
	}

	public final void setCurrentMap(final int _mapId) {
		if ((_mapId < 1) || (_mapId >= map.length)) {
			showError("setNextMapFoucs index _WantToMapFoucs error!!");
		}
		currentMap = _mapId;
	}

	public final int getCurrentMapLimit() {
		return map[currentMap][5];
	}

	public final void holdKey(final int _keyLeft, final int _keyRight) {
		heldKeys[0] = _keyLeft;
		heldKeys[1] = _keyRight;
	}

	public final void releaseKey(final int _keyReleased) {
		if (heldKeys[0] == _keyReleased) {
			heldKeys[0] = -1;
		} else if (heldKeys[1] == _keyReleased) {
			heldKeys[1] = -1;
		}
	}

	public final boolean isKeysReleased() {
		return (heldKeys[0] == -1) && (heldKeys[1] == -1);
	}
}
