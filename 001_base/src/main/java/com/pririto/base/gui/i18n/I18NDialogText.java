/*
 * Holds a dialog's title and message as two I18Nable values and returns the same instances from
 * title() and message(), leaving any resolution to the caller.
 */
package com.pririto.base.gui.i18n;

import com.pririto.base.gui.dialog.definition.DialogText;
import com.pririto.base.i18n.model.I18Nable;

/**
 * {@link DialogText} from two {@link I18Nable}.
 */
public class I18NDialogText implements DialogText {

	private final I18Nable title;

	private final I18Nable message;

	public I18NDialogText(final I18Nable title, final I18Nable message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public I18Nable title() {
		return title;
	}

	@Override
	public I18Nable message() {
		return message;
	}
}
