package com.pririto.base.datetime;

import com.pririto.base.timing.Clock;

import org.joda.time.DateTime;

public final class Today {

	private Today() {
	}

	/**
	 * @return The current time of the currently used {@link Clock} instance set to midnight
	 */
	public static DateTime atMidnight() {
		// This is the start of day in the time's own zone. On some daylight-saving days that is
		// not 00:00.
		return Clock.now().withTimeAtStartOfDay();
	}
}
