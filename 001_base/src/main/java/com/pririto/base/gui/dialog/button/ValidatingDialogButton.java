package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.i18n.DisplayInformation;
import com.pririto.base.input.validation.SwingValidator;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Button, der beim Klick über einen {@link SwingValidator} validiert.
 */
public class ValidatingDialogButton extends HandledDialogButton {
	private static final long serialVersionUID = -3021873711327572021L;

	/**
	 * Standardkonstruktor für den validierenden Button.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validationContext
	 *            Der Dialog, dessen Validator verwendet wird.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			AbstractPriritoDialog validationContext) {
		// The validator is created once here and used for every click on this button.
		this(displayInformation, validationContext.createValidator());
	}

	/**
	 * Standardkonstruktor für den validierenden Button.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validationContext
	 *            Der JDialog, der validiert wird.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			JDialog validationContext) {
		// Each of these constructors creates its own SwingValidator for the given context.
		this(displayInformation, new SwingValidator(validationContext));
	}

	/**
	 * Standardkonstruktor für den validierenden Button.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validationContext
	 *            Das JWindow, das validiert wird.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			JWindow validationContext) {
		this(displayInformation, new SwingValidator(validationContext));
	}

	/**
	 * Standardkonstruktor für den validierenden Button.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validationContext
	 *            Das JPanel, das validiert wird.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			JPanel validationContext) {
		this(displayInformation, new SwingValidator(validationContext));
	}

	/**
	 * Standardkonstruktor für den validierenden Button.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validator
	 *            Der Validator, der die Validierung durchführt.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			SwingValidator validator) {
		// The default before-step and after-step both return true, so a click asks to close
		// exactly when validation succeeds.
		this(displayInformation, new GenericValidatingDialogButtonHandler(validator));
	}

	/**
	 * Variation des eigentlichen Standardkonstruktors.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param validatingHandler
	 *            Der validierende Handler für den Button.
	 */
	public ValidatingDialogButton(DisplayInformation displayInformation,
			GenericValidatingDialogButtonHandler validatingHandler) {
		// Always visible, since this constructor passes no hidden flag. A subclass of the handler
		// can add before-steps and after-steps around the validation.
		super(displayInformation, validatingHandler);
	}
}
