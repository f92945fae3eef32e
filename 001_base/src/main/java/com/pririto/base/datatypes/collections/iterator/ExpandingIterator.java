/*
 * Flattens a source iterator by expanding each input into an iterable of outputs and yielding them
 * in order. The first hasNext fills the current iterator lazily, and next refills it as soon as
 * the current one runs dry. For inputs a, b, c expanding to [1,2], [], [3], it yields 1, 2, 3.
 */
package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

/**
 * Iterator that creates a new iterator on each object and incorporates the new iterator apropriately.
 * 
 */
public class ExpandingIterator<INPUT, OUTPUT> implements Iterator<OUTPUT> {
	private final Iterator<INPUT> source;
	private boolean initialCall;
	private Iterator<OUTPUT> next;
	private final Function<INPUT, Iterable<OUTPUT>> expansion;
	
	public ExpandingIterator(Iterator<INPUT> theSource, Function<INPUT, Iterable<OUTPUT>> itsExpansion) {
		source = theSource;
		expansion = itsExpansion;
		next = new EmptyIterator<>();
		initialCall = true;
	}
	
	@Override
	public boolean hasNext() {
		if (initialCall) {
			// Deferring the first fill until the first hasNext or next keeps construction from
			// pulling on the source or calling the expansion.
			fillQueue();
		}
		return next.hasNext();
	}
	
	private void fillQueue() {
		initialCall = false;
		// skip source elements whose expansion is empty
		while (source.hasNext() && ! next.hasNext()) {
			Iterable<OUTPUT> nextItems = expansion.apply(source.next());
			next = nextItems.iterator();
		}
	}
	
	@Override
	public OUTPUT next() throws NoSuchElementException {
		if ( ! hasNext()) {
			throw new NoSuchElementException("No more elements available.");
		}
		OUTPUT result = next.next();
		if ( ! next.hasNext()) {
			// Refilling right after the current iterator is exhausted keeps hasNext a plain check
			// on the current iterator.
			fillQueue();
		}
		return result;
	}
	
}
