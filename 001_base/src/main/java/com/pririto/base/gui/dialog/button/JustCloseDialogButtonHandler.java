package com.pririto.base.gui.dialog.button;

import javax.swing.JButton;

/**
 * Liefert immer true, der Dialog wird also ohne Validierung geschlossen.
 */
public class JustCloseDialogButtonHandler implements DialogButtonHandler {
	@Override
	public boolean handleDialogButtonActivation(JButton button) {
		// True only requests closing; the dialog still closes only if the notification agrees.
		return true;
	}

}
