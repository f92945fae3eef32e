/*
 * Central source of the current time with an override: when fixedNow is set, now, nowAsDate,
 * getTimeInMilliseconds and getHighPrecisionRelativeMilliseconds return that instant, otherwise
 * they use the system clock. The string getters format now or a given Date with a fresh format
 * from DateFormatProvider. getInterval and getAllDay build intervals on the current day.
 */
package com.pririto.base.timing;

import com.pririto.base.logging.LoggedObject;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public final class Clock extends LoggedObject {
	private static final double NANOS_IN_MILLI = 1_000_000D;

	/**
	 * Volatile so that a value set by setFixedNow on one thread is seen by readers on other
	 * threads. Null means the system clock is used.
	 */
	private static volatile DateTime fixedNow;

	private Clock() {
		/* none */
	}

	public static String getFullYearString() {
		return DateFormatProvider.getFullYearFormat().format(nowAsDate());
	}

	public static String getShortYearString() {
		return DateFormatProvider.getHalfYearFormat().format(nowAsDate());
	}

	public static String getYearString() {
		return getFullYearString();
	}

	public static DateFormat getTimeIndexFormat() {
		return DateFormatProvider.getStandardIndexFormat();
	}

	public static String getTimeIndexString() {
		return getTimeIndexFormat().format(nowAsDate());
	}

	public static String getTimeIndexString(Date date){
		return getTimeIndexFormat().format(date);
	}

	public static String getFullIndexString() {
		return getFullIndexStringFor(nowAsDate());
	}

	public  static String getFullIndexStringFor(Date date) {
		return DateFormatProvider.getFullIndexFormat().format(date);
	}

	public static long getTimeInMilliseconds() {
		// Checked first, so a fixed instant wins over the system clock.
		if (null != fixedNow) {
			return fixedNow.getMillis();
		}

		return System.currentTimeMillis();
	}

	public static long getHighPrecisionRelativeMilliseconds() {
		if (null != fixedNow) {
			return fixedNow.getMillis();
		}

		// Without a fixed instant the value comes from System.nanoTime, which has an arbitrary
		// origin, so only differences between two calls mean anything. With a fixed instant this
		// method returns epoch milliseconds instead.
		return getMillisecondsFromNanoseconds(System.nanoTime());
	}

	private static long getMillisecondsFromNanoseconds(long nanoseconds) {
		// Divides as a double and truncates toward zero on the cast, for example 2_499_999 ns
		// gives 2.499999, which becomes 2 ms.
		return (long) (nanoseconds / NANOS_IN_MILLI);
	}

	public static String getDateTimeString() {
		return getDateTimeStringFor(nowAsDate());
	}

	public static String getDateTimeStringFor(Date date) {
		return DateFormatProvider.getStandardDateTimeFormat().format(date);
	}

	public static String getDateString() {
		return DateFormatProvider.getStandardDateTimeFormat().format(nowAsDate());
	}

	public static Date nowAsDate() {
		return now().toDate();
	}

	public static void setFixedNow(DateTime newNow) {
		fixedNow = newNow;
	}

	public static void clearFixation() {
		setFixedNow(null);
	}

	public static DateTime now() {
		if (null == fixedNow) {
			return new DateTime();
		}

		return fixedNow;
	}

	public static Interval getInterval(LocalTime start, LocalTime end) {
		// Both ends are placed on the start of the current day in now's time zone, so 08:00 and
		// 17:00 span those hours of the current day. An end earlier than the start makes the Joda
		// Interval constructor throw.
		final DateTime midnight = now().withTimeAtStartOfDay();
		return new Interval(start.toDateTime(midnight), end.toDateTime(midnight));
	}

	public static Interval getAllDay() {
		return getInterval(new LocalTime(0, 0), new LocalTime(23, 59, 59, 999));
	}
}
