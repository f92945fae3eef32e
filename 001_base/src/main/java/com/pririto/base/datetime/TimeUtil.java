package com.pririto.base.datetime;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.Months;

/**
 * Provides some more methods for using joda time datetime.
 */

public final class TimeUtil {
	private TimeUtil() {
		super();
		// only static methods
	}

	/**
	 * Returns the interval of a full month for the given reference date.
	 */
	public static Interval getMonthsIntervalOf(final DateTime month) {
		final DateTime startOfMonth = getStartOfMonth(month);
		// Ends at the start of the following month, so the length follows the month, from 28 to 31
		// days.
		return Months.months(1).toPeriod().toDurationFrom(startOfMonth).toIntervalFrom(startOfMonth);
	}

	/**
	 * Returns the interval of a full month interval for the given reference
	 * dates.
	 */
	public static Interval getMonthsIntervalOf(final DateTime fromMonth, final DateTime toMonth) {
		final DateTime startOfMonth = getStartOfMonth(fromMonth);
		// Counts months inclusively: a range from January to March spans 3 months.
		return Months.monthsBetween(startOfMonth, getStartOfMonth(toMonth)).plus(1).toPeriod().toDurationFrom(startOfMonth).toIntervalFrom(startOfMonth);
	}

	/**
	 * Returns start of month for given date.
	 */
	public static DateTime getStartOfMonth(final DateTime month) {
		// Midnight of the first day, in the date's own zone.
		return month.withDayOfMonth(1).withMillisOfDay(0);
	}

	/**
	 * Returns an {@link Interval} for the given reference date, limited by the
	 * given limit interval.
	 */
	public static Interval constraintIntervalToMonth(final Interval limitInterval, final DateTime month) {
		final Interval monthInterval = getMonthsIntervalOf(month);
		return getIntersectionOf(limitInterval, monthInterval);
	}

	private static Interval getIntersectionOf(final Interval interval1, final Interval interval2) {
		// Joda's Interval throws if the two intervals don't overlap, since the end would then lie
		// before the start.
		return new Interval(max(interval1.getStart(), interval2.getStart()), min(interval1.getEnd(), interval2.getEnd()));
	}

	private static DateTime max(final DateTime t1, final DateTime t2) throws IllegalArgumentException {
		checkParametersForNull(t1, t2);

		// On equal instants the first argument is returned.
		if (t1.isBefore(t2)) {
			return t2;
		}

		return t1;
	}

	private static DateTime min(final DateTime t1, final DateTime t2) throws IllegalArgumentException {
		checkParametersForNull(t1, t2);

		if (t1.isAfter(t2)) {
			return t2;
		}

		return t1;
	}

	private static void checkParametersForNull(final Object... params) {
		for (final Object param : params) {
			if (null == param) {
				throw new IllegalArgumentException("Given parameters must not be null");
			}
		}
	}

	/**
	 * Returns the start of the day.
	 */
	public static DateTime startOfDay(final DateTime day) {
		return day.withMillisOfDay(0);
	}

	/**
	 * Returns the end of the day.
	 */
	public static DateTime endOfDay(final DateTime day) {
		// One millisecond before the next day starts, i.e. 23:59:59.999 on a day without a time
		// change.
		return startOfDay(day).plus(Days.ONE).minus(1);
	}
}
