/*
 * Records a start time from Clock and compares the current Clock time against start plus a fixed
 * period. start must be called first, otherwise isOverdue and elapsedTime throw a
 * NullPointerException.
 */
package com.pririto.base.datetime.util;

import com.pririto.base.timing.Clock;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.ReadablePeriod;

/**
 * A duration that must not be exceeded. Microinstrumentation.
 */
public class CheckedDuration {

	private final ReadablePeriod period;
	private DateTime start;

	public CheckedDuration(final ReadablePeriod period) {
		this.period = period;
	}

	public void start() {
		start = Clock.now();
	}

	public boolean isOverdue() {
		// Reaching exactly start plus period still counts as not overdue.
		return start.plus(period).isBefore(Clock.now());
	}

	public Duration elapsedTime() {
		return new Duration(start, Clock.now());
	}
}
