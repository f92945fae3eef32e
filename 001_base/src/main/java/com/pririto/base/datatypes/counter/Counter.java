/*
 * Holds an int count that starts at a given value (zero by default), rises by one per tick and can
 * be set back to that start value.
 */
package com.pririto.base.datatypes.counter;

import java.util.function.Consumer;

/**
 * Simple counter supporting threads.
 */
public class Counter {
	private final int initial;
	private volatile int current;

	public Counter() {
		this(0);
	}

	public Counter(final int initialCount) {
		this.initial = initialCount;
		this.current = initialCount;
	}

	/**
	 * The synchronized block makes each read-increment-write one step per caller, which volatile
	 * alone does not.
	 */
	public synchronized void tick() {
		this.current++;
	}

	public int current() {
		return this.current;
	}

	public void reset() {
		this.current = this.initial;
	}

	/**
	 * The count is read once, so the callback gets the same value that passed the check.
	 */
	public void atLeast(final int threshold, final Consumer<Integer> then) {
		final int actual = current();
		if (actual >= threshold) {
			then.accept(actual);
		}
	}
}
