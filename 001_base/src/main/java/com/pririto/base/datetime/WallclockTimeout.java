package com.pririto.base.datetime;

import javax.measure.quantity.Duration;

import org.joda.time.DateTime;
import org.jscience.physics.amount.Amount;

/**
 * Applies an absolute maximum length to any {@link TimeConstrainedCheck} based on the actual wall clock time instead
 * of a {@link com.pririto.base.timing.Clock}.
 */
public class WallclockTimeout extends Timeout {

	public WallclockTimeout(final Amount<Duration> maximumWaitTime) {
		super(maximumWaitTime);
	}

	@Override
	protected DateTime getNow() {
		// Real system time, so a Clock that is set or frozen cannot hold the timeout open.
		return new DateTime();
	}
}
