/*
 * Each wait yields the current thread once instead of sleeping, so the reported duration is zero
 * even though some time may pass.
 */
package com.pririto.base.threading.delay;

import java.time.Duration;

public class YieldDelay implements Delay {

	@Override
	public void performLeading() {
		Thread.yield();
	}

	@Override
	public void performTrailing() {
		Thread.yield();
	}

	@Override
	public void performComplete() {
		Thread.yield();
	}

	@Override
	public Duration asDuration() {
		return Duration.ZERO;
	}
}
