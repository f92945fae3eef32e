package com.pririto.base.lifecycle;

/**
 * Registers Stoppables that are stopped when the implementing Stoppable is stopped.
 */
public interface StopNotifier {

	/**
	 * Adds the provided Stoppable so that it is stopped if the containing Stoppable implementation is stopped.
	 */
	void add(Stoppable dependent);

}
