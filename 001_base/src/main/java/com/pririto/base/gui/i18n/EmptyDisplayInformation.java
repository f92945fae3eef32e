/*
 * Passes empty text as both arguments of DirectDisplayInformation.
 */
package com.pririto.base.gui.i18n;

/**
 * @see I18NDisplayInformation
 */
public class EmptyDisplayInformation extends DirectDisplayInformation {

	public EmptyDisplayInformation() {
		super("", "");
	}
}
