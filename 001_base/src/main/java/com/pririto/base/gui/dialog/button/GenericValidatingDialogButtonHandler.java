package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.input.validation.SwingValidator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Stellt einen DialogButtonHandler bereit, der beim Klick eine Validierung
 * ausführt, eingerahmt von überschreibbaren Schritten davor und danach.
 */
public class GenericValidatingDialogButtonHandler implements DialogButtonHandler {
	private final SwingValidator validator;

	/**
	 * Erstellt den Handler mit dem Validator des übergebenen Dialogs.
	 * 
	 * @param dialog
	 *            Der Dialog, dessen Validator verwendet wird.
	 */
	public GenericValidatingDialogButtonHandler(AbstractPriritoDialog dialog) {
		// The validator is created once here and reused for every click.
		this(dialog.createValidator());
	}

	/**
	 * Erstellt den Handler mit einem Validator für das übergebene Fenster.
	 * 
	 * @param window
	 *            Das JWindow, das validiert wird.
	 */
	public GenericValidatingDialogButtonHandler(JWindow window) {
		this(new SwingValidator(window));
	}

	/**
	 * Erstellt den Handler mit einem Validator für den übergebenen Dialog.
	 * 
	 * @param dialog
	 *            Der JDialog, der validiert wird.
	 */
	public GenericValidatingDialogButtonHandler(JDialog dialog) {
		this(new SwingValidator(dialog));
	}

	/**
	 * Erstellt den Handler mit einem Validator für das übergebene Panel.
	 * 
	 * @param panel
	 *            Das JPanel, das validiert wird.
	 */
	public GenericValidatingDialogButtonHandler(JPanel panel) {
		this(new SwingValidator(panel));
	}

	/**
	 * Erstellt den Handler mit dem übergebenen Validator.
	 * 
	 * @param validator
	 *            Der Validator, der die Validierung durchführt.
	 */
	public GenericValidatingDialogButtonHandler(SwingValidator validator) {
		this.validator = validator;
	}

	/**
	 * This method is final so that subclasses change only the steps, not their order. Any step
	 * that returns false keeps the dialog open and skips the later steps. The after-step runs only
	 * when validation succeeded.
	 */
	@Override
	public final boolean handleDialogButtonActivation(JButton button) {
		if (!handleDialogButtonBeforeValidation(button)) {
			return false;
		}

		if (!handleValidation(button)) {
			return false;
		}

		return handleDialogButtonAfterValidation(button);
	}

	/**
	 * Wird vor der Validierung aufgerufen.
	 * 
	 * @param button
	 *            Der auslösende Button.
	 * @return true, wenn die Ausführung weitergehen kann. Ein Rückgabewert von
	 *         false bricht die Verarbeitung ab.
	 */
	protected boolean handleDialogButtonBeforeValidation(JButton button) {
		// By default the process always continues into validation.
		return true;
	}

	/**
	 * Wird nach erfolgreicher Validierung aufgerufen.
	 * 
	 * @param button
	 *            Der auslösende Button.
	 * @return Ob der Dialog geschlossen werden soll.
	 */
	protected boolean handleDialogButtonAfterValidation(JButton button) {
		// By default the handler asks to close whenever validation succeeded.
		return true;
	}

	/**
	 * Führt die eigentliche Validierung durch.
	 * 
	 * @param button
	 *            Der auslösende Button.
	 * @return true, wenn die Validierung erfolgreich ist.
	 */
	protected boolean handleValidation(JButton button) {
		// A failed validation keeps the dialog open and skips handleDialogButtonAfterValidation.
		return true == validator.performSwingValidation();
	}

}
