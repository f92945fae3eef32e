package com.pririto.base.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Base implementation of standard <i>hashCode</i> and <i>equals</i> for use in lists and maps. 
 * Compares the lists of values provided by the objects to compare.
 */
public final class EqualsBuilder {

    private EqualsBuilder() {
        // Nothing to do
    }

    /**
     * Provides the values used by {@link EqualsBuilder} to compare objects and calculate hash codes.
     */
    public static interface EqualComparable {

        /**
         * @return a collection of objects that must override equals and hashcode themselves.
         * They must also be comparable, i.e. when two objects are the same instances, they must
         * be considered the same.
         * The order of the list is important, as it must be equal in both objects to compare as well.
         * 
         * <p>
         * The order of the according values must be equal and are compared element-wise.
         * Each object of those valuesToCompare can have null but must have a working {@code equals} and
         * {@code hashCode} method that can deal with comparing the contained values and compare as expected.
         */
        Iterable<?> getValuesToCompare();
    }

    /**
     * Calculates the hash code for the given {@link EqualComparable}.
     * 
     * @param one the object to calculate the hashcode for
     * @return the hashcode
     */
    public static int hashCodeFor(final EqualComparable one) {
        // A null object hashes to 0, and an object with no values hashes to 1 because the loop
        // never runs.
        int result;
        if (null == one) {
            result = 0;
        } else {
            final int prime = 31;
            result = 1;
            // Values are combined in order with the factor 31, so swapping two values usually
            // changes the hash. A null iterable throws NullPointerException here, while isEqual
            // throws IllegalArgumentException.
            for (Object eachValue : one.getValuesToCompare()) {
                result = (prime * result) + calculateHashCode(eachValue);
            }
        }

        return result;
    }

    private static int calculateHashCode(Object toCompute) {
        int result = 0;
        // We need to take care of null values, otherwise an NPE might occur
        if (null != toCompute) {
            // Arrays hash by content to match areEqual. Primitive arrays such as byte[] are
            // boxed element-wise first. Nested arrays hash by identity.
            if (toCompute.getClass().isArray()) {
                Object[] data = toObjectArray(toCompute);
                result = Arrays.hashCode(data);
            } else {
                result = toCompute.hashCode();
            }
        }
        return result;
    }

    private static Object[] toObjectArray(Object array) {
        Object[] data = new Object[Array.getLength(array)];
        for (int i = 0; i < data.length; i++) {
            data[i] = Array.get(array, i);
        }
        return data;
    }

    /**
     * <p>
     * Only compares if they are of the same class, and if all valuesToCompare of each object
     * equal each other or are null.
     * 
     * <p>
     * Each object of those valuesToCompare can have null but must have a working {@code equals} 
     * method that can deal with comparing null.
     * 
     * @param one the first object to compare, can be null
     * @param two the second object to compare, can be null
     * @return {@code true} when the given objects are equal
     * @throws IllegalArgumentException when one of the objects provides {@code null} as its values to compare
     */
    public static boolean isEqual(final EqualComparable one, final Object two)
        throws IllegalArgumentException {
        boolean result = false;

        // A null on either side gives false, so even two nulls are not equal.
        if (null != one && null != two) {
            // Only the runtime class of one is checked, so two may be a subclass instance. That
            // class implements EqualComparable, so the cast below cannot fail.
            if (one.getClass().isInstance(two)) {
                Iterable<?> valuesOfOne = one.getValuesToCompare();
                Iterable<?> valuesOfTwo = ((EqualComparable)two).getValuesToCompare();
                // Null value lists throw, unlike the null and class checks above, which return
                // false.
                if (null != valuesOfOne && null != valuesOfTwo) {
                    result = true;
                    // Two empty value lists compare equal.
                    Iterator<?> firstIterator = valuesOfOne.iterator();
                    Iterator<?> secondIterator = valuesOfTwo.iterator();
                    while (firstIterator.hasNext()) {
                        // No more object in the second
                        if (!secondIterator.hasNext()) {
                            result = false;
                            break;
                        }

                        Object oneObject = firstIterator.next();
                        Object twoObject = secondIterator.next();
                        // Now compare the actual values
                        result = areEqual(oneObject, twoObject);
                        if (!result) {
                            // We can stop early, as we already know they are not equal
                            break;
                        }
                    }
                    // Catches a second list that is longer than the first; after an early mismatch
                    // the result is already false.
                    if (secondIterator.hasNext()) {
                        // two has more elements than one
                        result = false;
                    }
                } else {
                    throw new IllegalArgumentException("List of comparable values must not be null");
                }
            }
        }
        // Okay, if both or one is null, we can assess this one now
        return result;
    }

    /**
     * Compares two objects if they are equal.
     * Resolves {@code null} safely. If both are not {@code null}, they are compared via {@code equals} of objectOne.
     * If both objects are arrays, they are compared with {@code Arrays.equals()}.
     * 
     * @param objectOne first objects
     * @param objectTwo second objects to compare the first one too
     * @return {@code true} when both objects are equal to each other
     */
    protected static boolean areEqual(final Object objectOne, final Object objectTwo) {
        boolean result;
        if (null == objectOne) {
            result = null == objectTwo;
        } else {
            if (null == objectTwo) {
                result = false;
            } else if (objectOne.getClass().isArray() && objectTwo.getClass().isArray()) {
                result = Arrays.equals(toObjectArray(objectOne), toObjectArray(objectTwo));
            } else {
                // The equals of objectOne decides the result.
                result = objectOne.equals(objectTwo);
            }
        }
        return result;
    }
}
