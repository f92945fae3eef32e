package com.pririto.base.lifecycle.util;

import com.pririto.base.lifecycle.StopNotifier;
import com.pririto.base.lifecycle.Stoppable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stoppable that multiplexes the Stoppable.stop notification to dependent Stoppable objects.
 * Exceptions during the execution of Stoppable.stop methods are not handled, that means, if an Exception is thrown, later elements of the dependent list will not be called.
 */
public class StopMultiplexer implements Stoppable, StopNotifier {
	private final List<Stoppable> dependents = new ArrayList<Stoppable>();

	/**
	 * Nulls and duplicates are accepted as given; a duplicate is stopped twice.
	 */
	public void add(final Stoppable dependent) {
		synchronized(dependents) {
			dependents.add(dependent);
		}
	}

	/**
	 * Stops dependents in insertion order while holding the lock. The list is kept, so a second
	 * stop stops every dependent again.
	 */
	public void stop() {
		synchronized(dependents) {
			dependents.forEach((i) -> i.stop());
		}
	}
}
