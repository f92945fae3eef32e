/*
 * Differs from the plain progress dialog only in passing true as isModal to its protected
 * constructor. The shorter constructors default to a determinate bar and an EmptyText base.
 */
package com.pririto.base.gui.dialog.generic;

import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;

public class ModalSessionlessProgressDialog extends SessionlessProgressDialog {
  public ModalSessionlessProgressDialog(WindowStack windows) {
    this(windows, true);
  }

  public ModalSessionlessProgressDialog(WindowStack windows, boolean isDeterminate) {
    this(windows, new EmptyText(), isDeterminate);
  }

  public ModalSessionlessProgressDialog(WindowStack windows, I18NResolvable i18nBase, boolean isDeterminante) throws IllegalArgumentException {
    super(windows, i18nBase, isDeterminante, true);
  }

}
