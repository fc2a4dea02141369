/*
 * Tests the client-side DateUtility helpers: parsing and formatting times as minutes, ISO week
 * numbers around new year and across summer time, and how its comparisons handle null.
 */
package be.tallenex.vaadin.widgets.clockpicker.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilityTest {

	@Test
	public void parsesTimes() {
		// 8 × 60 + 37 = 517. "1230", with no colon, is 12:30, so 12 × 60 + 30 = 750.
		assertEquals(Integer.valueOf(517), DateUtility.parseMinutesFromTime("8:37"));
		assertEquals(Integer.valueOf(750), DateUtility.parseMinutesFromTime("1230"));
		assertEquals(Integer.valueOf(-90), DateUtility.parseMinutesFromTime("-1:30"));
		// formatTime pads a colon-less "830" to 08:30.
		assertEquals("08:30", DateUtility.formatTime("830"));
	}

	@Test
	public void formatsMinutes() {
		assertEquals("08:37", DateUtility.formatTimeFromMinutes(517));
		assertEquals("8:37", DateUtility.formatShortTimeFromMinutes(517));
		// -75 is minus 1 h 15 min, with the sign placed before the unpadded hour.
		assertEquals("-1:15", DateUtility.formatShortTimeFromMinutes(-75));
		// With these flags, the overload pads the minutes but not the hour.
		assertEquals("8:05", DateUtility.formatTimeFromMinutes(8, 5, true, false));
	}

	/**
	 * Date(year, month, day) counts years from 1900 and months from 0, so new Date(121, 0, 1) is 1
	 * January 2021.
	 */
	@SuppressWarnings("deprecation")
	@Test
	public void isoWeekAroundNewYear() {
		// Friday 1 January 2021 belongs to week 53 of 2020; Monday 31 December 2018 to week 1 of 2019.
		assertEquals(53, DateUtility.getWeek(new Date(121, 0, 1)));
		// Sunday 3 January is still in week 53, and Monday 4 January starts week 1 of 2021.
		assertEquals(53, DateUtility.getWeek(new Date(121, 0, 3)));
		assertEquals(1, DateUtility.getWeek(new Date(121, 0, 4)));
		assertEquals(1, DateUtility.getWeek(new Date(118, 11, 31)));
		// Sunday 30 December 2018 still closes week 52 of 2018.
		assertEquals(52, DateUtility.getWeek(new Date(118, 11, 30)));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void isoWeekAcrossSummerTime() {
		TimeZone zone = TimeZone.getDefault();
		// The date is read in Brussels time here. The old default is restored in finally, so later
		// tests see it even if the assertion fails.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Brussels"));
		try {
			// Thursday 2 April 2026, 00:30 summer time, is 13 weeks after Thursday 1 January.
			assertEquals(14, DateUtility.getWeek(new Date(126, 3, 2, 0, 30)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void nullCases() {
		Date now = new Date();
		assertNull(DateUtility.parseMinutesFromTime(null));
		assertEquals("", DateUtility.formatTimeFromMinutes((Integer) null));
		assertEquals("", DateUtility.formatShortTimeFromMinutes(null));
		assertNull(DateUtility.minDiff(null, now));
		assertFalse(DateUtility.lte(null, now));
		assertFalse(DateUtility.gt(now, null));
		// A null bound makes between false, while equal bounds count as inside, so the range is
		// inclusive.
		assertFalse(DateUtility.between(now, null, now));
		assertTrue(DateUtility.between(now, now, now));
	}

}
