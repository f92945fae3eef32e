/*
 * Static helpers that drain an Iterable or Iterator into a target Collection, optionally passing
 * each element through a TransformationOn first. The Iterable overloads only obtain an iterator
 * and delegate to the Iterator overloads, which loop until hasNext returns false.
 */
package com.pririto.base.datatypes.collections;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtil {

    private CollectionUtil() {}

    public static interface TransformationOn<T> {
        public T transform(T _source);
    }

    public static <T> void addAll(final Collection<T> _collection,
                                  final Iterable<? extends T> _source) {
        addAll(_collection, _source.iterator());
    }

    public static <T> void addAll(final Collection<T> _collection,
                                  final Iterable<? extends T> _source,
                                  final TransformationOn<T> _transformation) {
        addAll(_collection, _source.iterator(), _transformation);
    }

    public static <T> void addAll(final Collection<T> _collection,
                                  final Iterator<? extends T> _source) {
        // This consumes the iterator, so a second call with the same iterator adds nothing.
        for (; _source.hasNext();) {
            _collection.add(_source.next());
        }
    }

    public static <T> void addAll(final Collection<T> _collection,
                                  final Iterator<? extends T> _source,
                                  final TransformationOn<T> _transformation) {
        for (; _source.hasNext();) {
            _collection.add(_transformation.transform(_source.next()));
        }
    }
}
