package fortune;

import android.content.Context;
import android.icu.text.Transliterator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Settings shared by every screen, the language conversion, and the rules and texts of the name,
 * character and zodiac readings.
 */
public class AppUtil {
	/** True while texts are shown in Traditional Chinese, false for Simplified. */
	public static boolean isTraditional = true;
	/** 0 = sound on, 1 = sound off, as stored under "music" in "MyPref". */
	public static int musicSetting = 1;
	public static String storeName = "Google";
	public static boolean interstitialDone;
	public static long launchTime;
	public static int advSelection;

	public static void playSound(Context context, int rawId) {
		if (musicSetting != 0) return;
		MediaPlayer player = MediaPlayer.create(context, rawId);
		if (player == null) return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	private static Transliterator hantToHans, hansToHant;

	public static synchronized String toSimplified(String text) {
		if (hantToHans == null) hantToHans = Transliterator.getInstance("Hant-Hans");
		return hantToHans.transliterate(text);
	}

	public static synchronized String toTraditional(String text) {
		if (hansToHant == null) hansToHant = Transliterator.getInstance("Hans-Hant");
		return hansToHant.transliterate(text);
	}

	/** The text in the current language. */
	public static String localize(String text) {
		return isTraditional ? toTraditional(text) : toSimplified(text);
	}

	/** Puts the text of every TextView in layout into the current language; deep goes into nested groups. */
	public static void adjustLayout(ViewGroup layout, boolean deep) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				textView.setText(localize(textView.getText().toString()));
			} else if (deep && child instanceof ViewGroup) {
				adjustLayout((ViewGroup) child, true);
			}
		}
	}

	// ---- Kangxi strokes ----

	private static final int FIRST_CHAR = 0x4E00;
	private static byte[] strokes;

	/** Kangxi strokes of U+4E00..U+9FFF from strokes.txt: one character per code point, its value less '0'. */
	private static synchronized byte[] strokeTable() {
		if (strokes == null) {
			StringBuilder data = new StringBuilder();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					AppUtil.class.getResourceAsStream("strokes.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; )
					if (!line.startsWith("#")) data.append(line.trim());
			} catch (IOException e) {
				throw new IllegalStateException("strokes.txt cannot be read", e);
			}
			strokes = new byte[data.length()];
			for (int i = 0; i < strokes.length; i++) strokes[i] = (byte) (data.charAt(i) - '0');
		}
		return strokes;
	}

	/** Sum of the Kangxi strokes of every character in text, or -1 when one of them has no count. */
	public static int strokeCount(String text) {
		byte[] table = strokeTable();
		int total = 0;
		for (int i = 0; i < text.length(); i++) {
			int index = text.charAt(i) - FIRST_CHAR;
			if (index < 0 || index >= table.length || table[index] == 0) return -1;
			total += table[index];
		}
		return total;
	}

	// ---- 81 numbers, five elements, 三才 ----

	public static final String[] elementNames = { "木", "火", "土", "金", "水" };

	private static final int[] GOOD_NUMBERS = { 1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24, 25, 29, 31,
			32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 73, 75, 81 };
	private static final int[] HALF_GOOD_NUMBERS = { 26, 27, 30, 38, 49, 51, 58, 71, 77, 78 };
	private static final String[] LEVEL_NAMES = { "吉", "半吉", "凶" };
	private static final String[] LEVEL_TEXTS = { "數理吉祥，做事容易得到助力；", "吉凶參半，順逆交替；", "數理偏凶，一生多波折；" };
	private static final String[] ELEMENT_TEXTS = { "為人仁厚，宜穩紮穩打，步步高升。", "熱情積極，宜收斂脾氣，方能長久。",
			"穩重踏實，重信守諾，能守成業。", "意志堅定，做事果斷，須防剛強易折。", "聰明靈活，善於應變，宜防心思浮動。" };

	/** 0 吉, 1 半吉, 2 凶; numbers past 81 count as n - 80. */
	private static int level(int n) {
		while (n > 81) n -= 80;
		if (Arrays.binarySearch(GOOD_NUMBERS, n) >= 0) return 0;
		return Arrays.binarySearch(HALF_GOOD_NUMBERS, n) >= 0 ? 1 : 2;
	}

	/** The element of a grid number by its last digit: 1,2 木; 3,4 火; 5,6 土; 7,8 金; 9,0 水. */
	private static int element(int n) {
		return (n + 9) % 10 / 2;
	}

	/** Score of a main grid (人格, 總格). */
	public static int scoreOf(int n) {
		return new int[] { 10, 5, 0 }[level(n)];
	}

	/** Score of a side grid (外格, 地格). */
	public static int scoreOfValue(int n) {
		return new int[] { 6, 3, 0 }[level(n)];
	}

	public static String describeFortune(int n) {
		return "數理" + n + "屬" + elementNames[element(n)] + "，" + LEVEL_NAMES[level(n)] + "。"
				+ LEVEL_TEXTS[level(n)] + ELEMENT_TEXTS[element(n)];
	}

	/** How element b stands to element a: 0 same, 1 b gives birth to a, 2 a to b, 3 a overcomes b, 4 b overcomes a. */
	private static int relation(int a, int b) {
		return new int[] { 0, 2, 3, 4, 1 }[(b - a + 5) % 5];
	}

	// Scores of the three 生剋 layers by relation: A 人格/地格, B 天格/人格, C 人格/外格.
	private static final int[][] LAYER_SCORES = { { 4, 5, 3, 2, 0 }, { 4, 3, 5, 0, 2 }, { 4, 5, 3, 2, 1 } };
	private static final String[][] LAYER_GRIDS = { { "人格", "地格" }, { "天格", "人格" }, { "人格", "外格" } };
	private static final String[] LAYER_AREAS = { "基礎運（家庭與晚輩）", "成功運（事業與長輩）", "社交運（朋友與同事）" };
	private static final String[] LAYER_RATINGS = { "壓力大，宜謹慎應對。", "小有阻礙，須多用心。", "得失參半，要主動付出。",
			"尚稱平順，付出有回報。", "和諧安穩。", "得到助力，相輔相成。" };

	/** key = a * 5 + b, the elements of 人格 and 地格. */
	public static int oppScore(int key) {
		return LAYER_SCORES[0][relation(key / 5, key % 5)];
	}

	/** key = a * 5 + b, the elements of 天格 and 人格. */
	public static int oppScore2(int key) {
		return LAYER_SCORES[1][relation(key / 5, key % 5)];
	}

	/** key = a * 5 + b, the elements of 人格 and 外格. */
	public static int oppScore3(int key) {
		return LAYER_SCORES[2][relation(key / 5, key % 5)];
	}

	/** key 0-24 layer A, 25-49 layer B, 50-74 layer C, each a * 5 + b. */
	public static String describeOpposite(int key) {
		int layer = key / 25, a = key % 25 / 5, b = key % 5, r = relation(a, b);
		String ea = elementNames[a], eb = elementNames[b];
		String link = new String[] { "同為" + ea + "，比和", eb + "生" + ea, ea + "生" + eb, ea + "剋" + eb, eb + "剋" + ea }[r];
		return LAYER_GRIDS[layer][0] + ea + "、" + LAYER_GRIDS[layer][1] + eb + "：" + link + "。"
				+ LAYER_AREAS[layer] + LAYER_RATINGS[LAYER_SCORES[layer][r]];
	}

	private static final int[] TALENT_SCORES = { 3, 3, 4, 0, 1 };

	/** key = 天 * 25 + 人 * 5 + 地 elements; 0 to 8. */
	public static int bonusScore(int key) {
		return TALENT_SCORES[relation(key / 25, key / 5 % 5)] + TALENT_SCORES[relation(key / 5 % 5, key % 5)];
	}

	public static String describeElement(int key) {
		int bonus = bonusScore(key);
		String text = "三才：天" + elementNames[key / 25] + "、人" + elementNames[key / 5 % 5] + "、地"
				+ elementNames[key % 5] + "。";
		if (bonus >= 7) return text + "配置大吉，上下相生，一生順遂，身心安康。";
		if (bonus >= 5) return text + "配置吉，雖有小阻，大體平安順利。";
		if (bonus >= 3) return text + "配置平平，成敗互見，宜修身養性。";
		return text + "配置欠佳，易有起伏，凡事宜穩健。";
	}

	// ---- two-character test ----

	private static final String[] ANALYSIS_STARTS = { "心中所想之事根基未穩，", "事情剛剛起步，", "凡事有人相助，", "心意堅定，",
			"眼前小有阻礙，", "時機漸漸成熟，", "家人朋友支持，", "行事過於急躁，", "努力已見成果，", "心思變化不定，" };
	private static final String[] ANALYSIS_ENDS = { "宜靜待時機，不可強求。", "只要持之以恆，終能如願。", "與人合作，可收事半功倍之效。",
			"財運漸開，宜把握良機。", "須防小人口舌，謹言慎行。", "感情和順，喜事將近。", "宜守不宜攻，保守為上。", "貴人出現，難題迎刃而解。",
			"出外求謀有利，宜多走動。", "先難後易，最後可得圓滿。" };

	/** Reading for index 0-99: the tens digit picks the start, the units digit the end. */
	public static String analysis(int index) {
		return ANALYSIS_STARTS[index / 10] + ANALYSIS_ENDS[index % 10];
	}

	// ---- zodiac signs, 0 鼠 .. 11 豬 ----

	/** 0 same sign, 1 六合, 2 三合, 3 六沖, 4 六害, 5 none of these. */
	public static int signRelation(int a, int b) {
		int diff = Math.abs(a - b);
		if (diff == 0) return 0;
		if ((a + b) % 12 == 1) return 1;
		if (diff == 4 || diff == 8) return 2;
		if (diff == 6) return 3;
		if ((a + b) % 12 == 7) return 4;
		return 5;
	}

	/** For each sign: its traits, then its fate. */
	public static final String[][] animalTraits = {
			{ "機靈聰明，反應快，善於察言觀色，懂得存錢。", "早年辛苦，靠自己的機智累積家業，中年以後漸入佳境。" },
			{ "踏實勤奮，有耐心，做事一步一腳印，重承諾。", "一生勞碌而有收穫，靠努力換來安穩，晚年福厚。" },
			{ "勇敢自信，有領導力，愛打抱不平，不服輸。", "事業心強，易得權位，但須防衝動招惹是非。" },
			{ "溫和善良，心思細膩，愛好和平，重視家庭。", "一生平順少大難，貴人多，宜守成不宜冒進。" },
			{ "氣度不凡，精力充沛，有理想，喜歡挑戰。", "少年得志者多，運勢起伏大，沉得住氣可成大業。" },
			{ "冷靜聰慧，思慮深遠，有品味，善於謀劃。", "財運不錯，靠智慧取勝，感情上宜多坦誠。" },
			{ "熱情開朗，行動力強，愛好自由，人緣好。", "一生奔波，出外發展有利，宜學會理財與定性。" },
			{ "溫柔體貼，有藝術氣質，心地好，重感情。", "早年依靠家人，中年後得貴人提攜，生活安適。" },
			{ "機智風趣，多才多藝，好奇心強，點子多。", "頭腦靈活易成功，但須防三心二意、半途而廢。" },
			{ "認真守時，做事有條理，口才好，愛面子。", "勤勉可致富，晚年安穩，須防言語得罪人。" },
			{ "忠誠正直，重義氣，責任心強，值得信賴。", "一生靠信用立足，朋友多助，中年後漸得安定。" },
			{ "真誠大方，性情隨和，知足常樂，有福氣。", "衣食無憂，人際和諧，宜防貪圖安逸而錯失良機。" } };

	/** Fortune of a sign (row) in the year of a sign (column). */
	public static final String[][] yearFortunes = new String[12][12];

	static {
		String[] texts = { "本命年值太歲，變動較多，凡事宜穩，可多行善積福。", "與太歲六合，貴人相助，事業與感情都有進展。",
				"與太歲三合，運勢旺盛，適合開創新局、投資進修。", "沖太歲，易有變動與波折，出入平安為重，不宜冒險。",
				"害太歲，易遇小人與誤會，言行宜謹慎，多守少攻。", "與太歲無沖無合，運勢平穩，按部就班即可有成。" };
		for (int born = 0; born < 12; born++)
			for (int now = 0; now < 12; now++)
				yearFortunes[born][now] = texts[signRelation(born, now)];
	}

	/** Naming tips for each sign. */
	public static final String[] nameTips = {
			"宜用「宀」「口」「米」「豆」等字根，有屋可住、有糧可吃；忌用「午」「馬」「火」等字根。",
			"宜用「艸」「田」「車」「水」等字根，有草可吃、有田可耕；忌用「未」「羊」「心」等字根。",
			"宜用「山」「林」「王」「肉」等字根，居山為王；忌用「申」「袁」「門」等字根。",
			"宜用「艸」「禾」「月」「口」等字根，有草有洞；忌用「酉」「雞」「陽」等字根。",
			"宜用「水」「雨」「日」「星」等字根，得水升天；忌用「戌」「犬」「山」等字根。",
			"宜用「宀」「口」「木」「心」等字根，有洞可藏；忌用「亥」「人」「豕」等字根。",
			"宜用「艸」「禾」「木」「寅」等字根，有草可食；忌用「子」「水」「田」等字根。",
			"宜用「艸」「禾」「豆」「足」等字根，食草安居；忌用「丑」「牛」「犬」等字根。",
			"宜用「木」「口」「言」「禾」等字根，有林可棲；忌用「寅」「虎」「刀」等字根。",
			"宜用「米」「豆」「山」「冠」等字根，有米可啄；忌用「卯」「東」「犬」等字根。",
			"宜用「人」「宀」「馬」「午」等字根，有主可伴；忌用「辰」「龍」「言」等字根。",
			"宜用「豆」「米」「宀」「水」等字根，有糧可食；忌用「巳」「虫」「血」等字根。" };

	// ---- naming reference topics ----

	public static final String nameRefTextA = "五格剖象是以姓名的筆劃算出五個數：天格是姓的筆劃（單姓加一），代表祖先；"
			+ "人格是姓的末字加名的首字，是一生的中心；地格是名的筆劃（單名加一），看青少年時期；"
			+ "外格是總格減人格（單姓、單名各加一），看人際與外在助力；總格是全部筆劃，看中晚年的結果。";
	public static final String nameRefTextB = "筆劃依康熙字典的正體字計算，不用簡體字與俗寫。部首以原字計，"
			+ "例如扌以手計四劃、氵以水計四劃、艹以艸計六劃、阝在右以邑計七劃、在左以阜計八劃。"
			+ "數字以其數值計，例如四為四劃、九為九劃、十為十劃。";
	public static final String nameRefTextC = "三才是天格、人格、地格的五行配置，代表天時、人和、地利。"
			+ "三者相生或比和最好，上下順利；若有相剋，則須看剋在何處，天剋人易受上司壓力，人剋地易與家人不和。";
	public static final String nameRefTextD = "五行是木、火、土、金、水。相生：木生火、火生土、土生金、金生水、水生木。"
			+ "相剋：木剋土、土剋水、水剋火、火剋金、金剋木。數字的尾數決定五行：一二為木、三四為火、五六為土、七八為金、九零為水。";
	public static final String nameRefTextE = "八十一數理把一到八十一的數分為吉、半吉、凶三類，超過八十一則減去八十再看。"
			+ "取名時以人格與總格最重要，最好兩者皆為吉數，再兼顧地格與外格。";
	public static final String nameRefTextG = "生肖取名是依出生年的生肖選字：選用該生肖喜歡的字根，例如屬鼠喜「宀」「口」，"
			+ "屬牛喜「艸」「田」；避開與生肖相沖或相害的字根，例如屬鼠避「午」「馬」。本程式的生辰算命可查看各生肖的取名宜忌。";
}
