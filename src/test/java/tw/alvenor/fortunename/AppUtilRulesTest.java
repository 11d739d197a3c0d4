/*
 * These tests check AppUtil's reading rules with no screen: Kangxi stroke counts, the 81-number
 * levels and their wrap past 81, the element relations of the three layers, and an upper bound on
 * the name's system score.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fortune.AppUtil;

public class AppUtilRulesTest extends AppTestBase {
	@Test
	public void strokesCountRadicalsByTheirFullForm() {
		// A radical counts as its full form; for example, 打 is 手 4 plus 丁 2, which gives 6.
		assertEquals(12, AppUtil.strokeCount("清")); // 氵 as 水
		assertEquals(6, AppUtil.strokeCount("打")); // 扌 as 手
		assertEquals(10, AppUtil.strokeCount("花")); // 艹 as 艸
		assertEquals(15, AppUtil.strokeCount("郭")); // 阝 on the right as 邑
		assertEquals(4, AppUtil.strokeCount("月"));
	}

	@Test
	public void strokesFollowTheHelpDialogForNumeralsAndListedCharacters() {
		// Numerals count by their value: 4 + 9 + 10 = 23.
		assertEquals(4 + 9 + 10, AppUtil.strokeCount("四九十"));
		assertEquals(4, AppUtil.strokeCount("才"));
		assertEquals(17, AppUtil.strokeCount("鄉"));
		assertEquals(7, AppUtil.strokeCount("延"));
	}

	@Test
	public void aCharacterWithoutCountSpoilsTheWholeName() {
		// One uncounted character turns the whole text into −1: a Latin letter, a code point below
		// U+4E00, or a space.
		assertEquals(-1, AppUtil.strokeCount("陳a"));
		assertEquals(-1, AppUtil.strokeCount("㐀")); // outside U+4E00..U+9FFF
		assertEquals(-1, AppUtil.strokeCount("陳 文"));
	}

	@Test
	public void numbersPast81CountAsNumberLess80() {
		// 82 wraps to 2, which is in neither list, so it is 凶; 83 wraps to 3, which is 吉; 27 is in
		// HALF_GOOD_NUMBERS.
		assertTrue(AppUtil.describeFortune(82).contains("，凶。"));
		assertTrue(AppUtil.describeFortune(83).contains("，吉。"));
		assertTrue(AppUtil.describeFortune(27).contains("，半吉。"));
		assertEquals(AppUtil.scoreOf(3), AppUtil.scoreOf(83));
		assertTrue(AppUtil.scoreOf(27) < AppUtil.scoreOf(3) && AppUtil.scoreOf(27) > AppUtil.scoreOf(2));
		assertTrue(AppUtil.scoreOfValue(27) < AppUtil.scoreOfValue(3));
	}

	@Test
	public void fiveElementLayersReadTheRightRelation() {
		// 人 水(4), 地 金(3): metal feeds water.
		assertTrue(AppUtil.describeOpposite(4 * 5 + 3).contains("金生水"));
		// 天 火(1) over 人 金(3), layer B.
		assertTrue(AppUtil.describeOpposite(25 + 1 * 5 + 3).startsWith("天格火、人格金：火剋金"));
		assertTrue(AppUtil.describeOpposite(50 + 2 * 5 + 2).startsWith("人格土、外格土：同為土"));
		// Key 23 is 人 水 with 地 金, relation 1 (金生水), scoring 5; key 19 is 人 金 with 地 水, relation 2,
		// scoring 3.
		assertTrue(AppUtil.oppScore(4 * 5 + 3) > AppUtil.oppScore(3 * 5 + 4));
		// Key 7 is 火 giving birth to 土, which scores 5; key 8 is 火 overcoming 金, which scores 0.
		assertTrue(AppUtil.oppScore2(1 * 5 + 2) > AppUtil.oppScore2(1 * 5 + 3));
	}

	@Test
	public void systemScoreStaysWithin70And100() {
		// NameActivity shows (score * 7 + (opposite + bonus) * 3) / 10.0 + 0.555 + 70, score being
		// scoreOf(總格) + scoreOf(人格) + scoreOfValue(外格) + scoreOfValue(地格).
		int bestScore = 2 * AppUtil.scoreOf(1) + 2 * AppUtil.scoreOfValue(1), bestA = 0, bestB = 0, bestC = 0, bestBonus = 0;
		// The maxima may come from different names, so the sum bounds every real score.
		for (int key = 0; key < 25; key++) {
			bestA = Math.max(bestA, AppUtil.oppScore(key));
			bestB = Math.max(bestB, AppUtil.oppScore2(key));
			bestC = Math.max(bestC, AppUtil.oppScore3(key));
		}
		for (int key = 0; key < 125; key++) {
			assertTrue(AppUtil.bonusScore(key) >= 0);
			bestBonus = Math.max(bestBonus, AppUtil.bonusScore(key));
		}
		// Worked bound: (32·7 + (5+5+5+8)·3)/10 + 0.555 = 29.855, which truncates to 29, and 29 +
		// 70 = 99.
		assertTrue((int) ((bestScore * 7 + (bestA + bestB + bestC + bestBonus) * 3) / 10.0 + 0.555) + 70 <= 100);
		assertTrue(AppUtil.describeElement(0).startsWith("三才：天木、人木、地木。"));
	}
}
