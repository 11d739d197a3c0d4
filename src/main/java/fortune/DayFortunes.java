package fortune;

/**
 * A birthday reading for each day of a leap year, Feb 29 included: entries[0] is Jan 1 and
 * entries[60] Mar 1. Each has five lines: the title; a five-character heading "守護星座：" and the
 * sign; the character; then two lines that start with the two-character headings 優點 and 建議.
 */
public class DayFortunes {
	public static final String[] entries = new String[366];

	private static final String[] SIGNS = { "水瓶座", "雙魚座", "牡羊座", "金牛座", "雙子座", "巨蟹座", "獅子座", "處女座",
			"天秤座", "天蠍座", "射手座", "摩羯座" };
	/** The day of each month on which the sign in SIGNS at the same index begins. */
	private static final int[] SIGN_STARTS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] SIGN_TRAITS = { "思想獨立，重視自由與友情，", "感性浪漫，富同情心，", "勇往直前，充滿活力，",
			"穩重務實，重視享受與安全感，", "反應靈敏，好奇心旺盛，", "念舊顧家，感情細膩，", "大方自信，喜歡成為焦點，",
			"細心謹慎，追求完美，", "優雅公正，善於協調，", "意志堅強，愛恨分明，", "樂觀開朗，熱愛冒險，", "踏實刻苦，目標明確，" };
	private static final String[] DAY_TRAITS = { "做事有主見。", "待人真誠。", "想像力豐富。", "重視承諾。", "行動力強。",
			"心思縝密。", "幽默風趣。", "富有耐心。", "直覺敏銳。", "人緣極佳。" };
	private static final String[] STRENGTHS = { "學習能力強，新事物一學就會。", "懂得照顧別人，是朋友的依靠。",
			"遇到困難不退縮，越挫越勇。", "眼光獨到，常有好點子。", "溝通能力好，容易與人合作。", "責任感重，交付的事必定做好。",
			"情緒穩定，能在混亂中保持冷靜。" };
	private static final String[] ADVICE = { "偶爾放慢腳步，多聽聽別人的意見。", "別把壓力都往心裡藏，適時找人分享。",
			"理財宜有計畫，避免衝動消費。", "多給自己一點肯定，不必事事求完美。", "感情上宜主動表達，別讓對方猜心。",
			"保持規律作息，健康是一切的根本。", "做決定前先想清楚，再果斷行動。", "珍惜身邊的人，多花時間陪伴家人。",
			"把目標寫下來，一步步去完成。" };

	static {
		int[] daysEachMonth = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int index = 0;
		for (int month = 1; month <= 12; month++) {
			for (int day = 1; day <= daysEachMonth[month - 1]; day++) {
				int sign = day >= SIGN_STARTS[month - 1] ? month - 1 : (month + 10) % 12;
				entries[index] = month + "月" + day + "日出生\n守護星座：" + SIGNS[sign] + "\n"
						+ SIGN_TRAITS[sign] + DAY_TRAITS[day % 10] + "\n優點" + STRENGTHS[(month + day) % 7]
						+ "\n建議" + ADVICE[index % 9];
				index++;
			}
		}
	}
}
