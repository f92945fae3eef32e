package com.pririto.base.gui.dialog.button;

import com.pririto.base.gui.i18n.DirectDisplayInformation;
import com.pririto.base.gui.i18n.DisplayInformation;

/**
 * Symbolisiert einen Button, dessen Verhalten durch einen
 * {@link DialogButtonHandler} gesteuert wird.
 */
public class HandledDialogButton extends DialogButton {
	private static final long serialVersionUID = 3308701509591631705L;
	/**
	 * The handler is not final. After setHandler, the next click uses the new handler.
	 */
	private DialogButtonHandler handler;

	/**
	 * Standardkonstruktor für einen Button, der seinen Handler in Anspruch nimmt.
	 * 
	 * @param title
	 *            Beschriftung des Buttons
	 * @param tooltip
	 *            Anzuzeigender Tooltip für den Knopf.
	 * @param handler
	 *            Der Handler, der bei Abruf der Buttonaktion tätig wird.
	 */
	public HandledDialogButton(String title, String tooltip, DialogButtonHandler handler) {
		// The title and tooltip are passed through unchanged. The button is visible.
		this(new DirectDisplayInformation(title, tooltip), handler);
	}

	/**
	 * Standardkonstruktor für einen Button, der seinen Handler in Anspruch nimmt.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param handler
	 *            Der Handler, der bei Abruf der Buttonaktion tätig wird.
	 */
	public HandledDialogButton(DisplayInformation displayInformation,
			DialogButtonHandler handler) {
		this(displayInformation, handler, false);
	}

	/**
	 * Standardkonstruktor für einen Button, der seinen Handler in Anspruch nimmt.
	 * 
	 * @param displayInformation
	 *            Display-Information bzgl. des Textes für den Button.
	 * @param handler
	 *            Der Handler, der bei Abruf der Buttonaktion tätig wird.
	 * @param isHidden
	 *            Ob der Button versteckt sein soll.
	 */
	public HandledDialogButton(DisplayInformation displayInformation,
			DialogButtonHandler handler, boolean isHidden) {
		super(displayInformation, isHidden);
		// The handler is not checked. A null handler fails with a NullPointerException on the
		// first click, not here.
		this.handler = handler;
	}

	@Override
	public boolean performButtonAction() {
		// The button passes itself, so a handler shared by several buttons can tell which one
		// fired.
		return handler.handleDialogButtonActivation(this);
	}

	/**
	 * Gibt den Handler zurück, der diesen Button steuert.
	 * 
	 * @return Der zu verwendende Handler.
	 */
	public DialogButtonHandler getHandler() {
		return this.handler;
	}

	/**
	 * Setzt den ButtonHandler, der diesen JButton steuert.
	 * 
	 * @param handler
	 *            Der neue Handler.
	 */
	public void setHandler(DialogButtonHandler handler) {
		this.handler = handler;
	}

}
