package be.tallenex.vaadin.v7.widgets.clockpicker;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

/**
 * Collection of helper tools for the ClockPicker, built on the Java Time API.
 *
 */
public class ClockPickerDateTimeUtil {
    /**
     * An unknown zone id makes ZoneId.of throw instead of falling back; a null id uses the system
     * default zone.
     */
    public static String formatTimeInTimeZone(Date date, String timezone) {
        return formatTimeInTimeZone(date, timezone == null ? ZoneId.systemDefault() : ZoneId.of(timezone));
    }

    public static String formatTimeInTimeZone(Date date, TimeZone timezone) {
        return formatTimeInTimeZone(date, timezone == null ? ZoneId.systemDefault() : timezone.toZoneId());
    }

    /**
     * A null date yields null rather than a formatted string.
     */
    public static String formatTimeInTimeZone(Date date, ZoneId timezone) {
        if (date == null) {
            return null;
        }

        ZonedDateTime zonedDateTime = date.toInstant().atZone(timezone);
        // 24-hour "HH:mm", so a result read back by parseMinutesFromTime is always 0 to 1439.
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");

        return zonedDateTime.format(timeFormatter);
    }

    /**
     * Part 0 is hours and part 1 is minutes. Non-numeric parts throw NumberFormatException.
     */
    private static int getTimePart(String time, int partType) {
        String[] timeValues = time.split(":");
        // Without a colon, the last two digits are minutes and the rest hours: "930" gives 9 and
        // 30. A string of two or fewer characters falls through and counts as hours only.
        if (timeValues.length == 1 && time.length() > 2) { // No ':' in string
            if (partType == 0) {
                String strHours = time.substring(0, time.length() - 2);
                return strHours.equals("-") ? 0 : Integer.parseInt(strHours);
            } else if (partType == 1) {
                return Integer.parseInt(time.substring(time.length() - 2, time.length()));
            }
        }

        if (partType < timeValues.length) {
            String strPart = timeValues[partType];
            // An empty part such as the minutes of "7:" counts as 0.
            if (strPart != null && !strPart.equals("")) {
                return Integer.parseInt(strPart);
            }
        }
        return 0;
    }

    public static int getHours(String time) {
        return getTimePart(time, 0);
    }

    public static int getMinutes(String time) {
        return getTimePart(time, 1);
    }

    public static Integer parseMinutesFromTime(String time) {
        if (time == null) {
            return null;
        }

        boolean negative = false;
        // The sign is taken from the leading character because parsing "-0:30" gives hours 0 and
        // would lose it. That input yields -30.
        if (time.length() > 0 && time.substring(0, 1).equals("-")) {
            negative = true;
        }
        int hours = getHours(time);
        int minutes = getMinutes(time);

        hours = Math.abs(hours);
        minutes = Math.abs(minutes);

        Integer totalMinutes = hours * 60 + minutes;

        if (negative) {
            totalMinutes = totalMinutes * -1;
        }

        return totalMinutes;
    }

    public static Integer parseMinutesFromDateInTimeZone(Date date, String timezone) {
        // TimeZone.getTimeZone falls back to GMT for an unknown id.
        return parseMinutesFromDateInTimeZone(date, timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone));
    }

    public static Integer parseMinutesFromDateInTimeZone(Date date, TimeZone timezone) {
        String time = formatTimeInTimeZone(date, timezone == null ? TimeZone.getDefault() : timezone);
        return parseMinutesFromTime(time);
    }

    /**
     * Convert a time in a date to a specific date
     *
     * @param date     The date (can be null. the date portion of this date will be used for the created date)
     * @param time     The time to apply (when null or empty, the date is returned unchanged)
     * @param timezone The timezone to apply (when null, the systemdefault timezone will be used)
     * @return The parsed date object
     */
    public static Date convertTimeToDate(Date date, String time, String timezone) {
        return convertTimeToDate(date, time, timezone == null ? ZoneId.systemDefault() : ZoneId.of(timezone));
    }

    /**
     * Convert a time in a date to a specific date
     *
     * @param date     The date (can be null. the date portion of this date will be used for the created date)
     * @param time     The time to apply (when null or empty, the date is returned unchanged)
     * @param timezone The timezone to apply (when null, the systemdefault timezone will be used)
     * @return The parsed date object
     */
    public static Date convertTimeToDate(Date date, String time, TimeZone timezone) {
        return convertTimeToDate(date, time, timezone == null ? ZoneId.systemDefault() : timezone.toZoneId());
    }

    /**
     * Convert a time in a date to a specific date
     *
     * @param date     The date (can be null. the date portion of this date will be used for the created date)
     * @param time     The time to apply (when null or empty, the date is returned unchanged)
     * @param timezone The timezone to apply
     * @return The parsed date object
     */
    public static Date convertTimeToDate(Date date, String time, ZoneId timezone) {
        if (date == null) {
            return null;
        } else if (time == null || time.isEmpty()) {
            return date;
        }

        int hours;
        int minutes;

        // Wrap out-of-range values into 0-23 hours and 0-59 minutes
        hours = (getHours(time) % 24);
        if (hours < 0) {
            hours += 24;
        }

        minutes = (getMinutes(time) % 60);
        if (minutes < 0) {
            minutes += 60;
        }

        LocalTime localTime = LocalTime.of(hours, minutes);
        // The calendar day is read in the target zone, so the same instant can land on a different
        // day per zone.
        LocalDate currentDate = date.toInstant().atZone(timezone).toLocalDate();

        ZonedDateTime zonedDateTime = ZonedDateTime.of(currentDate, localTime, timezone);
        return Date.from(zonedDateTime.toInstant());
    }

    /**
     * Hours are not wrapped at 24: 1500 gives "25:00" and -125 gives "-02:05".
     */
    public static String formatTimeFromMinutes(Integer minutes) {
        if (minutes == null) {
            return "";
        }

        boolean negative = false;
        if (minutes < 0) {
            negative = true;
        }

        int min = Math.abs(minutes);
        int mnts = min % 60;
        int hrs = min / 60;

        return formatTimeFromMinutes(hrs, mnts, false, negative);
    }

    /**
     * Short form drops only the hour padding: 2 hours 5 minutes gives "2:05".
     */
    public static String formatTimeFromMinutes(int hours, int minutes, boolean isShort, boolean negative) {
        String strHours = String.valueOf(hours);
        String strMinutes = String.valueOf(minutes);

        if (!isShort && strHours.length() == 1) {
            strHours = "0" + strHours;
        }

        if (strMinutes.length() == 1) {
            strMinutes = "0" + strMinutes;
        }

        return (negative ? "-" : "") + strHours + ":" + strMinutes;
    }

    public static String formatShortTimeFromMinutes(Integer minutes) {
        if (minutes == null) {
            return "";
        }

        boolean negative = false;
        if (minutes < 0) {
            negative = true;
        }

        int min = Math.abs(minutes);
        int mnts = min % 60;
        int hrs = min / 60;

        return formatTimeFromMinutes(hrs, mnts, true, negative);
    }
}
