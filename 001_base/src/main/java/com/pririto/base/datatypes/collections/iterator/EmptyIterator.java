package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator that does not return any objects.
 * 
 */
public class EmptyIterator<N> implements Iterator<N> {
	
	/**
	 * @return always false since this iterator is always empty
	 */
	@Override
	public boolean hasNext() {
		// No elements ever, so next below always throws.
		return false;
	}

	/**
	 * @throws NoSuchElementException Each call will throw this exception since this iterator is always empty
	 */
	@Override
	public N next() {
		throw new NoSuchElementException("this iterator is always empty");
	}
}
