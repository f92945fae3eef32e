package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.ValueMapper;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.model.WindowStack;

/**
 * Interface for a factory that is able to create dialogs on demand. Required to
 * use components in combination with different dialogs (e.g. a database-bound
 * crud dialog and a memory-bound crud dialog for all crud values).
 * 
 */
public interface CrudDialogFactory<E extends CrudElement<I>, I> {
  /**
   * Creation dialogs get the model to create a new element from; update dialogs get the existing
   * element to edit. Both map values through the valueMapper.
   */
  CreationDialog<E, I> createCreationDialog(final PriritoSession<?> session,
                                            final WindowStack pane,
                                            final CrudModel<E, I> model,
                                            final ValueMapper<E, I> valueMapper);

  UpdateDialog<E, I> createUpdateDialog(PriritoSession<?> session,
                                        final WindowStack pane, final E element,
                                        final ValueMapper<E, I> valueMapper);
}
