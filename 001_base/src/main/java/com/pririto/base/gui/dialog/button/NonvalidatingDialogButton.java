package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.i18n.DisplayInformation;

/**
 * Button, der ohne Validierung des Dialoginhalts arbeitet.
 */
public class NonvalidatingDialogButton extends HandledDialogButton {
	private static final long serialVersionUID = -577790587051147640L;

	/**
	 * Erstellt einen nicht validierenden Button, der den Dialog schließt.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 */
	public NonvalidatingDialogButton(DisplayInformation displayInformation) {
		// The default handler asks to close without validating. The button is visible.
		this(displayInformation, new JustCloseDialogButtonHandler());
	}

	/**
	 * Erstellt einen nicht validierenden Button, der den Dialog schließt.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param isHidden
	 *            Ob der Button versteckt ist.
	 */
	public NonvalidatingDialogButton(DisplayInformation displayInformation,
			boolean isHidden) {
		this(displayInformation, new JustCloseDialogButtonHandler(), isHidden);
	}

	/**
	 * Erstellt einen nicht validierenden Button mit dem übergebenen Handler.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param buttonHandler
	 *            Der Handler für den Button.
	 */
	public NonvalidatingDialogButton(DisplayInformation displayInformation,
			DialogButtonHandler buttonHandler) {
		// Visible by default. "Nonvalidating" describes only the default handler; a handler passed
		// in may still validate.
		this(displayInformation, buttonHandler, false);
	}

	/**
	 * Erstellt einen nicht validierenden Button mit dem übergebenen Handler.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param buttonHandler
	 *            Der Handler für den Button.
	 * @param isHidden
	 *            Ob der Button versteckt ist.
	 */
	public NonvalidatingDialogButton(DisplayInformation displayInformation,
			DialogButtonHandler buttonHandler, boolean isHidden) {
		super(displayInformation, buttonHandler, isHidden);
	}
}
