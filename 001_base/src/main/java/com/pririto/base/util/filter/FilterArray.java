package com.pririto.base.util.filter;

import com.pririto.base.datatypes.collections.ArrayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class filters a collection of objects with a given filter.
 * 
 */
public final class FilterArray {

    private FilterArray() {
        // Nothing to do
    }

    /**
     * @param visitor the visitor used to do the filtering
     * @param array the array to filter and get a list of all valid elements
     * @param clazz the class of elements in the collection
     * @return a list of all elements in the array that have been accepted by the visitor
     */
    public static <T> List<T> withList(ArrayFilter<T> visitor, Collection<T> array,
            @SuppressWarnings("unused")
            Class<T> clazz) {
        // Null or empty input returns the shared immutable empty list; otherwise a new mutable
        // list in input order. Callers must not add to the result without checking which case they
        // got.
        if (array != null && !array.isEmpty()) {
            List<T> filteredElements = new ArrayList<T>();
            for (T channel : array) {
                if (visitor.accept(channel)) {
                    filteredElements.add(channel);
                }
            }
            return filteredElements;
        }
        return Collections.emptyList();
    }

    /**
     * @param visitor the visitor used to do the filtering
     * @param array the array to filter and get a new array with all valid elements
     * @param clazz the class of elements in the collection
     * @return an array of all elements in the array that have been accepted by the visitor
     */
    public static <T> T[] with(ArrayFilter<T> visitor, Collection<T> array, Class<T> clazz) {
        // The element class is needed because a T[] cannot be created from the generic type alone.
        List<T> result = withList(visitor, array, clazz);
        return result.toArray(ArrayUtil.createArray(clazz, result.size()));
    }

    /**
     * @param visitor the visitor used to do the filtering
     * @param array the array to filter and get a new array with all valid elements
     * @param clazz the class of elements in the array
     * @return an array of all elements in the array that have been accepted by the visitor
     */
    public static <T> T[] with(ArrayFilter<T> visitor, T[] array, Class<T> clazz) {
        if (ArrayUtil.isEmptyOrNull(array)) {
            return ArrayUtil.createArray(clazz, 0);
        }
        // Arrays.asList wraps the array without copying it.
        return with(visitor, Arrays.asList(array), clazz);
    }

    /**
     * Returns an array of all elements except the <tt>null</tt> elements.
     * 
     * @param <T> the generic array class
     * @param org the original array; an empty or <tt>null</tt> array results in an empty array
     * @param clazz the class of elements in the array 
     * @return an array with only the non-<tt>null</tt> elements
     */
    public static <T> T[] fromNullValues(T[] org, Class<T> clazz) {
        // Keeps order: fromNullValues(new String[] {"a", null, "b"}, String.class) yields {"a",
        // "b"}.
        return with(new ArrayFilter<T>() {
            @Override
            public boolean accept(T elem) {
                return null != elem;
            }
        }, org, clazz);
    }

    /**
     * Filter used to select elements from an array.
     * 
     */
    public static interface ArrayFilter<E> {

        /**
         * @param candidate the candidate to check
         * @return <tt>true</tt> the candidate is an allowed element
         */
        boolean accept(E candidate);
    }
}
