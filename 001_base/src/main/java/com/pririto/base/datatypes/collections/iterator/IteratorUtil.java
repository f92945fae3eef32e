package com.pririto.base.datatypes.collections.iterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * comfortable methods
 */
public final class IteratorUtil {

	private IteratorUtil() {
		// this is a tools class
	}


	/**
	 * Exhausts the iteration and puts all the retrieved values in a list.
	 * 
	 */
	public static <N> List<N> asList(Iterator<N> theSource) {
		final List<N> result = new ArrayList<>();
		// Leaves the source exhausted.
		while (theSource.hasNext()) {
			result.add(theSource.next());
		}
		return result;
	}
}
