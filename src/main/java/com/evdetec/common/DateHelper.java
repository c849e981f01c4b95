package com.evdetec.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateHelper {
	public static String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	public static String FORMAT_BANNER = "EEE, MMM dd, yyyy";
	public static String FORMAT_FUNCTION = "%04d-%02d-%02d";

	/**
	 * DatePicker months start at zero, so one is added. For example (2012, 0, 5) gives
	 * "2012-01-05".
	 */
	public static String datePickerToString(int yyyy, int mm, int dd) {
		return String.format(FORMAT_FUNCTION, yyyy, (mm + 1), dd);
	}

	/**
	 * Returns null when the text can't be parsed.
	 */
	public static Date toDate(String dt) {
		SimpleDateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Date d = null;
		try {
			d = df.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * If parsing fails, the current date and time are returned instead of an error.
	 */
	public static Calendar toCal(String dt) {
		DateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Calendar cal = Calendar.getInstance();
		Date dtPrefsPlanDate;

		try {
			dtPrefsPlanDate = df.parse(dt);
			cal.setTime(dtPrefsPlanDate);
		} catch (ParseException e) {
			Logger.d("Problem parsing date");
		} // end try/catch to parse out the date.
		return cal;
	}

	/**
	 * Text that can't be parsed gives today's banner, because toCal falls back to now.
	 */
	public static String toBannerString(String d) {
		Calendar cal = toCal(d);
		return toBannerString(cal.getTime());
	}

	public static String toBannerString(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_BANNER);
		return sdf.format(d);
	}

	public static String toString(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		return sdf.format(d);
	}

	/**
	 * Text that can't be parsed gives today plus zero days, not numDays added to anything.
	 */
	public static String addDays(String dt, int numDays) {
		DateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Calendar cal = Calendar.getInstance();
		Date tempDate;

		try {
			tempDate = df.parse(dt);
			cal.setTime(tempDate);
			cal.add(Calendar.DATE, numDays);
		} catch (ParseException e) {
			Logger.d("Problem parsing date");
		} // end try/catch to parse out the date.
		return df.format(cal.getTime());
	} // end addDays(String, int)

	/**
	 * Expects fixed "yyyy-MM-dd" positions. Both calendars share one reading of the time of day,
	 * so it cancels out; both are in UTC, so no daylight-saving shift shortens a day.
	 */
	public static long diffDays(String fromDay, String toDay) {
		Calendar firstDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		Calendar lastDay = (Calendar) firstDay.clone();
		firstDay.set(Integer.parseInt(fromDay.substring(0, 4)),
				Integer.parseInt(fromDay.substring(5, 7)) - 1,
				Integer.parseInt(fromDay.substring(8, 10)));
		lastDay.set(Integer.parseInt(toDay.substring(0, 4)),
				Integer.parseInt(toDay.substring(5, 7)) - 1,
				Integer.parseInt(toDay.substring(8, 10)));
		Date firstDate = firstDay.getTime();
		Date lastDate = lastDay.getTime();
		long diffTime = lastDate.getTime() - firstDate.getTime();
		long diffDays = diffTime / (1000 * 60 * 60 * 24);
		return diffDays;
	} // end diffDays(String, String)

	/**
	 * A date that can't be parsed leaves mydate null, and setTime then throws.
	 */
	public static int getDayOfYear(final String date) {
		DateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Date mydate = null;
		try {
			mydate = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		} // end try/catch parse date
		Calendar cal = new GregorianCalendar();
		cal.setTime(mydate);
		return cal.get(Calendar.DAY_OF_YEAR);
	}

	public static String getToday() {
		DateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Calendar cal = Calendar.getInstance();
		// AM with HOUR 0 clears the time to midnight. HOUR alone is the 12-hour field.
		cal.set(Calendar.AM_PM, Calendar.AM);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return df.format(cal.getTime());
	}

	/**
	 * Uses the current year, for example "2012-01-01".
	 */
	public static String getFristDayOfCurrentYear() {
		DateFormat df = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.AM_PM, Calendar.AM);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return df.format(cal.getTime());
	}

	/**
	 * Compares two "yyyy-MM-dd" dates by day.
	 * 
	 * @param fromDate
	 *            -- String -- The first date
	 * @param toDate
	 *            -- String -- The second date
	 * @return int -- positive if toDate is later than fromDate, zero if both
	 *         are the same day, negative if toDate is earlier
	 */
	public static int compare(final String fromDate, final String toDate) {
		// Both calendars keep one reading of the time of day, so only the date parts decide the result.
		Calendar firstDay = Calendar.getInstance();
		Calendar lastDay = (Calendar) firstDay.clone();
		firstDay.set(Integer.parseInt(fromDate.substring(0, 4)),
				Integer.parseInt(fromDate.substring(5, 7)) - 1,
				Integer.parseInt(fromDate.substring(8, 10)));
		lastDay.set(Integer.parseInt(toDate.substring(0, 4)),
				Integer.parseInt(toDate.substring(5, 7)) - 1,
				Integer.parseInt(toDate.substring(8, 10)));
		Date firstDate = firstDay.getTime();
		Date lastDate = lastDay.getTime();
		return lastDate.compareTo(firstDate);
	}
}
