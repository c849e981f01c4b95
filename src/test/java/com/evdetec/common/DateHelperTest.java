/*
 * Tests the date helper, which reads and writes yyyy-MM-dd text. Text it cannot parse gives null
 * from toDate but today's date from the other methods. Setup fixes a zone that has daylight saving
 * and a US locale, and teardown restores both, because these defaults are global to the JVM and
 * would leak into other tests.
 */
package com.evdetec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateHelperTest {
	private TimeZone zone;
	private Locale locale;

	@Before
	public void inADaylightSavingZone() {
		zone = TimeZone.getDefault();
		locale = Locale.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		Locale.setDefault(Locale.US);
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	@Test
	public void convertsAndFormatsDates() {
		// The month is zero-based, as a date picker gives it: 0 is January. Single digits are
		// padded to two.
		assertEquals("2012-01-05", DateHelper.datePickerToString(2012, 0, 5));
		Date date = DateHelper.toDate("2024-03-01");
		assertEquals("2024-03-01", DateHelper.toString(date));
		assertEquals("2024-03-01", DateHelper.toString(DateHelper.toCal("2024-03-01").getTime()));
		assertEquals("Fri, Mar 01, 2024", DateHelper.toBannerString("2024-03-01"));
		assertEquals("Fri, Mar 01, 2024", DateHelper.toBannerString(date));
		// 2024 is a leap year, so two days after Feb 28 is Mar 1. Day 61 is 31 January days plus
		// 29 February days plus 1.
		assertEquals("2024-03-01", DateHelper.addDays("2024-02-28", 2));
		assertEquals("2023-12-31", DateHelper.addDays("2024-01-01", -1));
		assertEquals(61, DateHelper.getDayOfYear("2024-03-01"));
	}

	@Test
	public void textThatCannotBeParsedFallsBackToTodayOrNull() {
		String today = DateHelper.getToday();
		assertNull(DateHelper.toDate("not a date"));
		assertEquals(today, DateHelper.toString(DateHelper.toCal("not a date").getTime()));
		assertEquals(DateHelper.toBannerString(DateHelper.toDate(today)), DateHelper.toBannerString("not a date"));
		// The days are not added to the fallback: a bad date plus 5 days is still today.
		assertEquals(today, DateHelper.addDays("not a date", 5));
	}

	@Test
	public void daysBetweenDoNotDependOnDaylightSaving() {
		// The first span crosses the spring clock change and the second crosses the autumn one.
		// Each count is still in whole calendar days, and reversed order gives a negative count.
		assertEquals(31, DateHelper.diffDays("2024-03-01", "2024-04-01"));
		assertEquals(-30, DateHelper.diffDays("2024-11-30", "2024-10-31"));
		assertEquals(366, DateHelper.diffDays("2024-01-01", "2025-01-01"));
		assertEquals(0, DateHelper.diffDays("2024-03-10", "2024-03-10"));
	}

	@Test
	public void todayAndTheFirstDayOfTheYear() {
		Calendar now = Calendar.getInstance();
		assertEquals(DateHelper.toString(now.getTime()), DateHelper.getToday());
		assertEquals(now.get(Calendar.YEAR) + "-01-01", DateHelper.getFristDayOfCurrentYear());
	}

	@Test
	public void compareOrdersByDay() {
		// The result is positive when the first day is earlier, which is the reverse of the usual
		// Comparable sign.
		assertTrue(DateHelper.compare("2024-03-01", "2024-03-02") > 0);
		assertEquals(0, DateHelper.compare("2024-03-01", "2024-03-01"));
		assertTrue(DateHelper.compare("2024-03-02", "2024-03-01") < 0);
	}
}
