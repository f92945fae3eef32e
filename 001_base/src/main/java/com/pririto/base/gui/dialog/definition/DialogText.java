/*
 * Provides a dialog's title and message as I18Nable texts. The shared empty instance returns a new
 * EmptyText on every call.
 */
package com.pririto.base.gui.dialog.definition;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18Nable;

public interface DialogText {

	I18Nable title();

	I18Nable message();

	DialogText empty = new DialogText() {

		@Override
		public I18Nable title() {
			return new EmptyText();
		}

		@Override
		public I18Nable message() {
			return new EmptyText();
		}
	};
}
