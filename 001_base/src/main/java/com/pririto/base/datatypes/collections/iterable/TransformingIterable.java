/*
 * Lazily maps each element of a source iterable through a function; nothing is converted until
 * iteration, and each iterator() call wraps a fresh source iterator.
 */
package com.pririto.base.datatypes.collections.iterable;

import com.pririto.base.datatypes.collections.iterator.TransformingIterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Function;

public class TransformingIterable <ORIGIN, PRODUCT> implements Iterable <PRODUCT> {
	private final Iterable <ORIGIN> source;
	private Function<ORIGIN, PRODUCT> transformator;
	
	public TransformingIterable(Function<ORIGIN, PRODUCT> theTransformator, ORIGIN[] theSource) {
		// Arrays.asList gives a view backed by the array, so later changes to the array appear in
		// later iterations.
		this(theTransformator, Arrays.asList(theSource));
	}
	
	public TransformingIterable(Function<ORIGIN, PRODUCT> theTransformator, Iterable<ORIGIN> theSource) {
		transformator = theTransformator;
		source = theSource;
	}
	
	@Override
	public Iterator<PRODUCT> iterator() {
		return new TransformingIterator<>(transformator, source.iterator());
	}
	
}
