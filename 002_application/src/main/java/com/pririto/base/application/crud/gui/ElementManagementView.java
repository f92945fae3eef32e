package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;

/**
 * A view that shows a set of elements, of which one may be selected. The
 * buttons of a {@link GenericButtonPanel} work on this view: their processes
 * get the selected element, and the view is updated, if a process asks for it.
 * 
 * @param <E> the type of the elements, this value shall handle.
 */
public interface ElementManagementView<E extends CrudElement<I>, I> {

  /**
   * @return the selected element or null if no element is selected.
   */
  E getSelectedElement();

  /**
   * Updates the view completely.
   */
  void updateView();

  /**
   * Make this view aware of an element addition. Thus it just renders the
   * element. Depending on the model type, it may also store the element in a
   * database.
   * 
   * @param element the element, which shall be added (persisted).
   */
  void elementAdded(E element);

  /**
   * Makes this view aware of an element deletion. It takes the given
   * parameters, and renders the element. Depending on the model type, it may
   * also delete the element from a database.
   * 
   * @param element the element, which shall be deleted (persisted)
   * @param index the index of the element, which shall be deleted
   */
  void elementDeleted(E element, int index);

  /**
   * Uses the given parameters to update the view.
   * 
   * @param element the element, which shall be updated (persisted)
   */
  void elementUpdated(E element);
}
