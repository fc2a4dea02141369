package be.tallenex.vaadin.widgets.clockpicker.client;

import com.google.gwt.i18n.shared.DateTimeFormat;

import java.util.Date;

/**
 * Static helpers for Date arithmetic and "h:mm" strings. All arithmetic works on epoch
 * milliseconds, so a day is always 24 hours.
 */
public class DateUtility {
    private static final int ISO_THURSDAY = 4;
    private static final int MAX_DAY_OF_WEEK = 6;
    private static final int DAYS_IN_WEEK = 7;

    private static final long MILLIS_IN_SEC = 1000L;
    private static final long MILLIS_IN_MIN = MILLIS_IN_SEC * 60;
    private static final long MILLIS_IN_HOUR = MILLIS_IN_MIN * 60;
    private static final long MILLIS_IN_DAY = MILLIS_IN_HOUR * 24;

    /**
     * Get the week of a date according to ISO 8601.
     *
     * @param date
     *            a date object.
     * @return week in year.
     */
    @SuppressWarnings("deprecation")
    public static int getWeek(Date date) {

        // First, set the day of the week to map range 0-6 to 1-7:
        // 1'st day of week is Monday like in most of the world, but
        // not USA...

        int dayOfWeek = (1 + (date.getDay() + MAX_DAY_OF_WEEK) % DAYS_IN_WEEK);

        // Set the target equal to the closest Thursday (3 days before or +3
        // days after). Stepping from noon keeps the count of whole days right
        // when summer time starts or ends in between.
        Date nearestThu = addDays(new Date(date.getYear(), date.getMonth(), date.getDate(), 12, 0), (ISO_THURSDAY - dayOfWeek));

        // The week number is the number of whole weeks between target and
        // January 1 of its year, plus 1
        int year = nearestThu.getYear();
        // The Date constructor takes a year counted from 1900, as getYear returns it. This gives
        // local midnight on January 1 of the Thursday's year.
        Date jan1 = new Date(year,0,1);

        // The Thursday is never before its own January 1, and the division truncates. Example: a
        // Thursday 10 days after January 1 gives 1 + 10/7 = week 2.
        return 1 + (dayDiff(nearestThu, jan1, true) / DAYS_IN_WEEK);
    }

    public static Date addDays(Date sourceDate, long days) {
        // days is a long, so the product stays long. Example: 2 days adds 172,800,000 ms.
        return new Date(sourceDate.getTime() + (days * MILLIS_IN_DAY));
    }

	public static Date addHours(Date sourceDate, long hours) {
		return new Date(sourceDate.getTime() + (hours * MILLIS_IN_HOUR));
	}

	public static Date addMinutes(Date sourceDate, long minutes) {
		return new Date(sourceDate.getTime() + (minutes * MILLIS_IN_MIN));
	}

	public static int dayDiff(Date firstDate, Date secondDate, boolean absolute) {
		// The division truncates toward zero, so 47 hours counts as 1 day. This also applies to
		// negative non-absolute differences.
		return (int) (millisDiff(firstDate, secondDate, absolute) / MILLIS_IN_DAY);
	}

	public static Integer minDiff(Date firstDate, Date secondDate) {
		return minDiff(firstDate, secondDate, true);
	}

	/**
	 * Returns null if either date is null. Partial minutes are truncated toward zero.
	 */
	public static Integer minDiff(Date firstDate, Date secondDate, boolean absolute) {
		if (firstDate != null && secondDate != null)
			return (int) (DateUtility.millisDiff(firstDate, secondDate, absolute) / MILLIS_IN_MIN);

		return null;
	}

	/**
	 * The result is first minus second, so it is positive when first is later.
	 */
	public static Long millisDiff(Date first, Date second, boolean absolute) {
		long diff = (first.getTime() - second.getTime());
		if (absolute && diff < 0)
			diff *= -1;
		return diff;
	}

	/**
	 * Format a minutes value to a time string, without zero-padding the hours. ex. 517 minutes will become 8:37
	 */
	public static String formatShortTimeFromMinutes(Integer minutes) {
		if (minutes == null)
			return "";
		else {
			// The sign is kept apart from the parts, so -75 formats as "-1:15".
			boolean negative = false;
			if (minutes < 0)
				negative = true;
			int min = Math.abs(minutes);
			int mnts = min % 60;
			int hrs = min / 60;

			return formatTimeFromMinutes(hrs, mnts, true, negative);
		}
	}

	/**
	 * Format a minutes value to a time string, zero-padding the hours to two digits. ex. 517 minutes will become 08:37
	 */
	public static String formatTimeFromMinutes(Integer minutes) {
		if (minutes == null)
			return "";
		else {
			boolean negative = false;
			if (minutes < 0)
				negative = true;
			int min = Math.abs(minutes);
			int mnts = min % 60;
			int hrs = min / 60;

			return formatTimeFromMinutes(hrs, mnts, false, negative);
		}
	}

