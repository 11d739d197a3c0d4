/*
 * Enters surnames and given names on the name screen and checks the stroke counts, the five grids
 * with their elements, the score and the result texts. It also covers the input errors, the stroke
 * help dialog, sharing and resetting. analyse fills both fields and presses calculate, leaving the
 * screen showing either its result or an error alert.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import fortune.AppUtil;

public class NameActivityTest extends AppTestBase {
	/**
	 * These result views must be filled and must differ between two different names.
	 */
	private static final int[] RESULT_TEXTS = { R.id.txtOutput1, R.id.txtOutput3, R.id.txtOutput4, R.id.txtOutput5,
			R.id.textViewOpp, R.id.textViewOpp1, R.id.textViewOpp3, R.id.txtWord3 };

	private NameActivity analyse(String surname, String givenName) {
		NameActivity screen = Robolectric.buildActivity(NameActivity.class).setup().get();
		type(screen, R.id.editText1, surname);
		type(screen, R.id.edtName, givenName);
		click(screen, R.id.btnCal);
		return screen;
	}

	@Test
	public void analysesTheFiveGridsOfAName() {
		NameActivity screen = analyse("陳", "大文");
		assertEquals("陳[16] 大[03] 文[04] ", text(screen, R.id.textViewnoutput));
		String grids = text(screen, R.id.textView5);
		// The grids follow from the strokes 16, 3 and 4: 天 16 + 1 = 17, 人 16 + 3 = 19, 地 3 + 4 =
		// 7, 外 23 - 19 + 1 = 5 and 總 16 + 3 + 4 = 23. The element goes by the last digit: 7 金, 9
		// 水, 5 土 and 3 火.
		assertTrue(grids, grids.contains("天格[17][金] 人格[19][水]"));
		assertTrue(grids, grids.contains("地格[07][金] 外格[05][土]"));
		assertTrue(grids, grids.contains("總格[23][火]"));
		// The heading has spaces between its characters, and only the range of the score is
		// asserted.
		Matcher score = Pattern.compile("系 統 評 分 ： (\\d+) 分").matcher(grids);
		assertTrue(grids, score.find());
		int points = Integer.parseInt(score.group(1));
		assertTrue(grids, points >= 70 && points <= 100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layOutMsg).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layDftMsg).getVisibility());

		NameActivity other = analyse("王", "小明");
		assertEquals("王[04] 小[03] 明[08] ", text(other, R.id.textViewnoutput));
		for (int id : RESULT_TEXTS) {
			assertFalse(text(screen, id).isEmpty());
			assertNotEquals(text(screen, id), text(other, id));
		}
		// txtOutput is only required to be non-empty, not to differ between the names.
		assertFalse(text(screen, R.id.txtOutput).isEmpty());
	}

	@Test
	public void simplifiedInputCountsAsTraditionalAndTextsAreSimplified() {
		AppUtil.isTraditional = false;
		NameActivity screen = analyse("陈", "大文");
		// Simplified 陈 is counted as 陳 with 16 strokes and shown in its traditional form.
		assertEquals("陳[16] 大[03] 文[04] ", text(screen, R.id.textViewnoutput));
		assertTrue(text(screen, R.id.textView5).contains("总格[23][火]"));
		assertEquals("祖先留下来的，其数理对人影响不大。", text(screen, R.id.txtOutput));
		assertEquals("笔划说明", text(screen, R.id.button1));
	}

	@Test
	public void badInputShowsTheErrorDialogs() {
		// Each name part must have one or two characters, so an empty given name and a
		// three-character surname get the same message. Latin letters get a different one.
		analyse("陳", "");
		assertEquals("姓氏與名字均不能為空白或超過兩個字!", alertMessage());
		analyse("歐陽陳", "文");
		assertEquals("姓氏與名字均不能為空白或超過兩個字!", alertMessage());
		NameActivity screen = analyse("Li", "Mi");
		assertEquals("姓氏與名字有不在系統字庫或非中文字，請試其他字!", alertMessage());
		assertEquals(View.GONE, screen.findViewById(R.id.layOutMsg).getVisibility());
	}

	@Test
	public void strokeHelpDialogOpensAndCloses() {
		NameActivity screen = Robolectric.buildActivity(NameActivity.class).setup().get();
		click(screen, R.id.button1);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertTrue(shadowOf(help).getTitle().toString().contains("筆劃說明"));
		help.findViewById(R.id.btnNameOK).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void shareSavesTheScreenAndOffersItAsAnImage() {
		NameActivity screen = analyse("陳", "大文");
		screen.btnShare_Click(null);
		// Sharing first writes the screen as a JPEG under FortuneName on external storage, then
		// offers it through a chooser that wraps ACTION_SEND.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "FortuneName/ShareFortuneName.jpg").length() > 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image goes out as a content URI under the app's FileProvider authority, not as a
		// file path.
		assertEquals("content", image.getScheme());
		assertEquals("tw.alvenor.fortunename.fileProvider", image.getAuthority());
	}

	@Test
	public void clearAndTouchingAnInputResetTheResult() {
		NameActivity screen = analyse("陳", "大文");
		// A touch down on an input clears the result text and hides the result layout.
		screen.onTouch(screen.findViewById(R.id.edtName), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, screen.findViewById(R.id.layOutMsg).getVisibility());
		assertEquals("", text(screen, R.id.txtOutput));

		// The result is calculated again so that clear is seen emptying both inputs and bringing
		// back the default message.
		click(screen, R.id.btnCal);
		click(screen, R.id.btnClear);
		assertEquals("", text(screen, R.id.editText1));
		assertEquals("", text(screen, R.id.edtName));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layDftMsg).getVisibility());
	}
}
