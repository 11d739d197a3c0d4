/*
 * Drives the fortune screen the way a user does: born picks a birth date in the date picker and an
 * hour in the hour list. Each test then presses one analysis button and checks the text shown. The
 * readings covered are the bone weight with its lot poem, the lunar date with leap months, the
 * zodiac reading by lunar year and the birthday reading by calendar day.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import fortune.AppUtil;
import fortune.DayFortunes;
import fortune.FortuneTables;

public class FortuneActivityTest extends AppTestBase {
	/** Picks the date in the date picker and the hour (row 0 子 .. 11 亥) in the hour list. */
	private FortuneActivity born(int year, int month, int day, int hour) {
		FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class).setup().get();
		// The date button opens a DatePickerDialog, and idling the main looper lets it show before
		// it is fetched as the latest dialog.
		click(screen, R.id.button1);
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month - 1 turns the 1-based argument into its index.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the date opens the hour list that the activity keeps in the static
		// timeDialog. The second idle is needed before a row in it can be clicked.
		shadowOf(FortuneActivity.timeDialog).clickOnItem(hour);
		return screen;
	}

	@Test
	public void boneWeightOfABirthDateAndHour() {
		FortuneActivity screen = born(1990, 5, 20, 0);
		assertEquals("庚午年四月廿六\n時辰：子時(晚11點~1點)", text(screen, R.id.textView1));
		click(screen, R.id.btnAnay);
		// 庚午 9 + fourth month 9 + day 26 18 + 子 16 = 52 tenths.
		String reading = text(screen, R.id.textViewDisp);
		assertTrue(reading, reading.startsWith("骨格重量：5兩2錢\n命理分析:\n"));
		String poem = FortuneTables.lotPoem(52);
		// The reading ends with the poem up to one character before its 註解 part, which goes to
		// textViewMsg instead. A poem without 註解 would make the substring end negative.
		assertTrue(reading, reading.endsWith(poem.substring(0, poem.indexOf("註解") - 1)));
		assertTrue(text(screen, R.id.textViewMsg).startsWith("註解"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layOutMsg).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.textViewDisp).getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void lunarNewYearAndLeapMonths() {
		assertTrue(text(born(2024, 2, 10, 0), R.id.textView1).startsWith("甲辰年正月初一"));
		FortuneActivity screen = born(2023, 3, 22, 0);
		assertTrue(text(screen, R.id.textView1).startsWith("癸卯年閏二月初一"));
		click(screen, R.id.btnAnay);
		// 癸卯 12 + second month 7 + day 1 5 + 子 16 = 40 tenths.
		assertTrue(text(screen, R.id.textViewDisp).startsWith("骨格重量：4兩\n"));
	}

	@Test
	public void zodiacReadingFollowsTheLunarYear() {
		FortuneActivity screen = born(1990, 5, 20, 3);
		click(screen, R.id.btnAnimal);
		String reading = text(screen, R.id.textViewDisp);
		// Row 3 is the 卯 hour. Index 6 of the traits is the horse, since 午 is the seventh branch
		// counting from 子 at 0.
		assertTrue(reading, reading.startsWith("馬年出生 基本性格\n" + AppUtil.animalTraits[6][0]));
		assertTrue(reading, reading.contains("馬年出生 基本命理\n" + AppUtil.animalTraits[6][1]));
		assertTrue(reading, reading.contains("年運勢\n"));
		assertTrue(reading, reading.contains("馬年出生 取名宜忌\n" + AppUtil.nameTips[6]));

		// 1990-01-20 falls before that year's lunar new year, so the reading still belongs to the
		// snake year.
		screen = born(1990, 1, 20, 3);
		click(screen, R.id.btnAnimal);
		assertTrue(text(screen, R.id.textViewDisp).startsWith("蛇年出生"));
	}

	@Test
	public void birthdayReadingOfEachDayOfTheYear() {
		FortuneActivity screen = born(2001, 3, 1, 5);
		click(screen, R.id.btnBirthday);
		// The table keeps a slot for February 29 in every year. March 1 is therefore 31 + 29 = 60
		// even in 2001, one past February 29 at 59.
		String[] lines = DayFortunes.entries[60].split("\n");
		String reading = text(screen, R.id.textViewDisp);
		assertTrue(reading, reading.startsWith("西洋生日密碼\n\n" + lines[0]));
		assertTrue(reading, reading.contains("性格：" + lines[2]));
		assertTrue(reading, reading.contains(lines[3].substring(0, 2) + "：" + lines[3].substring(2)));

		screen = born(2000, 2, 29, 5);
		click(screen, R.id.btnBirthday);
		assertTrue(text(screen, R.id.textViewDisp).contains(DayFortunes.entries[59].split("\n")[0]));
		assertTrue(DayFortunes.entries[59].startsWith("2月29日"));
	}

	@Test
	public void simplifiedModeAndReturningFromTheResult() {
		AppUtil.isTraditional = false;
		FortuneActivity screen = born(1990, 5, 20, 0);
		assertEquals("庚午年四月廿六\n时辰：子时(晚11点~1点)", text(screen, R.id.textView1));
		click(screen, R.id.btnAnay);
		assertTrue(text(screen, R.id.textViewDisp).startsWith("骨格重量：5两2钱"));

		// Back is consumed: it restores the default message and the date button and hides the
		// result without finishing. Only the return button closes the screen.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layDftMsg).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutOK).getVisibility());
		assertFalse(screen.isFinishing());

		click(screen, R.id.imgbtnReturn);
		assertTrue(screen.isFinishing());
	}
}
