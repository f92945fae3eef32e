package com.pririto.base.application.crud;

/**
 * An interface for a function to bind to a CRUD pane button, if the function
 * works with an element.
 * 
 * @param <E> the type behind the array.
 */
public interface CrudProcess<E extends CrudElement<I>, I> {
  /**
   * Gets the selected element, null when nothing is selected; returning true makes
   * GenericButtonPanel refresh the view.
   */
  boolean startProcess(final E e) throws Exception;
}
