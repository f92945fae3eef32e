package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator that returns only one object.
 * 
 */
public class SingleElementIterator<T> implements Iterator<T> {
    private final T element;
    private boolean alreadyReturned;

    public SingleElementIterator(T theElement) {
        element = theElement;
        alreadyReturned = false;
    }

    @Override
    public boolean hasNext() {
        // A null element is still returned exactly once.
        return !alreadyReturned;
    }

    /**
     * @return the one and only element of this iterator
     *
     * @throws NoSuchElementException if this is the second or later call to next()
     */
    @Override
    public T next() {
        if (alreadyReturned) {
            throw new NoSuchElementException("No more elements in this single element iterator.");
        }
        alreadyReturned = true;
        return element;
    }
}
