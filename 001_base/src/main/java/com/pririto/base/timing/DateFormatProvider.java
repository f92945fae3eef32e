/*
 * Keeps the date and time patterns in one place and hands out each one in two forms: a java.text
 * SimpleDateFormat and a Joda DateTimeFormatter. Every SimpleDateFormat getter builds a new
 * instance on each call, because SimpleDateFormat keeps mutable parsing state and should not be
 * shared across threads. Joda formatters are immutable.
 */
package com.pririto.base.timing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormatProvider {
	/**
	 * The only public pattern, so callers can use minute precision directly; it drops the seconds.
	 */
	public static final String MINUTE_PRECISE_DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm";
	/**
	 * Day first with dot separators, and HH gives a 24-hour clock, so a time of 14:07:09 prints as
	 * 14:07:09 rather than 02:07:09.
	 */
	private static final String STANDARD_DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm:ss";
	private static final String STANDARD_DATE_PATTERN = "dd.MM.yyyy";
	/**
	 * A timestamp with no separators whose text order matches chronological order, so a time of
	 * 14:07:09 makes the string end in 140709.
	 */
	private static final String STANDARD_INDEX_PATTERN = "yyyyMMddHHmmss";
	/**
	 * Adds milliseconds after a dot, so a time of 14:07:09.042 makes the string end in 140709.042.
	 */
	private static final String FULL_INDEX_PATTERN = "yyyyMMddHHmmss.SSS";
	private static final String HALF_YEAR_PATTERN = "yy";
	private static final String FULL_YEAR_PATTERN = "yyyy";

	private DateFormatProvider() {
		/* none */
	}

	public static DateFormat getStandardDateTimeFormat() {
		return new SimpleDateFormat(STANDARD_DATE_TIME_PATTERN);
	}

	public static DateTimeFormatter getStandardDateTimeFormatter() {
		return DateTimeFormat.forPattern(STANDARD_DATE_TIME_PATTERN);
	}

	public static DateFormat getStandardDateFormat() {
		return new SimpleDateFormat(STANDARD_DATE_PATTERN);
	}

	public static DateTimeFormatter getStandardDateFormatter() {
		return DateTimeFormat.forPattern(STANDARD_DATE_PATTERN);
	}

	public static DateFormat getStandardIndexFormat() {
		return new SimpleDateFormat(STANDARD_INDEX_PATTERN);
	}

	public static DateTimeFormatter getStandardIndexFormatter() {
		return DateTimeFormat.forPattern(STANDARD_INDEX_PATTERN);
	}

	public static DateFormat getFullYearFormat() {
		return new SimpleDateFormat(FULL_YEAR_PATTERN);
	}

	public static DateTimeFormatter getFullYearFormatter() {
		return DateTimeFormat.forPattern(FULL_YEAR_PATTERN);
	}

	public static DateFormat getHalfYearFormat() {
		return new SimpleDateFormat(HALF_YEAR_PATTERN);
	}

	public static DateTimeFormatter getHalfYearFormatter() {
		return DateTimeFormat.forPattern(HALF_YEAR_PATTERN);
	}

	public static DateFormat getFullIndexFormat() {
		return new SimpleDateFormat(FULL_INDEX_PATTERN);
	}

	public static DateTimeFormatter getFullIndexFormatter() {
		return DateTimeFormat.forPattern(FULL_INDEX_PATTERN);
	}

	public static DateFormat getMinutePreciseDateTimeFormat() {
		return new SimpleDateFormat(MINUTE_PRECISE_DATE_TIME_PATTERN);
	}

	public static DateTimeFormatter getMinutePreciseDateTimeFormatter() {
		return DateTimeFormat.forPattern(MINUTE_PRECISE_DATE_TIME_PATTERN);
	}
}
