package com.pririto.base.datatypes;

/**
 * Class to add longs atomar so it can be used in different Jobs or Threads to summarize time etc.
 */
public class Accumulator {
	/**
	 * volatile to ensure that separate threads to see the increase.
	 */
	private volatile long current;

	public Accumulator() {
		this(0);
	}

	public Accumulator(final long startWith) {
		// Only the constructor writes without the lock; the instance is not yet shared at that
		// point.
		current = startWith;
	}

	/**
	 * += is a read-modify-write, so it is synchronized. volatile alone would lose concurrent
	 * additions.
	 */
	public synchronized void increaseWith(final long additional) {
		current += additional;
	}

	/**
	 * @return the number atomar summed up
	 */
	public long current() {
		// The volatile read makes this atomic for a long and shows the latest sum without locking.
		return current;
	}

	@Override
	public String toString() {
		return String.valueOf(current());
	}
}
