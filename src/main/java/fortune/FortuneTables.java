package fortune;

/** 稱骨 weights, in tenths of a 兩, and the reading of each total weight. */
public class FortuneTables {
	/** By (lunar year - 4) mod 60, starting from 甲子. */
	private static final int[] YEAR_WEIGHTS = { 12, 9, 6, 7, 12, 5, 9, 8, 7, 8, 15, 9, 16, 8, 8, 19, 12, 6, 8, 7, 5, 15,
			6, 16, 15, 7, 9, 12, 10, 7, 15, 6, 5, 14, 14, 9, 7, 7, 9, 12, 8, 7, 13, 5, 14, 5, 9, 17, 5, 7, 12, 8, 8, 6, 19,
			6, 8, 16, 10, 6 };
	private static final int[] MONTH_WEIGHTS = { 6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5 };
	private static final int[] DAY_WEIGHTS = { 5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10, 8, 9, 18, 5, 15,
			10, 9, 8, 9, 15, 18, 7, 8, 16, 6 };
	/** By hour branch, 子 to 亥. */
	private static final int[] HOUR_WEIGHTS = { 16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6 };

	public static int yearCycleValue(int lunarYear) {
		return YEAR_WEIGHTS[((lunarYear - 4) % 60 + 60) % 60];
	}

	public static int monthValue(int lunarMonth) {
		return MONTH_WEIGHTS[lunarMonth - 1];
	}

	public static int dayValue(int lunarDay) {
		return DAY_WEIGHTS[lunarDay - 1];
	}

	public static int branchValue(int hour) {
		return HOUR_WEIGHTS[hour];
	}

	private static final String[] TIER_READINGS = {
			"骨輕之命，早年辛勞，凡事須靠自己雙手打拚，勤儉持家，晚景可得安穩。",
			"命中多勞，財來財去，中年以後漸有積蓄，宜學一技之長以安身。",
			"衣食無缺，一生平順，靠努力累積家業，中年以後漸入佳境。",
			"福祿兼備，做事容易得到貴人相助，事業有成，家庭和樂。",
			"骨重之命，才德出眾，富貴可期，宜多行善，福澤綿長。",
			"大富大貴之命，一生榮華，名利雙收，須守謙虛方能長保。" };
	private static final String[] NOTES = { "凡事量力而為，不可強求。", "宜廣結善緣，朋友是一生助力。",
			"理財宜保守，積少成多。", "注意身體保養，健康是最大的財富。", "家和萬事興，多體諒家人。" };

	/** Reading for a total weight of 21-71; the note after "註解" goes below it. */
	public static String lotPoem(int weight) {
		return "骨重" + weight / 10 + "兩" + (weight % 10 == 0 ? "" : weight % 10 + "錢") + "："
				+ TIER_READINGS[(weight - 21) / 10] + "\n註解：" + NOTES[weight % 5];
	}
}
