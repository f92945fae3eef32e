package com.pririto.base.datetime;

import com.pririto.base.text.buffer.ChunkBuffer;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.text.DecimalFormat;

/**
 * Helps you to 'parse' time: estimate its length or formatting it to a specific
 * representation.
 * <p>
 * It's not about {@link DateTime} or {@link Period}, it's about time value
 * based on the time line: not for example, that 1 month is 4 weeks ...
 * </p>
 */
public final class Time {
	public static final long MS_SECOND = 1000;
	public static final long MS_MINUTE = MS_SECOND * 60;
	public static final long MS_HOUR = MS_MINUTE * 60;

	public static final long DAY = 24;

	private static final DecimalFormat TWO_DIGIT_FORMAT = new DecimalFormat("00");

	/** Only static methods, constants. */
	private Time() {
		super();
	}

	/** Formats like 00:02:13 for 133000 milliseconds. */
	public static String formatTimeInMilliseconds(final long milliseconds) {
		// rest: day
		final long hours = (milliseconds / Time.MS_HOUR) % Time.DAY;
		// rest: hour
		long restHours = milliseconds % Time.MS_HOUR;
		// Hours wrap at 24 and days are dropped, e.g. 90000000 ms (25 h) prints 01:00:00.
		final long minutes = restHours / Time.MS_MINUTE;
		// rest: minute
		restHours = restHours % Time.MS_MINUTE;
		// Leftover milliseconds are truncated, e.g. 1999 ms prints 00:00:01.
		final long seconds = restHours / Time.MS_SECOND;
		// rest: second

		final ChunkBuffer buffer = new DirectChunkBuffer(":");
		synchronized (Time.TWO_DIGIT_FORMAT) {
			buffer.add(Time.TWO_DIGIT_FORMAT.format(hours));
			buffer.add(Time.TWO_DIGIT_FORMAT.format(minutes));
			buffer.add(Time.TWO_DIGIT_FORMAT.format(seconds));
		}
		return buffer.toString();
	}
}
