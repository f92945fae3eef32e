package com.pririto.base.application.crud;

/**
 * An interface that presents several properties used by crud values. It is
 * known by crud dialog elements and value renderers.
 * 
 * @param <E> the type of the values.
 */
public interface DisplayInformationProvider<E extends CrudElement<I>, I> {

  /**
   * Returns one element's values; getValueDenotations names the values.
   */
  Comparable<?>[] getValuesFor(E e);

  String[] getValueDenotations();

}
