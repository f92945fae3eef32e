package com.pririto.base.application.crud;

/**
 * A listener for a {@link CrudModel} that informs about changes in the model.
 * If something in the model changes, all listeners are notified via
 * {@link #modelChanged()} and are then able to act to that change.
 * 
 */
public interface CrudModelChangeListener {

  /**
   * Responds to changes in a model.
   */
  void modelChanged();

}
