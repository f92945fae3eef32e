/*
 * Holds a fixed title and message string and wraps each in a new DirectText whenever title or
 * message is requested.
 */
package com.pririto.base.gui.dialog.definition;

import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18Nable;

public class DirectDialogText implements DialogText {

	private final String titel;
	private final String nachricht;

	public DirectDialogText(String titel, String nachricht) {
		this.titel = titel;
		this.nachricht = nachricht;
	}

	@Override
	public I18Nable title() {
		return new DirectText(titel);
	}

	@Override
	public I18Nable message() {
		return new DirectText(nachricht);
	}
}
