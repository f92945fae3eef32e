package com.pririto.base.datetime;

import javax.measure.quantity.Duration;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.joda.time.Period;
import org.joda.time.ReadablePeriod;
import org.jscience.physics.amount.Amount;

public final class PeriodFrom {
	private PeriodFrom() {
		// Only static methods.
	}

	/**
	 * Creates a period based on the given duration's milliseconds.
	 */
	public static ReadablePeriod duration(final Amount<Duration> duration) {
		// Only time fields are filled under the standard period type, e.g. 90000 ms gives 1 minute
		// 30 seconds.
		return new Period(duration.longValue(SI.MILLI((Unit<Duration>) SI.SECOND)));
	}
}
