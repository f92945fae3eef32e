/*
 * Gives CrudModel implementations shared listener bookkeeping: listeners added or removed here are
 * kept in one ListenerHandler. Subclasses supply the element operations and call
 * notifyModelChanged so each listener receives modelChanged.
 */
package com.pririto.base.application.crud;

import com.pririto.base.listener.ListListenerHandler;
import com.pririto.base.listener.ListenerHandler;
import com.pririto.base.logging.LoggedObject;

public abstract class CrudModelBase<E extends CrudElement<I>, I>
    extends LoggedObject
    implements CrudModel<E, I> {
  private final ListenerHandler<CrudModelChangeListener> modelChangeListeners;

  public CrudModelBase() {
    modelChangeListeners = new ListListenerHandler<CrudModelChangeListener>();
  }

  @Override
  public void addModelChangeListener(final CrudModelChangeListener l) {
    modelChangeListeners.addListener(l);
  }

  @Override
  public void removeModelChangeListener(final CrudModelChangeListener l) {
    modelChangeListeners.removeListener(l);
  }

  /**
   * Nothing in this class calls this, so subclasses must call it themselves after changing
   * elements.
   */
  protected void notifyModelChanged() {
    modelChangeListeners.notifyListeners(listener -> listener.modelChanged());
  }
}
