/*
 * Iterable view that hands out the wrapped collection's own iterator, so later changes to the
 * collection appear in new iterations.
 */
package com.pririto.base.datatypes.collections.iterable;

import java.util.Collection;
import java.util.Iterator;

public class CollectionIterable<TYPE> implements Iterable<TYPE> {
  
  private final Collection<TYPE> collection;
  
  public CollectionIterable(Collection<TYPE> collection) {
    this.collection = collection;
  }
  
  @Override
  public Iterator<TYPE> iterator() {
    return collection.iterator();
  }
}
