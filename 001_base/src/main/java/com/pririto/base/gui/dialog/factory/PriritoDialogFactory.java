/*
 * Contract for asking for a warning confirmation built from a base key, answered as a boolean.
 */
package com.pririto.base.gui.dialog.factory;

import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.model.I18NResolvable;

public interface PriritoDialogFactory {

	boolean warningConfirmationDialog(
			WindowStack windowStack,
			I18NResolvable baseKey);
}
