package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * An iterator that reads the optional values and removes the empty optionals.<br />
 *
 */
public class OptionalReducingIterator<T>
    implements Iterator<T> {

    private final Iterator<Optional<T>> source;

    private Optional<T> next;


    /**
     * @param theSource
     *            the original source to retrieve the optional values
     */
    public OptionalReducingIterator(Iterator<Optional<T>> theSource) {
        source = theSource;
        // Peeks already in the constructor, so the source is advanced before the first hasNext.
        next = peekNext();
    }

    private Optional<T> peekNext() {
        while (source.hasNext()) {
            // Every element of the source must be a non-null Optional.
            final Optional<T> current = source.next();
            if (current.isPresent()) {
                return current;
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
     */
    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("There is no next element in this iterator.");
        }
        final T result = next.get();
        // Fetches the following present value before returning, staying one value ahead of the
        // caller.
        next = peekNext();
        return result;
    }
}
