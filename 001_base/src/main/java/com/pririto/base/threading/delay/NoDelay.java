/*
 * Implements Delay with waits that return at once and a zero duration, for callers that need a
 * Delay but no pause.
 */
package com.pririto.base.threading.delay;

import java.time.Duration;

public class NoDelay implements Delay {
	@Override
	public void performLeading() { /* none */	}

	@Override
	public void performTrailing() { /* none */	}

	@Override
	public void performComplete() { /* none */ }

	@Override
	public Duration asDuration() {
		return Duration.ZERO;
	}
}
