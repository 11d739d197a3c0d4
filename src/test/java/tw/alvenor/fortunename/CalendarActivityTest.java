/*
 * Drives the calendar screen under Robolectric, reading its year, month and day by reflection and
 * moving only with its own buttons. It then checks the title, the Sunday-first grid, the lunar
 * labels, the date colours and the proverb. Cells are rendered straight from the grid adapter, one
 * position per call. The static AppUtil.isTraditional flag is set before the activity is built
 * whenever simplified text is wanted.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import fortune.AppUtil;
import fortune.Proverbs;

public class CalendarActivityTest extends AppTestBase {
	private static int field(CalendarActivity screen, String name) {
		return ReflectionHelpers.getField(screen, name);
	}

	/** Moves to year/month with the screen's own year and month buttons. */
	private static void goTo(CalendarActivity screen, int year, int month) {
		while (field(screen, "year") > year) screen.btnSubYear_Click(null);
		while (field(screen, "year") < year) screen.btnAddYear_Click(null);
		while (field(screen, "month") > month) screen.btnSubMon_Click(null);
		while (field(screen, "month") < month) screen.btnAddMon_Click(null);
	}

	private static View cell(CalendarActivity screen, int position) {
		return screen.calendarGrid.getAdapter().getView(position, null, screen.calendarGrid);
	}

	private static String cellText(CalendarActivity screen, int position, int id) {
		return ((TextView) cell(screen, position).findViewById(id)).getText().toString();
	}

	/**
	 * Only the first ForegroundColorSpan on the date text is read, so a date without one makes the
	 * index fail.
	 */
	private static int dateColor(CalendarActivity screen, int position) {
		Spanned date = (Spanned) ((TextView) cell(screen, position).findViewById(R.id.textView1)).getText();
		return date.getSpans(0, date.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}

	@Test
	public void opensOnThisMonthWithTodayHighlightedAndAProverb() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		Calendar today = Calendar.getInstance();
		String title = text(screen, R.id.textView1);
		assertTrue(title, title.startsWith(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"));
		assertTrue(title, title.contains("今天：農曆"));

		Calendar first = (Calendar) today.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The grid puts Sunday first, so the 1st sits at DAY_OF_WEEK - 1 and day d at that plus d
		// - 1. For February 2024 the 1st is a Thursday (5), which gives 4 leading cells and puts
		// the 10th at 4 + 9 = 13.
		int todayCell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), cellText(screen, todayCell, R.id.textView1));
		// Today's cell is told apart only by lacking the plain ColorDrawable background that other
		// dated cells have.
		assertFalse(cell(screen, todayCell).getBackground() instanceof ColorDrawable);
		// On the 1st there is no dated cell before today, so the cell after it is compared
		// instead.
		int otherCell = today.get(Calendar.DAY_OF_MONTH) == 1 ? todayCell + 1 : todayCell - 1;
		assertTrue(cell(screen, otherCell).getBackground() instanceof ColorDrawable);

		assertTrue(Arrays.asList(Proverbs.maxims).contains(text(screen, R.id.txtWordsContent)));
	}

	@Test
	public void monthGridStartsOnSundayWithLunarDays() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		goTo(screen, 2024, 2);
		String title = text(screen, R.id.textView1);
		assertTrue(title, title.startsWith("2024年2月") && title.contains("甲辰"));
		ListAdapter grid = screen.calendarGrid.getAdapter();
		// There are 4 empty cells before Thursday the 1st plus the 29 days of leap-year February,
		// so the last day sits at position 32 and no cell follows it.
		assertEquals(4 + 29, grid.getCount());
		for (int i = 0; i < 4; i++) assertEquals("", cellText(screen, i, R.id.textView1));
		assertEquals("1", cellText(screen, 4, R.id.textView1));
		assertEquals("29", cellText(screen, 32, R.id.textView1));
		assertEquals("正月", cellText(screen, 13, R.id.txtC)); // the 10th, lunar new year
		assertEquals("初二", cellText(screen, 14, R.id.txtC));
		// Sunday the 4th in red, Saturday the 3rd in green.
		assertEquals(0xFFEE0000, dateColor(screen, 7));
		assertEquals(0xFF00A000, dateColor(screen, 6));
	}

	@Test
	public void yearAndMonthButtonsStayWithin1901And2100() {
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		// goTo moves one month or year per click, so its target must lie in 1901..2100. A clamped
		// button leaves the field unchanged, and the loop would never end.
		goTo(screen, 2024, 12);
		screen.btnAddMon_Click(null);
		assertTrue(text(screen, R.id.textView1).startsWith("2025年1月"));

		goTo(screen, 1901, 1);
		// At the lower bound the month button wraps to December of 1901 rather than leaving the
		// range, and the year button then stays put.
		screen.btnSubMon_Click(null);
		assertTrue(text(screen, R.id.textView1).startsWith("1901年12月"));
		screen.btnSubYear_Click(null);
		assertTrue(text(screen, R.id.textView1).startsWith("1901年12月"));

		goTo(screen, 2100, 5);
		screen.btnAddYear_Click(null);
		assertTrue(text(screen, R.id.textView1).startsWith("2100年5月"));

		// May has 31 days, so the day is forced to 31 directly before stepping back to April,
		// where it must clamp to 30.
		ReflectionHelpers.setField(screen, "day", 31);
		screen.btnSubMon_Click(null); // April has 30 days
		assertEquals(30, field(screen, "day"));

		screen.btnReturn_Click(null);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), field(screen, "year"));
		assertEquals(today.get(Calendar.DAY_OF_MONTH), field(screen, "day"));
		assertTrue(text(screen, R.id.textView1).contains("今天"));
	}

	@Test
	public void simplifiedModeShowsTheProverbInSimplified() {
		AppUtil.isTraditional = false;
		CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		String proverb = text(screen, R.id.txtWordsContent);
		// The proverb must be the simplified form of some maxim and stay unchanged when converted
		// again, so no traditional characters remain in it.
		assertTrue(proverb, Arrays.stream(Proverbs.maxims).map(AppUtil::toSimplified).anyMatch(proverb::equals));
		assertEquals(proverb, AppUtil.toSimplified(proverb));
	}
}
