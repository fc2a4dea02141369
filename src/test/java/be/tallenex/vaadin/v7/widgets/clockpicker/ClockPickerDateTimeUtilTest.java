/*
 * Checks how ClockPickerDateTimeUtil parses time text into minutes and formats minutes back into
 * text. It also checks how it places a time of day onto a date as seen in a given zone, and how
 * each call answers null or empty input.
 */
package be.tallenex.vaadin.v7.widgets.clockpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.time.Instant;
import java.util.Date;

import org.junit.Test;

public class ClockPickerDateTimeUtilTest {

    // 2024-03-10 20:00 UTC is already 2024-03-11 05:00 in Tokyo.
    private final Date evening = Date.from(Instant.parse("2024-03-10T20:00:00Z"));

    @Test
    public void parsesTimes() {
        // 7:05 is 7 × 60 + 5 = 425. "930", with no colon, is read as 9:30, which is 570 minutes.
        assertEquals(Integer.valueOf(425), ClockPickerDateTimeUtil.parseMinutesFromTime("7:05"));
        assertEquals(Integer.valueOf(570), ClockPickerDateTimeUtil.parseMinutesFromTime("930"));
        // The sign covers the whole time, so -0:30 stays negative at -30 even though its hour is
        // zero. "7:" with no minutes counts as 7:00, which is 420.
        assertEquals(Integer.valueOf(-90), ClockPickerDateTimeUtil.parseMinutesFromTime("-1:30"));
        assertEquals(Integer.valueOf(-30), ClockPickerDateTimeUtil.parseMinutesFromTime("-0:30"));
        assertEquals(Integer.valueOf(420), ClockPickerDateTimeUtil.parseMinutesFromTime("7:"));
    }

    @Test
    public void formatsMinutes() {
        // 125 minutes is 2 h 5 min. The long form pads the hour to two digits and the short form
        // does not.
        assertEquals("02:05", ClockPickerDateTimeUtil.formatTimeFromMinutes(125));
        assertEquals("2:05", ClockPickerDateTimeUtil.formatShortTimeFromMinutes(125));
        assertEquals("-02:05", ClockPickerDateTimeUtil.formatTimeFromMinutes(-125));
        // 1500 minutes gives 25:00, so hours are not wrapped at a day.
        assertEquals("25:00", ClockPickerDateTimeUtil.formatTimeFromMinutes(1500));
        assertEquals("05:00", ClockPickerDateTimeUtil.formatTimeInTimeZone(evening, "Asia/Tokyo"));
    }

    @Test
    public void putsTimeOntoTheDayOfTheZone() {
        // In UTC the day of evening is 10 March, so 15:30 lands there. In Tokyo it is already 11
        // March, and 15:30 Tokyo time is 06:30 UTC.
        assertEquals(Instant.parse("2024-03-10T15:30:00Z"),
                ClockPickerDateTimeUtil.convertTimeToDate(evening, "15:30", "UTC").toInstant());
        assertEquals(Instant.parse("2024-03-11T06:30:00Z"),
                ClockPickerDateTimeUtil.convertTimeToDate(evening, "15:30", "Asia/Tokyo").toInstant());
        // 05:00 in Tokyo is 5 × 60 = 300 minutes.
        assertEquals(Integer.valueOf(300), ClockPickerDateTimeUtil.parseMinutesFromDateInTimeZone(evening, "Asia/Tokyo"));
    }

    @Test
    public void nullCases() {
        assertNull(ClockPickerDateTimeUtil.parseMinutesFromTime(null));
        assertEquals("", ClockPickerDateTimeUtil.formatTimeFromMinutes(null));
        assertEquals("", ClockPickerDateTimeUtil.formatShortTimeFromMinutes(null));
        assertNull(ClockPickerDateTimeUtil.formatTimeInTimeZone(null, "UTC"));
        // A null date yields null, while empty time text hands back the very same Date object.
        assertNull(ClockPickerDateTimeUtil.convertTimeToDate(null, "15:30", "UTC"));
        assertSame(evening, ClockPickerDateTimeUtil.convertTimeToDate(evening, "", "UTC"));
    }

}
