/*
 * Reads the local date and time once, when the object is created, and reports its fields, a
 * three-letter month name and the elapsed seconds to a later reading.
 */
package util;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * The clock as read when the object is created.
 */
public class CalendarClock {
	private static final String[] sThreeLetterMonth = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private final LocalDateTime ldtNow;

	public CalendarClock() {
		ldtNow = LocalDateTime.now();
	}

	public int getYear() { return ldtNow.getYear(); }
	public int getMonth() { return ldtNow.getMonthValue(); }
	public int getDay() { return ldtNow.getDayOfMonth(); }
	public int getHours() { return ldtNow.getHour(); }
	public int getMinutes() { return ldtNow.getMinute(); }
	public int getSeconds() { return ldtNow.getSecond(); }
	/**
	 * getMonthValue runs 1 to 12, so subtracting 1 indexes the array; March (3) gives index 2,
	 * "Mar".
	 */
	public String getThreeLetterMonth() { return sThreeLetterMonth[ldtNow.getMonthValue() - 1]; }

	/**
	 * Seconds from this clock reading to a later one.
	 */
	public double timeDifferenceSeconds(CalendarClock ccLater) {
		// Whole milliseconds divided by 1000.0 keep the fraction: 1500 ms gives 1.5 seconds. An
		// earlier ccLater gives a negative result.
		return ChronoUnit.MILLIS.between(ldtNow, ccLater.ldtNow) / 1000.0;
	}
}
