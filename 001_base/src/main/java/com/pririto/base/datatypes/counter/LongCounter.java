/*
 * Holds a long count, starting at zero or a given value, that tick raises by one under the
 * instance lock.
 */
package com.pririto.base.datatypes.counter;

/**
 * Simple counter for longs supporting threads.
 */
public class LongCounter {
	private volatile long current;

	public LongCounter() {
		this(0);
	}

	public LongCounter(final long initialCount) {
		this.current = initialCount;
	}

	public synchronized void tick() {
		this.current++;
	}

	public long current() {
		return this.current;
	}
}
