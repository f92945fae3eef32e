package com.pririto.base.threading.delay;

import com.pririto.base.threading.PriritoThread;

import java.time.Duration;

/**
 * A wait split into a leading and a trailing part; performComplete waits for both.
 */
public interface Delay {
	/**
	 * Wait for the leading part of the delay
	 *
	 */
	void performLeading();

	/**
	 * Wait for the trailing part of the delay
	 *
	 */
	void performTrailing();

	/**
	 * Wait for the sums of all leading and trailing waiting time
	 *
	 */
	void performComplete();

	/**
	 * A constant delay that does nothing
	 *
	 */
	Delay none = new NoDelay();

	/**
	 * @param milliseconds time to wait in milliseconds
	 */
	static void forMilliseconds(long milliseconds) {
		PriritoThread.performDelay(milliseconds);
	}

	/**
	 * The combined length of the leading and trailing parts.
	 */
	Duration asDuration();

}
