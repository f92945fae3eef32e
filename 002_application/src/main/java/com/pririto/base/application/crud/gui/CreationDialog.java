/*
 * Declares a dialog that builds a new element, shows itself and reports whether it closed by
 * commit.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CreationException;
import com.pririto.base.application.crud.CrudElement;

import java.util.Optional;

public interface CreationDialog<E extends CrudElement<I>, I> {
  E createElement() throws CreationException;

  E getElement();

  Optional<E> showDialog();

  boolean wasClosedByCommit();
}
