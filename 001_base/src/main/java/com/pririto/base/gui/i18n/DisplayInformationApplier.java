/*
 * Copies a title and tooltip onto a JButton; unlike SwingI18NBuilder, the title is set
 * unconditionally, even if null, and only the tooltip is guarded.
 */
package com.pririto.base.gui.i18n;

import javax.swing.JButton;

public final class DisplayInformationApplier {

	private DisplayInformationApplier() {
	}

	public static void applyTo(final JButton button, final DisplayInformation displayInformation) {
		button.setText(displayInformation.getTitle());
		if (displayInformation.hasTooltip()) {
			button.setToolTipText(displayInformation.getTooltip());
		}
	}
}
