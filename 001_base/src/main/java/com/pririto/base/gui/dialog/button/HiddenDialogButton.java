package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.i18n.DisplayInformation;
import com.pririto.base.gui.i18n.EmptyDisplayInformation;

/**
 * Implementiert einen versteckten, nicht validierenden Button.
 */
public class HiddenDialogButton extends NonvalidatingDialogButton {
	private static final long serialVersionUID = 8139570454736611252L;

	/**
	 * Erstellt einen HiddenDialogButton ohne Anzeigetext, der den Dialog
	 * schließt.
	 */
	public HiddenDialogButton() {
		// This uses empty display information, since the button is never placed in the panel.
		this(new EmptyDisplayInformation());
	}

	/**
	 * Erstellt einen HiddenDialogButton, der den Dialog schließt.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 */
	public HiddenDialogButton(DisplayInformation displayInformation) {
		this(displayInformation, new JustCloseDialogButtonHandler());
	}

	/**
	 * Erstellt einen HiddenDialogButton mit dem übergebenen Handler.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param buttonHandler
	 *            Handler für den Button.
	 */
	public HiddenDialogButton(DisplayInformation displayInformation,
			DialogButtonHandler buttonHandler) {
		// Always hidden: the manager leaves it out of the panel. It still counts as registered,
		// and it counts for the required check if its type is required.
		super(displayInformation, buttonHandler, true);
	}

}
