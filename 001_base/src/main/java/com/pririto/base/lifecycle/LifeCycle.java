package com.pririto.base.lifecycle;

/**
 * Common type for objects managing the resources of framework objects.
 * For resources being managed, exactly one instance is allowed.
 *
 *
 */
public interface LifeCycle extends Stoppable {

	/**
	 * Starts the managed resources
	 */
	void start();

}
