/*
 * Converts local date-times between java.time and Joda-Time, going through the system default time
 * zone for the java.time side.
 */
package com.pririto.base.datetime.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public final class DateUtil {

	private DateUtil() {
	}

	public static LocalDateTime jodaLocalDateTimeFrom(final java.time.LocalDateTime javaLocalDateTime) {
		// Inside a daylight-saving gap atZone moves the time forward, so the resulting Joda value
		// can differ from the input wall time.
		final ZonedDateTime java8ZonedDateTime = javaLocalDateTime.atZone(ZoneId.systemDefault());
		final Instant java8Instant = java8ZonedDateTime.toInstant();
		final long millis = java8Instant.toEpochMilli();
		final LocalDateTime jodaLocalDateTime = new LocalDateTime(millis);
		return jodaLocalDateTime;		
	}

	public static java.time.LocalDateTime javaLocalDateTimeFrom(final DateTime jodaDateTime) {
		// The Joda value's own zone is kept until the last step, which drops it.
		return jodaDateTime.toGregorianCalendar().toZonedDateTime().toLocalDateTime();
	}
}
