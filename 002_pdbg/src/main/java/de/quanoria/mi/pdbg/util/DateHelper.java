package de.quanoria.mi.pdbg.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date helpers for the calendar days that the service stores in DATE columns.
 */
public final class DateHelper {

	private DateHelper() {
	}

	/**
	 * Returns the given day at midnight; the month is counted from 1 (January).
	 */
	public static Date getDate(int day, int month, int year) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	/**
	 * Compares two dates by calendar day only: negative if a is the earlier day, 0 on the same
	 * day, positive if a is the later day.
	 */
	public static int compareDates(Date a, Date b) {
		return Integer.compare(dayOf(a), dayOf(b));
	}

	private static int dayOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}
}
