/*
 * Covers two screens: name pairing, which scores two full names by the gap between their stroke
 * totals, and the two-character test, which shows an analysis keyed by the two characters'
 * strokes. Helpers type the input and press the calculate button.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import fortune.AppUtil;

public class NamePairGuessTest extends AppTestBase {
	private NamePairActivity pair(String name1, String name2) {
		NamePairActivity screen = Robolectric.buildActivity(NamePairActivity.class).setup().get();
		type(screen, R.id.edtNameaaa, name1);
		type(screen, R.id.edtNameccc, name2);
		click(screen, R.id.btnCal);
		return screen;
	}

	private GuessActivity guess(String characters) {
		GuessActivity screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
		type(screen, R.id.editText1, characters);
		click(screen, R.id.button1);
		return screen;
	}

	@Test
	public void pairingReadsTheRowOfTheStrokeGap() {
		// 陳大文 23 and 林小美 20 strokes: gap 3.
		String result = text(pair("陳大文", "林小美"), R.id.textViewExp);
		assertTrue(result, result.contains("配對指數：91%"));
		assertTrue(result, result.contains("一見鍾情魅力：★★★★☆"));
		assertTrue(result, result.contains("日久生情緣份：★★★★☆"));
		assertTrue(result, result.contains("歡喜冤家，筆劃合合"));

		// 陳文 is 16 + 4 = 20 strokes, the same total as 林小美, so the gap is 0 and the score is 100%.
		result = text(pair("林小美", "陳文"), R.id.textViewExp);
		assertTrue(result, result.contains("配對指數：100%"));
		assertTrue(result, result.contains("天生一對"));
	}

	@Test
	public void pairingRejectsBadNamesAndClearRestoresTheIntro() {
		// A name must have one to four characters, so an empty name and the five-character 司馬林小美
		// get the same message. Latin letters get another.
		pair("", "林小美");
		assertEquals("姓名不能為空白或超過四個字!", alertMessage());
		pair("陳大文", "司馬林小美");
		assertEquals("姓名不能為空白或超過四個字!", alertMessage());
		NamePairActivity screen = pair("Tom", "林小美");
		assertEquals("姓名不能有非中文字!", alertMessage());

		click(screen, R.id.btnClear);
		assertEquals("", text(screen, R.id.edtNameaaa));
		assertTrue(text(screen, R.id.textViewExp).startsWith("姓名配對測試愛情"));
	}

	@Test
	public void pairingInSimplifiedModeIsShownInSimplified() {
		AppUtil.isTraditional = false;
		// Simplified 陈 counts as 陳, so the score matches the traditional pair's 91%.
		NamePairActivity screen = pair("陈大文", "林小美");
		assertEquals("开始配对", text(screen, R.id.btnCal));
		String result = text(screen, R.id.textViewExp);
		assertTrue(result, result.contains("配对指数：91%"));
		assertTrue(result, result.contains("欢喜冤家"));
	}

	@Test
	public void twoCharacterTestReadsTheLastDigitsOfTheirStrokes() {
		// 天 4 and 地 6 strokes.
		GuessActivity screen = guess("天地");
		// The key joins the two counts' last digits, so 4 and 6 give 46.
		assertEquals("分析結果：" + AppUtil.analysis(46), text(screen, R.id.txtOutput));
		String other = text(guess("日月"), R.id.txtOutput);
		assertTrue(other.startsWith("分析結果："));
		assertNotEquals(other, text(screen, R.id.txtOutput));

		// A touch down on the input clears the last result.
		screen.onTouch(screen.findViewById(R.id.editText1), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("", text(screen, R.id.txtOutput));
	}

	@Test
	public void twoCharacterTestRejectsOtherInput() {
		guess("天");
		assertEquals("請輸入兩個中文字!", alertMessage());
		GuessActivity screen = guess("ab");
		assertEquals("不能有非中文字!", alertMessage());
		assertEquals("", text(screen, R.id.txtOutput));

		// In simplified mode the error messages are converted too.
		AppUtil.isTraditional = false;
		guess("天地人");
		assertEquals("请输入两个中文字!", alertMessage());
	}
}
