/*
 * Orders dates by their absolute distance from a reference date, nearer first. Dates equally far
 * before and after it compare as equal.
 */
package com.pririto.base.datetime;

import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Compares dates by their relative distance to a given date.
 */
public class NextToDateComparator implements Comparator<DateTime>, Serializable {
	private static final long serialVersionUID = -7944435587209852051L;

	private final DateTime referenceDate;

	public NextToDateComparator(final DateTime referenceDate) {
		this.referenceDate = referenceDate;
	}

	@Override
	public int compare(final DateTime date1, final DateTime date2) {
		return absoluteDurationToReference(date1).compareTo(absoluteDurationToReference(date2));
	}

	private Duration absoluteDurationToReference(final DateTime date) {
		return absoluteDurationBetween(date, this.referenceDate);
	}

	/**
	 * The earlier date is always passed first, so the duration is never negative. With reference
	 * 12:00, 11:00 gives one hour and 13:30 gives 1.5 hours, so 11:00 sorts first.
	 */
	public static Duration absoluteDurationBetween(final DateTime date1, final DateTime date2) {
		if (date1.isBefore(date2)) {
			return new Duration(date1, date2);
		}
		return new Duration(date2, date1);
	}
}
