/*
 * Filters a source iterator by a predicate, keeping the next accepted element buffered in an
 * Optional. The constructor and every next() call advance the source to the next match, so hasNext
 * only checks the buffer. For source 1,2,3,4 with "is even" it yields 2 then 4.
 */
package com.pririto.base.datatypes.collections.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * An iterator that reads ahead to skip elements that do not satisfy a given condition.<br>
 *
 */
public class PeekAheadIterator<T> 
    implements Iterator<T> {
        
    private final Predicate<? super T> condition;
    private final Iterator<T> source;
    private Optional<T> next;
    
    
    public PeekAheadIterator(Predicate<? super T> theCondition, Iterator<T> theSource) {
        condition = theCondition;
        source = theSource;
        // The source is read ahead at construction, so elements up to the first match are consumed
        // before any caller asks.
        next = peekNext();
    }
    

    private Optional<T> peekNext() {
        while (source.hasNext()) {
            final T current = source.next();
            if (condition.test(current)) {
                // An accepted element must not be null, because Optional.of rejects null.
                return Optional.of(current);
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
        // Peeking after taking the result keeps the buffer one accepted element ahead for the
        // following hasNext.
        next = peekNext();
        return result;
    }
}
