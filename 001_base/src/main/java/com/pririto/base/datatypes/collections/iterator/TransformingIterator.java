package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.function.Function;

/**
 * Map the objects / class instances from one iterator to a new set of objects which are returned by this iterator.
 * 
 * This is useful when someone from the outside wants to use the objects of the source iterator class but they want to
 * have another functionality. A subclass of SomeClass has an additional method that the original objects miss and the
 * iterator already returns what you want. So this iterator can encapsulate iterating the original objects and working
 * with the transformed instances.
 * 
 */
public class TransformingIterator <ORIGIN, PRODUCT> implements Iterator<PRODUCT> {
    private final Iterator<ORIGIN> source;
    private Function<ORIGIN, PRODUCT> transformator;

    public TransformingIterator(Function<ORIGIN, PRODUCT> theTransformator, ORIGIN[] theSource) {
        // Arrays are walked through an ArrayIterator, which does not support remove.
        this(theTransformator, new ArrayIterator<ORIGIN>(theSource));
    }
    
    public TransformingIterator(Function<ORIGIN, PRODUCT> theTransformator, Iterator<ORIGIN> theSource) {
        transformator = theTransformator;
        source = theSource;
    }

    @Override
    public boolean hasNext() {
        // Delegates directly, so every source element gives exactly one product; nothing is
        // filtered.
        return source.hasNext();
    }

    @Override
    public PRODUCT next() {
        // Transforms on every call; results are not cached.
        return transformator.apply(source.next());
    }
}
