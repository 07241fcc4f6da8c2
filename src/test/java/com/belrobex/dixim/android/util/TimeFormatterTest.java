package com.belrobex.dixim.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Durations of res@duration and player positions, dates of dc:date as the lists and details show them. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

	@Test
	public void durationsGoBothWays() {
		assertEquals("01:02:05", TimeFormatter.formatDuration(3725));
		assertEquals("25:00:00", TimeFormatter.formatDuration(90000));
		assertEquals("1", TimeFormatter.formatMinutes(119));
		assertEquals(3725500, TimeFormatter.parseDuration("1:02:05.500"));
		assertEquals(0, TimeFormatter.parseDuration("0:00:00"));
		// anything but h:m:s, or not numeric, is -1
		assertEquals(-1, TimeFormatter.parseDuration("02:05"));
		assertEquals(-1, TimeFormatter.parseDuration("a:b:c"));
		assertEquals(-1, TimeFormatter.parseDuration(null));
	}

	@Test
	public void datesAreShownAsYearMonthDay() {
		assertEquals("2013/05/06", TimeFormatter.formatDate("2013-05-06"));
		assertEquals("2013/05/06 00:00", TimeFormatter.formatDateTime("2013-05-06"));
		// not RFC 3339: the parts are taken as they are, the time dropped
		assertEquals("2013/5/6", TimeFormatter.formatDate("2013-5-6T7"));
		assertEquals("2013/5/6", TimeFormatter.formatDateTime("2013-5-6"));
		assertNull(TimeFormatter.formatDate("yesterday"));
		assertNull(TimeFormatter.formatDate(null));
	}
}
