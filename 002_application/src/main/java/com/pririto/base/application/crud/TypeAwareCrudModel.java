package com.pririto.base.application.crud;

/**
 * 
 * A special dynamic array model, that is aware about the types of its elements.
 * 
 * This model's creation methods require a type. If no type is passed, only the
 * "common base element" is created, namely E.
 * 
 * 
 * @param <E> the base type of this crud value.
 * @param <T> the supported type list of the dynamic array. The list class maps
 *        class-like structures with the element type. It is this types enum.
 */
public interface TypeAwareCrudModel<E extends CrudElement<I>, I, T>
    extends
    CrudModel<E, I> {

  /**
   * Creates an element of the given type; the inherited createElement without a type creates only
   * the base type E.
   */
  E createElement(final T type) throws CreationException;

  /**
   * Returns only the elements of the given type.
   */
  E[] getAllElementsOfType(final T type);
}
