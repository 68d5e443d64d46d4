package unnamed;

/**
 * 遊戲的數值表，由 GameScreen2 從 FileList 所列的表格檔載入（註解中是表格的編號）。
 */
public final class GameData {
	/**
	 * Table 2 has no field here. Each array holds the rows of its table in file order.
	 */
	public static int[][] shopTable; // 0
	public static int[][] heroTable; // 1：武將 101-106
	public static int[][] skillTable; // 3
	public static int[][] unitTypeTable; // 4：兵種 1-10
	public static int[][] stagePieceCounts; // 5：ArmyBuilder 模式 0，每列 39 個
	public static int[][] battleConfig; // 6
	public static int[][] specialAttackTable; // 7
	public static int[][] stageUnitTypes; // 8：ArmyBuilder 模式 1，每列 10 個
	public static int[][] formationTable; // 9 的時間、頭目一、頭目二
	public static int[][] stage1Map; // 10：關卡一的地圖
	public static int[][] stage2Map; // 11
	public static int[][] stage3Map; // 12
	public static int[][] stage4Map; // 13
	public static int[][] stage5Map; // 14
	public static int[][] timingTable; // 15
	public static int[][] triggerTable; // 16
	public static int[][] frameData; // 17：FrameSequencer 的波次
	public static int[][] layout; // 18
	public static String[][] labelTable; // 19：兵種名稱
}
