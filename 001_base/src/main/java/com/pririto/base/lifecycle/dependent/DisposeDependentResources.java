package com.pririto.base.lifecycle.dependent;

import com.pririto.base.datatypes.collections.iterable.UpcastingIterable;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.Stoppable;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple utility class for quickly disposing a collection of objects.
 *
 *
 */
public final class DisposeDependentResources {
	private DisposeDependentResources() {
	}

	/**
	 * Stops a collection of objects
	 *
	 * @param instances
	 * 	the collection which will be disposed
	 */
	public static void containedIn(final Iterable<Object> instances) {
		final List<Stoppable> result = new ArrayList<Stoppable>();

		// Non-Stoppable elements are skipped, and so are nulls, because instanceof is false for
		// null.
		for (Object each : instances) {
			if (each instanceof Stoppable) {
				result.add((Stoppable) each);
			}
		}
		
		givenBy(result);
	}
	
	/**
	 * Stops LifeCycle elements, which are Stoppables, through the same loop as givenBy.
	 */
	public static void givenAsLifecycle(final Iterable<LifeCycle> resources) {
		givenBy(new UpcastingIterable<>(resources));
	}
	
	public static void givenBy(final Iterable<Stoppable> resources) {
		// Stops in iteration order and skips nulls; an exception from one stop ends the loop, so
		// later elements are not stopped.
		for (Stoppable each : resources) {
			if(null == each) continue;
			each.stop();
		}
	}
}
