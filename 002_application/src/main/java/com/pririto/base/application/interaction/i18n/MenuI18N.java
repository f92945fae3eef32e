/*
 * Holds the display text and optional mnemonic for a menu.
 */
package com.pririto.base.application.interaction.i18n;

public class MenuI18N extends AbstractI18N {

	public MenuI18N(String displayText) {
		super(displayText);
	}

	public MenuI18N(String displayText, String mnemonic) {
		super(displayText, mnemonic);
	}
}
