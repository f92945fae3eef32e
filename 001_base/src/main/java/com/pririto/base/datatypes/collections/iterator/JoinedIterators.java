/*
 * Chains several iterators into one by walking a list of them in the order they were added with
 * with or and. A meta-iterator over that list is created on first use, so all parts must be added
 * before the first hasNext or next call. The current iterator is replaced by the next listed one
 * once it reports no more elements.
 */
package com.pririto.base.datatypes.collections.iterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JoinedIterators<TYPE>
		implements Iterator<TYPE> {

	private final List<Iterator<TYPE>> iterators = new ArrayList<>();

	/**
	 * Null until the first hasNext or next call, when metaIterator() creates it from the list.
	 */
	private Iterator<Iterator<TYPE>> metaIterator = null;

	private Iterator<TYPE> currentIterator = null;


	public JoinedIterators<TYPE> with(Iterator<TYPE> iterator) {
		iterators.add(iterator);
		return this;
	}

	public JoinedIterators<TYPE> and(Iterator<TYPE> iterator) {
		return with(iterator);
	}

	protected Iterator<Iterator<TYPE>> metaIterator() {
		if (null == metaIterator) {
			metaIterator = iterators.iterator();
		}
		return metaIterator;
	}

	protected Iterator<TYPE> getCurrentIterator() {
		if (null == currentIterator || !currentIterator.hasNext()) {
			// Only one step forward is taken per call; once the list is used up, a fresh empty
			// iterator is returned.
			currentIterator = getNextIterator();
		}
		return currentIterator;
	}

	protected Iterator<TYPE> getNextIterator() {
		if (metaIterator().hasNext()) {
			return metaIterator().next();
		} else {
			return emptyIterator();
		}
	}

	protected Iterator<TYPE> emptyIterator() {
		// A new empty list iterator is created on every call, so its hasNext is always false.
		return new ArrayList<TYPE>().iterator();
	}

	/**
	 * @return true if more elements can be found in any of the iterators
	 */
	@Override
	public boolean hasNext() {
		return getCurrentIterator().hasNext();
	}

	/**
	 * Never calls <code>remove()</code> on the underlying iterators.
	 */
	@Override
	public TYPE next() {
		return getCurrentIterator().next();
	}
}
