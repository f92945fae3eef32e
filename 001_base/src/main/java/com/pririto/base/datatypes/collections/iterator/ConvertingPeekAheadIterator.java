/*
 * Filters a source iterator by a predicate and converts each accepted element, keeping one
 * converted result buffered ahead. The constructor and every next() call peekNext, so the source
 * is read one accepted element early, and hasNext only checks the buffer.
 */
package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * An iterator that reads ahead to skip elements that do not satisfy a given condition.<br />
 *
 */
public class ConvertingPeekAheadIterator<RESULT, SOURCE>
		implements Iterator<RESULT> {

	private final Function<SOURCE, RESULT> conversion;

	private final Predicate<SOURCE> condition;

	private final Iterator<SOURCE> source;

	private Optional<RESULT> next;


	public ConvertingPeekAheadIterator(Function<SOURCE, RESULT> theConversion, Predicate<SOURCE> theCondition, Iterator<SOURCE> theSource) {
		conversion = theConversion;
		condition = theCondition;
		source = theSource;
		// Reads ahead at construction, so source elements are consumed and the conversion may run
		// before any caller asks for an element.
		next = peekNext();
	}


	private Optional<RESULT> peekNext() {
		while (source.hasNext()) {
			SOURCE current = source.next();
			// The condition tests the raw source element, so the conversion runs only for accepted
			// ones: for source 1,2,3,4 with "is even" and "times ten", the results are 20 then 40.
			if (condition.test(current)) {
				final RESULT converted = conversion.apply(current);
				// The conversion must not return null here, because Optional.of rejects null.
				return Optional.of(converted);
			}
		}
		return Optional.empty();
	}

	@Override
	public boolean hasNext() {
		return next.isPresent();
	}

	/**
	 * @throws NoSuchElementException if {@link #hasNext()} is false
	 *
	 */
	@Override
	public RESULT next() {
		if (!hasNext()) {
			throw new NoSuchElementException("There is no next element in this iterator.");
		}
		final RESULT result = next.get();
		next = peekNext();
		return result;
	}
}
