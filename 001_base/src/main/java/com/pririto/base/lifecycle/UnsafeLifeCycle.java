package com.pririto.base.lifecycle;

/**
 * Common type to perform flushing and starting clean instances after stopping.
 *
 *
 */
public interface UnsafeLifeCycle<E extends Exception> {

	/**
	 * Reset the UnsafeLifeCycle for reuse. May throw a user-defined Exception if something is broken.
	 */
	void start() throws E;

	/**
	 * Stops the UnsafeLifeCycle for later reuse. May throw a user-defined Exception if something is broken.
	 */
	void stop() throws E;
}
