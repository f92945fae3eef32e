/*
 * Wraps one value as an Iterable; each iterator() call creates a new single-element iterator over
 * the stored value, so it can be traversed any number of times.
 */
package com.pririto.base.datatypes.collections.iterable;

import com.pririto.base.datatypes.collections.iterator.SingleElementIterator;
import com.pririto.base.text.transformation.Embrace;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An iterable that contains only one element.
 */
public class SingleElementIterable<TYPE> implements Iterable<TYPE>, Serializable {
	private static final long serialVersionUID = 5432906292582693004L;
	
	private final TYPE value;
	
	public SingleElementIterable(TYPE theValue) {
		value = theValue;
	}

	@Override
	public Iterator<TYPE> iterator() {
		return new SingleElementIterator<>(value);
	}
	
	@Override
	public String toString() {
		// The text is built from the wrapped value alone, matching the one element iteration
		// yields.
		return Embrace.withSquareBrackets(value);
	}
}
