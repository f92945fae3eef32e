package com.pririto.base.datetime;

import javax.measure.quantity.Duration;

import org.jscience.physics.amount.Amount;

/**
 * Provides a physical amount of duration.
 */
public interface DurationAmountProvider {
	/**
	 * The duration as a physical amount, so callers choose the unit when reading it.
	 */
	Amount<Duration> getAmountOfDuration();
}
