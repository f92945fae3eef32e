package com.pririto.base.datetime;

import com.pririto.base.timing.Clock;

import javax.measure.quantity.Duration;

import org.joda.time.DateTime;
import org.joda.time.ReadablePeriod;
import org.jscience.physics.amount.Amount;

/**
 * Applies a maximum wait time to the repeated execution of a {@link TimeConstrainedCheck}. A single running check
 * is not interrupted.
 */
public class Timeout {

	private final ReadablePeriod maximalWait;

	public Timeout(final Amount<Duration> maximumWaitTime) {
		maximalWait = PeriodFrom.duration(maximumWaitTime);
	}

	/**
	 * Repeats the {@link TimeConstrainedCheck} again and again, until either it returns <code>true</code>
	 * or the configured timeout has occurred.
	 * @return <code>true</code> if the check passed with TRUE and <code>false</code> if the timeout occurred.
	 */
	public boolean applyOn(final TimeConstrainedCheck check){
		final DateTime start = getNow();
		// The deadline is start plus the period. A check that begins just before it still runs to
		// the end, so the total wait can exceed the limit. A zero period never calls the check and
		// returns false.
		while(getNow().isBefore(start.plus(maximalWait))){
			final boolean isFulfilled = check.performAgain();
			if(isFulfilled){
				return true;
			}
		}
		return false;
	}

	/**
	 * A check that is performed repeatedly until it is fulfilled or the timeout occurs.
	 */
	public interface TimeConstrainedCheck {
		boolean performAgain();
	}

	@Override
	public String toString() {
		return maximalWait.toString();
	}

	/**
	 * Subclasses can override this to change the time source. Here it follows Clock, so a set or
	 * frozen Clock moves the deadline.
	 */
	protected DateTime getNow() {
		return Clock.now();
	}
}
