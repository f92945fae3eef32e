package com.pririto.base.datetime;

import com.pririto.base.timing.Clock;

import java.time.Duration;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.jscience.physics.amount.Amount;

/**
 * A delay which has a minimum length of a specific amount of time. Typically
 * this is not something like "give me 2 seconds length", as its about a minimum
 * length (so more than 2 seconds is still fine). Especially its about you doing
 * something with CPU or for example a raw input output stream and you want to
 * at least sleep for <i>x</i> ms at every try to catch connection exceptions
 * and recover. So it's like a "I can't let you trigger more than <i>x</i>
 * milliseconds".
 */
public class MinimalDelay {

	/**
	 * The minimal wait duration in milliseconds between two triggers.
	 *
	 * @see MinimalDelay#trigger()
	 */
	private final long milliseconds;

	/**
	 * The milliseconds from January, 1, 1970 GMT when the trigger happened last
	 * time.
	 */
	private long lastTrigger;

	/** Initializes this class. */
	public MinimalDelay(final long milliseconds) {
		this.milliseconds = milliseconds;
		// Long.MIN_VALUE marks "never triggered", so the first trigger doesn't wait.
		this.lastTrigger = Long.MIN_VALUE;
	}

	/** Initializes this class. */
	public MinimalDelay(final Duration delay) {
		// Duration.toMillis throws ArithmeticException if the milliseconds overflow a long.
		this(delay.toMillis());
	}

	/** Initializes this class. */
	public MinimalDelay(final Amount<javax.measure.quantity.Duration> delay) {
		this(delay.longValue(SI.MILLI((Unit<javax.measure.quantity.Duration>) SI.SECOND)));
	}

	/** Creates a delay of the given milliseconds. */
	public static MinimalDelay of(final long milliseconds) {
		return new MinimalDelay(milliseconds);
	}

	/** Waits if necessary, then adjusts the last trigger to now. */
	public void trigger() {
		final WaitFor wait = getWaitRightNow();
		wait.perform();
		// The time is taken after waiting, so the next delay counts from the end of this wait.
		adjustTriggerToNow();
	}

	/**
	 * Adjusts the state to the current time.
	 *
	 * @see #getWaitRightNow()
	 */
	public void adjustTriggerToNow() {
		this.lastTrigger = getNowInMilliseconds();
	}

	/** Returns the state of time in milliseconds. */
	protected long getNowInMilliseconds() {
		return Clock.now().getMillis();
	}

	/** Returns if a trigger already happened. */
	protected boolean wasTriggeredBefore() {
		// Relies on MIN_VALUE never being a real clock reading.
		return Long.MIN_VALUE != this.lastTrigger;
	}

	/** If a trigger is allowed now: returns a {@link WaitFor#NOTHING} result. */
	public WaitFor getWaitRightNow() {
		if (!wasTriggeredBefore()) {
			return WaitFor.NOTHING;
		}

		// The remaining wait. With a 500 ms minimum, 200 ms elapsed gives 300; 700 ms elapsed
		// gives -200.
		final long deltaSinceLastHandling = getNowInMilliseconds() - this.lastTrigger;
		return new WaitFor(this.milliseconds - deltaSinceLastHandling);
	}

	/** The internal time distance. */
	public long inMilliseconds() {
		return this.milliseconds;
	}
}
