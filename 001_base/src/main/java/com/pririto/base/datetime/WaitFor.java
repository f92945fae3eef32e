/*
 * Wraps a delay in milliseconds that can be turned into a JScience duration amount or a wall-clock
 * timeout, or carried out by sleeping through PriritoThread. Zero and negative values count as no
 * delay, so perform returns at once for them.
 */
package com.pririto.base.datetime;

import com.pririto.base.threading.PriritoThread;

import javax.measure.quantity.Duration;
import javax.measure.unit.SI;

import org.jscience.physics.amount.Amount;

public class WaitFor {

	public static final WaitFor NOTHING = new WaitFor(0);
	private final long milliseconds;

	public WaitFor(final long milliseconds) {
		this.milliseconds = milliseconds;
	}

	public long inMillis() {
		return milliseconds;
	}

	public Amount<Duration> asDurationAmount() {
		return Amount.valueOf(inMillis(), SI.MILLI(SI.SECOND));
	}

	/**
	 * The resulting timeout measures real wall-clock time, not the configurable Clock.
	 */
	public WallclockTimeout asTimeout() {
		return new WallclockTimeout(asDurationAmount());
	}

	public void perform() {
		if (!isDelaying()) {
			return;
		}
		PriritoThread.performDelay(inMillis());
	}

	/**
	 * @return <code>true</code> if this delay requests non-zero duration
	 */
	public boolean isDelaying() {
		return 0 < milliseconds;
	}
}
