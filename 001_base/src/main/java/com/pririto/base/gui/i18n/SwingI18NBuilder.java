/*
 * Creates plain or toggle buttons and decorates any AbstractButton with display information; both
 * factories go through setDisplayInformationAt.
 */
package com.pririto.base.gui.i18n;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public final class SwingI18NBuilder {

	private SwingI18NBuilder() {
	}

	public static JButton buildButton(final DisplayInformation displayInformation) {
		JButton result = new JButton();
		setDisplayInformationAt(result, displayInformation);
		return result;
	}

	public static JToggleButton buildToggleButton(final DisplayInformation displayInformation) {
		JToggleButton result = new JToggleButton();
		setDisplayInformationAt(result, displayInformation);
		return result;
	}

	/**
	 * Each property is set only when present, so a button keeps its existing text or tooltip
	 * otherwise, e.g. an I18NDisplayInformation title that resolves only through fallback.
	 */
	public static void setDisplayInformationAt(final AbstractButton button, final DisplayInformation displayInformation) {
		if (displayInformation.hasTitle()) {
			button.setText(displayInformation.getTitle());
		}
		if (displayInformation.hasTooltip()) {
			button.setToolTipText(displayInformation.getTooltip());
		}
	}
}
