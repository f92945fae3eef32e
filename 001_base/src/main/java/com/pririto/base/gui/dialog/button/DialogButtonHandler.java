package com.pririto.base.gui.dialog.button;

import javax.swing.JButton;

/**
 * Legt fest, was bei der Aktivierung eines Dialog-Buttons geschieht.
 */
@FunctionalInterface
public interface DialogButtonHandler {
	/**
	 * Je nach Implementierung wird hier zum Beispiel die Ansicht validiert. Der
	 * Rückgabewert entscheidet, ob der Dialog geschlossen werden soll.
	 * 
	 * @param button
	 *            Der Button, dessen Aktion den Handler ausführt.
	 * @return Ob der Dialog geschlossen werden soll.
	 */
	public boolean handleDialogButtonActivation(JButton button);
}
