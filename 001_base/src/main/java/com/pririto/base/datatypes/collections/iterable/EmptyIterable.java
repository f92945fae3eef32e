package com.pririto.base.datatypes.collections.iterable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterable ohne Elemente
 *
 * @param <T> Elementtyp des Iterable mit 0 vorhandenen Elementen
 */
public class EmptyIterable<T>
implements Iterable<T> {

  @Override
  public Iterator<T> iterator() {
    // A new empty iterator each time, so hasNext is always false.
    return new ArrayList<T>().iterator();
  }

  @Override
  public String toString() {
    // Same text an empty java.util list prints.
    return "[]";
  }
}
