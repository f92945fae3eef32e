package com.pririto.base.datatypes.collections.iterable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterable that only respects objects in a sub list of the original iterable.
 */
public class SubIterable<T> implements Iterable<T> {
	/** original iterable, most interesting for iterators */
	private final Iterable <T> iterable;
	/** first element to return */
	private final int startIndex;
	/** limit the number of elements returned by the new iterator */
	private final int maximumLength;
	
	public SubIterable(Iterable<T> theIterable, int theStartIndex, int theMaximumLength) {
		iterable = theIterable;
		startIndex = theStartIndex;
		maximumLength = theMaximumLength;
	}
	
	/**
	 * All elements from the start index to the end of the list
	 * @param theStartIndex first element included in the iterable
	 * @param theIterable the list that create the new iterable on
	 * @return the new iterable from the given start index to the end of the original list
	 */
	public static <T> SubIterable<T> startingAt(int theStartIndex, Iterable<T> theIterable) {
		// Length is size minus start; a size of 5 and a start of 2 give a length of 3.
		return new SubIterable<>(theIterable, theStartIndex, IterableUtil.getSizeFor(theIterable) - theStartIndex);
	}
	
	public static <T> SubIterable<T> endingAt(int theEndIndex, Iterable<T> theIterable) {
		return new SubIterable<>(theIterable, 0, theEndIndex);
	}
	
	@Override
	public Iterator<T> iterator() {
		// Every call starts a new source iterator, so the skipping is repeated for each traversal.
		return new SubIterator<>(iterable.iterator(), startIndex, maximumLength);
	}
	
	/**
	 * Iterator that ignores the first "startIndex" objects and then stops permitting after "maxLength" objects
	 */
	protected static class SubIterator<T> implements Iterator<T> {
		private final Iterator<T> original;
		private int remaining;
		
		public SubIterator(Iterator<T> theOriginal, int startIndex, int maxLength) {
			original = theOriginal;
			// skip the first objects
			for (int i = 0; i < startIndex && original.hasNext(); i++) {
				original.next();
			}
			remaining = maxLength;
		}
		
		@Override
		public boolean hasNext() {
			// Both the remaining count and the source must allow another element.
			return remaining > 0 && original.hasNext();
		}
		
		@Override
		public T next() {
			final T result = original.next();
			if (remaining <= 0) {
				throw new NoSuchElementException("Exceeded maximum of allowed elements from this iterator");
			}
			remaining--;
			return result;
		}
		
		@Override
		public void remove() {
			// Removes from the underlying source whatever it last returned.
			original.remove();
		}
	}
}
