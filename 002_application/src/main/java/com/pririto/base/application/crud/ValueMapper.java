package com.pririto.base.application.crud;

import com.pririto.base.input.types.generic.Value;

/**
 * An interface that maps objects with generic types to a {@link CrudElement}
 * with native types.
 * 
 * @param <E> the type of the values.
 */
public interface ValueMapper<E extends CrudElement<I>, I> {

  /**
   * @return the generic values that form a behaviour-free structure that forms
   *         a displayable structure to the user.
   */
  Value[] getGenericValues();

  /**
   * Maps a given CRUD element to a set of generic {@link Value}s.
   * 
   * @param element the element to map.
   * @return the mapped generic values.
   */
  Value[] getValuesFor(final E element);

  /**
   * Updates a generic {@link Value}in a given element.
   * 
   * @param element the element to update.
   * @param values the values to set in the element.
   */
  void update(final E element, final Value[] values);

}
