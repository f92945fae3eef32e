/*
 * Holds a leading and a trailing wait in milliseconds and sleeps through
 * PriritoThread.performDelay. performComplete runs the leading wait, then the trailing one, and
 * asDuration reports their sum.
 */
package com.pririto.base.threading.delay;

import com.pririto.base.threading.PriritoThread;

import javax.measure.Measurable;
import javax.measure.unit.SI;

public  class GenericDelay  implements Delay {
	/**
	 * A zero-length delay of this class. It hides the inherited Delay.none, which is a NoDelay, so
	 * GenericDelay.none and Delay.none are different objects.
	 */
	public static final GenericDelay none = new GenericDelay(0,0);

	private final long leading;

	private final long trailing;

	public GenericDelay(Measurable<javax.measure.quantity.Duration> leading, Measurable<javax.measure.quantity.Duration> trailing) {
		this(inMilliseconds(leading), inMilliseconds(trailing));
	}

	/**
	 * Converts a measured duration to a long count of milliseconds using the SI millisecond unit.
	 */
	protected static long inMilliseconds(Measurable<javax.measure.quantity.Duration> timespan) {
		return timespan.longValue(SI.MILLI(SI.SECOND));
	}

	public GenericDelay(long leading, long trailing) {
		this.leading = leading;
		this.trailing = trailing;
	}

	@Override
	public void performLeading() {
		sleep(leading);
	}

	@Override
	public void performTrailing() {
		sleep(trailing);
	}

	@Override
	public void performComplete() {
		performLeading();
		performTrailing();
	}

	@Override
	public java.time.Duration asDuration() {
		return java.time.Duration.ofMillis(leading + trailing);
	}


	public final static void sleep(Measurable<javax.measure.quantity.Duration> timespan) {
		sleep(inMilliseconds(timespan));
	}

	public final static void sleep(long milliseconds) {
		PriritoThread.performDelay(milliseconds);
	}

	/**
	 * Only hints the scheduler; both stored times are ignored.
	 */
	public final void yieldThread() {
		Thread.yield();
	}

	@Override
	public String toString() {
		// Produces "leading;trailing", for example 100 and 250 give "100;250".
		final StringBuilder sb = new StringBuilder();
		sb.append(leading);
		sb.append(";");
		sb.append(trailing);
		return sb.toString();
	}

}
