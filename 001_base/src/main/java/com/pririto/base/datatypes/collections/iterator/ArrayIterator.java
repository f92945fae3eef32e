package com.pririto.base.datatypes.collections.iterator;

import com.pririto.base.datatypes.collections.ArrayUtil;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * iterator for arrays
 *
 */
public class ArrayIterator<TYPE>
		implements Iterator<TYPE> {

	private final TYPE[] arrayValues;

	private int currentIndex;

	public ArrayIterator(TYPE[] theArrayValues) {
		arrayValues = ArrayUtil.copy(theArrayValues);
		// Starts before the first element so the first next moves to index 0.
		currentIndex = -1;
	}

	/**
	 * @return true if another element in array can be accessed
	 */
	@Override
	public boolean hasNext() {
		// For a length of 3 this is true while the index is below 2; an empty array gives -1 < -1,
		// so false at once.
		return (currentIndex < arrayValues.length - 1);
	}

	/**
	 * @return the next element in the array
	 *
	 * @exception NoSuchElementException - if the iteration has no more elements
	 *
	 */
	@Override
	public TYPE next()
			throws NoSuchElementException {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}

		currentIndex++;
		return (arrayValues[currentIndex]);
	}

	/**
	 * @exception UnsupportedOperationException - for ArrayIterator, always
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove() is not supported by " + this.getClass().getName());
	}
}
