package fortune;

/** The birth date picked on the fortune screen, month 1-12. */
public class BirthDate {
	public static int year, month, day;

	public static void setDate(int y, int m, int d) {
		year = y;
		month = m;
		day = d;
	}
}
