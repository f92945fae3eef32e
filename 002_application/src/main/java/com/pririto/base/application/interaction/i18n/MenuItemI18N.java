/*
 * Holds the display text, optional mnemonic and optional keyboard accelerator for a menu item.
 */
package com.pririto.base.application.interaction.i18n;

import javax.swing.KeyStroke;

public class MenuItemI18N extends AbstractI18N {
	
	private final KeyStroke accelerator;

	/**
	 * The constructors without an accelerator argument set it to null.
	 */
	public MenuItemI18N(final String displayText) {
		super(displayText);
		accelerator = null;
	}
	
	public MenuItemI18N(final String displayText, final String mnemonic) {
		super(displayText, mnemonic);
		accelerator = null;
	}
	
	public MenuItemI18N(final String displayText,
											final String mnemonic, final String accelerator) {
		super(displayText, mnemonic);
		this.accelerator = setupAccelerator(accelerator);
	}
	
	/**
	 * The strings "." and "?" mean that there is no accelerator. Other strings are parsed by
	 * KeyStroke.getKeyStroke, where "ctrl S" gives Ctrl+S and a null or unparsable string gives
	 * null.
	 */
	protected KeyStroke setupAccelerator(final String acceleratorString) {
		KeyStroke result = null;
		if ((acceleratorString == null) ||
				(!".".equals(acceleratorString) && !"?".equals(acceleratorString))) {
			result = KeyStroke.getKeyStroke(acceleratorString);
		}
		return result;
	}
	
	public KeyStroke getAccelerator() {
		return this.accelerator;
	}

}
