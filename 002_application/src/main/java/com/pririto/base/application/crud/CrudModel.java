package com.pririto.base.application.crud;

/**
 * A model behind a crud value to display. Use the return values of the elements
 * at the dynamic array to display the list or table. This interface is meant as
 * a part of a CRUD process, so it may contain methods that are used exclusively
 * by these processes.
 * 
 * <p>
 * Remember, that you must notify the registered listeners yourself, if you
 * changes array or elements, regardless of whether the database is changed or
 * not.
 * 
 */
public interface CrudModel<E extends CrudElement<I>, I> {

  void addModelChangeListener(CrudModelChangeListener l);

  void removeModelChangeListener(CrudModelChangeListener l);

  void addElement(E element);

  /**
   * Adds the element at position i.
   */
  void addElement(E element, int i);

  /**
   * Failures while creating are reported as CreationException.
   */
  E createElement() throws CreationException;

  E[] getAllElements();

  int indexOf(E elementToFind);

  /**
   * The id is passed separately from the element it identifies.
   */
  void updateElement(I id, E element);

  void deleteElement(E elementToDelete);

  void clearCaches();
}
