/*
 * Builds Joda DateTime values in two ways. The setters each store one field and return this for
 * chaining, and build then uses those fields, which default to year 0, January 1, midnight. string
 * parses text with a pattern chosen only by the text's length. The zone comes from the JVM
 * default, or from its raw offset when daylight saving is switched off.
 */
package com.pririto.base.datetime;

import com.pririto.base.text.StringUtil;
import com.pririto.base.timing.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeFor {
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	private int millisecond;

	private boolean daylightSaving;

	public DateTimeFor() {
		super();
		this.year = 0;
		this.month = 1;
		this.day = 1;
		this.hour = 0;
		this.minute = 0;
		this.second = 0;
		this.millisecond = 0;

		this.daylightSaving = true;
	}

	public DateTimeFor year(final int newYear) {
		this.year = newYear;
		return this;
	}

	public DateTimeFor month(final int newMonth) {
		this.month = newMonth;
		return this;
	}

	public DateTimeFor day(final int newDay) {
		this.day = newDay;
		return this;
	}

	public DateTimeFor hour(final int newHour) {
		this.hour = newHour;
		return this;
	}

	public DateTimeFor minute(final int newMinute) {
		this.minute = newMinute;
		return this;
	}

	public DateTimeFor second(final int newSecond) {
		this.second = newSecond;
		return this;
	}

	public DateTimeFor millisecond(final int newMillisecond) {
		this.millisecond = newMillisecond;
		return this;
	}

	public DateTimeFor withoutDaylightSaving() {
		this.daylightSaving = false;
		return this;
	}

	public DateTime build() {
		return new DateTime(this.year, this.month, this.day, this.hour, this.minute, this.second, this.millisecond,
				buildTimeZone());
	}

	protected DateTimeZone buildTimeZone() {
		final DateTimeZone defaultZone = DateTimeZone.getDefault();
		// A fixed zone has no daylight saving, so it is used as is. Otherwise the raw offset gives
		// a fixed zone on standard time all year: for a default zone with a raw offset of one
		// hour, every build uses +01:00, even in summer.
		if (defaultZone.isFixed() || this.daylightSaving) {
			return defaultZone;
		}
		return DateTimeZone.forOffsetMillis(defaultZone.toTimeZone().getRawOffset());
	}

	public DateTime now() {
		return Clock.now();
	}

	public DateTime string(final String representation) {
		// Null or empty text yields the current time from the clock instead of a parse error.
		if (StringUtil.isEmptyOrNull(representation)) {
			return now();
		}
		final DateTimeFormatter format = getFormatFor(representation);
		if (null == format) {
			throw new NoSuchElementException("Could not find matching datetime pattern for " + representation);
		}
		return format.parseDateTime(representation);
	}

	protected DateTimeFormatter getFormatFor(final String representation) {
		DateTimeFormatter result = null;
		// Each pattern whose length equals the text's replaces the earlier choice, so the last
		// match wins. The listed lengths all differ, so at most one matches: "01.02.20" (8 chars)
		// picks "dd.MM.yy", and "01.02.2020" (10) picks "dd.MM.yyyy".
		for (final String pattern : getPossibleFormatPatterns()) {
			result = returnIfPossible(pattern, representation, result);
		}
		return result;
	}

	protected Iterable<String> getPossibleFormatPatterns() {
		final List<String> result = new ArrayList<>();
		result.add("yyyy");
		result.add("MM.yyyy");
		result.add("dd.MM.yyyy");
		result.add("dd.MM.yyyy HH:mm");
		result.add("dd.MM.yyyy HH:mm:ss");
		result.add("dd.MM.yyyy HH:mm:ss.SSS");

		result.add("dd.MM.yy");
		result.add("dd.MM.yy HH:mm");
		result.add("dd.MM.yy HH:mm:ss");
		result.add("dd.MM.yy HH:mm:ss.SSS");
		return result;
	}

	protected DateTimeFormatter returnIfPossible(final String pattern, final String representation,
			final DateTimeFormatter current) {
		// Only the length is compared, so text of the right length but another layout still gets
		// this pattern, and any mismatch surfaces in parseDateTime.
		if (pattern.length() == representation.length()) {
			return DateTimeFormat.forPattern(pattern);
		}
		return current;
	}
}
