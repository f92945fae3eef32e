/*
 * Desktop dialog factory that passes the warning confirmation unchanged to
 * QuestionDialog.showWarningConfirmationDialog and returns its boolean result.
 */
package com.pririto.base.gui.dialog.factory;

import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.model.I18NResolvable;

public class DesktopPriritoDialogFactory implements
		PriritoDialogFactory {

	@Override
	public boolean warningConfirmationDialog(
			WindowStack windowStack,
			I18NResolvable baseKey) {
		return QuestionDialog
				.showWarningConfirmationDialog(
						windowStack,
						baseKey);

	}
}
