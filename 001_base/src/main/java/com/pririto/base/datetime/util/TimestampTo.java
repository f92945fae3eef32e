package com.pririto.base.datetime.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public final class TimestampTo {

	private TimestampTo() {
	}

	/**
	 * Converts a (Unix) timestamp into a {@link LocalDateTime} with the default system time zone.
	 * @param timestamp seconds since the epoch
	 * @return the {@link LocalDateTime} for the given timestamp and the default system time zone
	 */
	public static LocalDateTime localDateTime(final long timestamp) {
		// Seconds, not milliseconds: 86400 gives 1970-01-02T00:00 when the default zone is UTC.
		return LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault());
	}
}