	/**
	 * Minutes are always padded to two digits, but hours only when small is false. Example: (8, 5,
	 * true, false) gives "8:05".
	 */
	public static String formatTimeFromMinutes(int hours, int minutes, boolean small, boolean negative) {

		String strHours = String.valueOf(hours);
		String strMinutes = String.valueOf(minutes);
		if (!small && strHours.length() == 1)
			strHours = "0" + strHours;
		if (strMinutes.length() == 1)
			strMinutes = "0" + strMinutes;
		return ((negative) ? "-" : "") + strHours + ":" + strMinutes;
	}

	/**
	 * Normalises free input, e.g. "830" becomes 510 minutes, which becomes "08:30". time must not
	 * be null, because the null result cannot unbox to int.
	 */
	public static String formatTime(String time) {
		int minutes = parseMinutesFromTime(time);

		return formatTimeFromMinutes(minutes);
	}

	/**
	 * Without a colon and with more than two characters, the last two digits are minutes: "1230"
	 * gives 12 and 30. A missing or empty part gives 0, and a non-numeric part throws
	 * NumberFormatException.
	 */
	private static int getTimePart(String time, int partType) {
		String[] timeValues = time.split(":");
		if (timeValues.length == 1 && time.length() > 2) {
			if (partType == 0) {
				String strHours = time.substring(0, time.length() - 2);
				return strHours.equals("-") ? 0 : Integer.parseInt(strHours);
			} else if (partType == 1) {
				return Integer.parseInt(time.substring(time.length() - 2, time.length()));
			}
		}
		if (partType < timeValues.length) {
			String strPart = timeValues[partType];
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

	/**
	 * Parse a string in the formatting hh:mm and return the total number of minutes.
	 */
	public static Integer parseMinutesFromTime(String time) {
		if (time == null)
			return null;

		boolean negative = false;
		// A leading minus negates the whole value. Both parts are made positive first, so "-1:30"
		// gives -90, not -30.
		if (time.length() > 0 && time.substring(0, 1).equals("-"))
			negative = true;

		int hours = getHours(time);
		int minutes = getMinutes(time);

		hours = Math.abs(hours);
		minutes = Math.abs(minutes);

		Integer totalMinutes = (hours * 60) + minutes;

		if (negative)
			totalMinutes = totalMinutes * -1;

		return totalMinutes;
	}

	/**
	 * lte, lt, gte and gt all return false when either date is null.
	 */
	public static boolean lte(Date date1, Date date2) {
		if (date1 == null)
			return false;
		if (date2 == null)
			return false;

		long t1 = date1.getTime();
		long t2 = date2.getTime();

		if (t1 == t2)
			return true;
		if (t1 - t2 < 0)
			return true;
		return false;
	}

	public static boolean lt(Date date1, Date date2) {
		if (date1 == null)
			return false;
		if (date2 == null)
			return false;

		long t1 = date1.getTime();
		long t2 = date2.getTime();

		if (t1 - t2 < 0)
			return true;
		return false;
	}

	public static boolean gte(Date date1, Date date2) {
		if (date1 == null)
			return false;
		if (date2 == null)
			return false;

		long t1 = date1.getTime();
		long t2 = date2.getTime();

		if (t1 == t2)
			return true;
		if (t1 - t2 > 0)
			return true;
		return false;
	}

	public static boolean gt(Date date1, Date date2) {
		if (date1 == null)
			return false;
		if (date2 == null)
			return false;

		long t1 = date1.getTime();
		long t2 = date2.getTime();

		if (t1 - t2 > 0)
			return true;
		return false;
	}

	/**
	 * Test if the first parameter is between start and end date. This also returns true if first is equal to start OR end. This is different than calling gt and lt, which will return false on equals.
	 */
	public static boolean between(Date date, Date start, Date end) {
		// Both ends are inclusive. A null bound makes the result false.
		return gte(date, start) && lte(date, end);
	}

	/**
	 * These methods change the argument in place, truncating to a whole multiple of the unit since
	 * the epoch.
	 */
	public static void removeMillis(Date modelDate) {
		long millis = modelDate.getTime() / MILLIS_IN_SEC * MILLIS_IN_SEC;
		modelDate.setTime(millis);
	}

	public static void removeSeconds(Date modelDate) {
		long millis = modelDate.getTime() / MILLIS_IN_MIN * MILLIS_IN_MIN;
		modelDate.setTime(millis);
	}

	public static void removeMinutes(Date modelDate) {
		long millis = modelDate.getTime() / MILLIS_IN_HOUR * MILLIS_IN_HOUR;
		modelDate.setTime(millis);
	}

	public static void removeHours(Date modelDate) {
		long millis = modelDate.getTime() / MILLIS_IN_DAY * MILLIS_IN_DAY;
		modelDate.setTime(millis);
	}

	/**
	 * Unlike lt and gt, this needs both dates to be non-null.
	 */
	public static boolean eq(Date d1, Date d2) {
		return d1.getTime() == d2.getTime();
	}

	public static String formatTime(Date date) {

		// Formats with 24-hour, two-digit hours.
		DateTimeFormat fmt = DateTimeFormat.getFormat("HH:mm");
		return fmt.format(date);

    }

	public static String setTime(Date date, String time) {
		date.setHours(getHours(time));
		date.setMinutes(getMinutes(time));
		DateTimeFormat fmt = DateTimeFormat.getFormat("HH:mm");
		return fmt.format(date);
	}

}
