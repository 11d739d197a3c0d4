package tw.alvenor.fortunename;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Lunar dates of Gregorian days (month 1-12), and the cells of a month grid. */
public class CalendarData {
	/** Set by calculate: lunar year + 2697, lunar month (negative when leap), lunar day. */
	public static int yearPillar, monthPillar, dayPillar;
	/** Birth hour branch, 0 子 to 11 亥, set by FortuneActivity. */
	public static int hourPillar;

	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "臘" };
	private static final String NUMBERS = "〇一二三四五六七八九十";
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };

	private static ChineseCalendar lunar(int year, int month, int day) {
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
		return lunar;
	}

	/** ICU counts years in 60-year cycles, YEAR 1 being 甲子. */
	private static String yearName(ChineseCalendar lunar) {
		int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
		return "" + STEMS.charAt(cycleYear % 10) + BRANCHES.charAt(cycleYear % 12) + "年";
	}

	private static String monthName(ChineseCalendar lunar) {
		return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "閏" : "")
				+ MONTH_NAMES[lunar.get(ChineseCalendar.MONTH)] + "月";
	}

	private static String dayName(int day) {
		if (day <= 10) return "初" + NUMBERS.charAt(day);
		if (day % 10 == 0) return NUMBERS.charAt(day / 10) + "十";
		return DAY_TENS[day / 10] + NUMBERS.charAt(day % 10);
	}

	/** The lunar date, as 庚午年四月廿六, and the pillars of that date. */
	public static String calculate(int year, int month, int day) {
		ChineseCalendar lunar = lunar(year, month, day);
		yearPillar = lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637 + 2697;
		monthPillar = lunar.get(ChineseCalendar.MONTH) + 1;
		if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) monthPillar = -monthPillar;
		dayPillar = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		return yearName(lunar) + monthName(lunar) + dayName(dayPillar);
	}

	/** The zodiac sign of the lunar year, 0 鼠 to 11 豬. */
	public static int animalIndex(int year, int month, int day) {
		return (lunar(year, month, day).get(ChineseCalendar.YEAR) - 1) % 12;
	}

	private static int daysInMonth(int year, int month) {
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Blank cells before the 1st, so that the grid starts on a Sunday. */
	private static int blanks(int year, int month) {
		return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	/** The month and its lunar year(s); for today also today's lunar date. */
	public static String formatTitle(int year, int month, int day, boolean today) {
		String first = yearName(lunar(year, month, 1));
		String last = yearName(lunar(year, month, daysInMonth(year, month)));
		String title = year + "年" + month + "月　農曆" + (first.equals(last) ? first : first + "－" + last);
		if (today) {
			ChineseCalendar lunar = lunar(year, month, day);
			title += "\n今天：農曆" + monthName(lunar) + dayName(lunar.get(ChineseCalendar.DAY_OF_MONTH));
		}
		return title;
	}

	/** Blanks, the day numbers, then the "#" end marker. */
	public static String[] getDayLabels(int year, int month, int day) {
		int blanks = blanks(year, month), days = daysInMonth(year, month);
		String[] labels = new String[blanks + days + 1];
		for (int i = 0; i < blanks; i++) labels[i] = "";
		for (int d = 1; d <= days; d++) labels[blanks + d - 1] = String.valueOf(d);
		labels[blanks + days] = "#";
		return labels;
	}

	/** The lunar day name under each day; the month name on the first day of a lunar month. */
	public static String[] getDayNotes(int year, int month, int day) {
		int blanks = blanks(year, month), days = daysInMonth(year, month);
		String[] notes = new String[blanks + days + 1];
		for (int i = 0; i < notes.length; i++) notes[i] = "";
		for (int d = 1; d <= days; d++) {
			ChineseCalendar lunar = lunar(year, month, d);
			int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
			notes[blanks + d - 1] = lunarDay == 1 ? monthName(lunar) : dayName(lunarDay);
		}
		return notes;
	}

	/** The day number of each cell, 0 for the blanks and the marker. */
	public static int[] getDayNumbers(int year, int month, int day) {
		int blanks = blanks(year, month), days = daysInMonth(year, month);
		int[] numbers = new int[blanks + days + 1];
		for (int d = 1; d <= days; d++) numbers[blanks + d - 1] = d;
		return numbers;
	}
}
