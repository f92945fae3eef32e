package com.pririto.base.datatypes.collections;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ArrayUtil {
  
  public static interface ElementOperation<SUBTYPE> {
    public SUBTYPE performOn(SUBTYPE element);
  }
  
  private ArrayUtil() {
  }
  
  public static <TYPE> TYPE[] copy(TYPE[] array) {
    return array == null ? null : array.clone();
  }
  
  public static <TYPE, SUBTYPE extends TYPE> TYPE[] toArray(Class<TYPE> clazz, 
      Collection<SUBTYPE> collection) {
    // Passing an array of exactly the right size lets toArray fill it in place, so the result has
    // the runtime type clazz[].
    return collection.toArray(createArray(clazz, collection.size()));
  }
  
  public static <TYPE, SUBTYPE extends TYPE> TYPE[] toArray(Class<TYPE> clazz, 
      Collection<SUBTYPE> collection, ElementOperation<SUBTYPE> operatier) {
    TYPE[] result = createArray(clazz, collection.size());
    int index = 0;
    for (SUBTYPE element : collection) {
      result[index] = operatier.performOn(element);
      index++;
    }
    return result;
  }

  /**
   * The content is first collected into a list because an Iterable gives no size up front.
   */
  public static <T> T[] createArray(Class<T> _type, Iterable<T> _content) {
    List<T> list = new ArrayList<>();
    for (T t : _content) {
      list.add(t);
    }
    return ArrayUtil.toArray(_type, list);
  }

  public static <T, S> T[] instanceFilteredArray(Class<T> _type, S[] _array) {
    List<T> _list = new ArrayList<>();
    for (S _source : _array) {
      // isInstance is false for null, so null entries are dropped and the cast below cannot fail.
      if (_type.isInstance(_source)) {
        _list.add((T)_source);
      }
    }
    return createArray(_type, _list);
  }

  public static <T> T[] createArray(final Class<T> _type, final int _amount) {
    // Array.newInstance builds a real array of _type; _type must not be a primitive class such as
    // int.class, whose array cannot be cast to T[].
    return (T[]) Array.newInstance(_type, _amount);
  }
  
  public static <T> T[] reverse(T[] array) {
    T temporaryCache = null;
    // Swaps in place and returns the same array; with odd length the middle stays, e.g. length 5
    // swaps 0 with 4 and 1 with 3.
    for (int i=0; i<array.length/2; i++) {
      temporaryCache = array[i];
      array[i] = array[array.length-i-1];
      array[array.length-i-1] = temporaryCache;
    }
    return array;
  }
  
  public static <T> T getLastElementOf(T[] array) {
    // Throws ArrayIndexOutOfBoundsException for an empty array and NullPointerException for null.
    return array[array.length -1];
  }
  
  /**
   * @return true if the given array is <tt>null</tt> or empty
   */
  public static <T> boolean isEmptyOrNull(final T[] array) {
    return isNull(array) || isEmpty(array);
  }
  
  /**
   * @return true if the given array is <tt>null</tt>
   */
  public static <T> boolean isNull(final T[] array) {
    return array == null;
  }
  
  /**
   * @param array
   *          a non null array
   */
  public static <T> boolean isEmpty(final T[] array) throws NullPointerException {
    return array.length == 0;
  }
  
  /**
   * @return <tt>true</tt> if array is not <tt>null</tt> and is not empty
   */
  public static <T> boolean hasContent(T[] array) {
    return ! isEmptyOrNull(array);
  }
  
  /**
   * @param array
   *          can be null
   * @param instance
   *          can be null, then nothing is found
   */
  public static <T> boolean contains(final T[] array, final T instance) {
    // Calls instance.equals, so null entries in the array are simply not matched.
    if (instance == null || isEmptyOrNull(array)) {
      return false;
    }
    for (final T arrayInstance : array) {
      if (instance.equals(arrayInstance)) {
                return true;
            }
    }
    return false;
  }
  
  public static <T, I> boolean contains(T[] array, I instance, Matcher<T, I> matcher) {
    if (instance == null || isEmptyOrNull(array)) {
      return false;
    }

    for (T arrayInstance : array) {
      if (matcher.matches(arrayInstance, instance)) {
        return true;
      }
    }

    return false;
  }
  
  /**
   * Search for instance in array
   *
   * @param array cannot be null or empty
   * @param instance cannot be null
   * @param matcher cannot be null
   * @return instance from array
   * @throws NoSuchElementException if the input is invalid or no element matches
   */
  public static <T, I> T getInstance(T[] array, I instance, Matcher<T, I> matcher) throws NoSuchElementException {
    if (instance == null) {
      throw new NoSuchElementException("Cannot search for null instance");
    }

    if (isEmptyOrNull(array)) {
      throw new NoSuchElementException(
          "Array must not be null or empty");
    }

    // Returns the first element in array order that matches, even if later ones match too.
    for (T arrayInstance : array) {
      if (matcher.matches(arrayInstance, instance)) {
        return arrayInstance;
      }
    }

    throw new NoSuchElementException("No element found matching instance");
  }

  /**
   * @param array can be null
   * @param instance can be null, then -1 is returned
   */
  public static <T> int indexOf(final T[] array, final T instance) {
    if (instance == null || isEmptyOrNull(array)) {
      return -1;
    }
    // Returns the first matching index, so later duplicates are never reported.
    for (int i=0; i<array.length; i++) {
      if (instance.equals(array[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * @return true if first and second array have same size
   */
  public static <T, U> boolean isSameSize(final T[] firstArray,
      final U[] secondArray) {

    // A null array counts as size -1, so two null arrays are the same size, while null and empty
    // are not.
    return getSizeOf(firstArray) == getSizeOf(secondArray);
  }

  private static <T> int getSizeOf(final T[] array) {
    if(isNull(array)){
      return -1;
    } else {
      return array.length;
    }
  }

  /**
   * Compares two arrays for equal content.
   * The elements are compared in the order of the array and must not change.
   * @return true if both arrays are not null and have same size and the elements compare equal
   */
  public static <T> boolean isEqualWithOrder(final T[] firstArray,
          final T[] secondArray) {
    if (isNull(firstArray) || isNull(secondArray)) {
      return false;
    }

    if (firstArray.length != secondArray.length) {
      return false;
    }

    for (int i = 0; i < firstArray.length; i += 1) {
      if (!firstArray[i].equals(secondArray[i])) {
          return false;
      }
    }

    return true;
  }

    /**
     * Remove an instance from the array.
     * 
     * @return new array with instance removed
     */
    public static <T> T[] remove(T[] _sourceArray, T _removeInstance) {
        // The runtime component type of _sourceArray sets the element type of the new array.
        return remove(_sourceArray, _removeInstance,
                      (Class<T>) _sourceArray.getClass().getComponentType());
    }

  public static <T> T[] remove(final T[] _sourceArray, final T _removeInstance,
          final Class<T> _elementClass) {
        List<T> _list = new ArrayList<T>(_sourceArray.length);

        Collections.addAll(_list, _sourceArray);

        // Only the first equal element is removed; if none matches, an equal-sized copy is
        // returned.
        _list.remove(_removeInstance);

        return createArray(_elementClass, _list);
    }

    /**
     * Add an instance to the array.
     * 
     * @return new array with instance added
     */
    public static <T> T[] add(T[] _sourceArray, T _addInstance) {
        // Always builds a new array one longer than the source, with the instance last; the source
        // is not changed.
        List<T> _list = new ArrayList<T>(_sourceArray.length + 1);

        Collections.addAll(_list, _sourceArray);

        _list.add(_addInstance);

        // The runtime component type of _sourceArray sets the element type of the new array.
        return createArray(((Class<T>) _sourceArray.getClass().getComponentType()), _list);
    }

    public static <T> boolean isIntersectionEmptyOrNull(final T[] _array,
            final Collection<T> _others) {
        // Null or empty input on either side counts as an empty intersection.
        if (isEmptyOrNull(_array) || null == _others || _others.isEmpty()) {
            return true;
        }

        for (T _element : _array) {
            if (_others.contains(_element)) {
                return false; // found elements in both -> not empty
            }
        }

        return true;
    }

    public static <T> boolean isIntersectionEmptyOrNull(final T[] _firstArray,
            final T[] _secondArray) {
        if (isEmptyOrNull(_firstArray) || isEmptyOrNull(_secondArray)) {
            return true;
        }

      for (T _firstElement : _firstArray) {
            if (contains(_secondArray, _firstElement)) {
                return false; // found elements in both -> not empty
            }
        }

        return true;
    }

    public static <T> T[] subArray(final T[] _contentArray,
                                   final int _start, final int _amount) {
        // The new array keeps the runtime component type of _contentArray; _start plus _amount
        // must not exceed its length, or arraycopy throws.
        T[] _result = ArrayUtil.<T>createArray(((Class<T>) _contentArray.getClass().getComponentType()), _amount);
        System.arraycopy(_contentArray, _start, _result, 0, _amount);
        return _result;
    }
    
    /**
     * create a simple iterator for the given array.
     */
    public static <T> Iterator<T> createIterator(T[] array) {
      // The iterator reads the array directly, so writes to the array during iteration are seen.
      return Arrays.asList(array).iterator();
    }
    
    public static <T> boolean isValidIndex(int index, T[] array) {
      return index >= 0 && index < array.length;
    }

    public static <T> Iterable<T> elementsOf(T[] _input) {
        if (null == _input) {
            return new EmptyIterable<T>();
        } else {
            // The list is a fixed-size view over _input, not a copy; add and remove on it throw.
            return Arrays.asList(_input);
        }
    }
}
