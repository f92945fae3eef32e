/*
 * Builds a button from the supplier after EDT.always(), setting title, icon, a 12-pixel gap and
 * the button's own font made bold at 18 points.
 */
package com.pririto.werp.gui.widget.generic;

import com.pririto.base.gui.swing.EDT;

import java.awt.Font;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.Icon;

public final class Schaltflue4cheMitIcon {
	private Schaltflue4cheMitIcon() {
	}

	public static <B extends AbstractButton> B für(Supplier<B> schaltfläche, String titel, Icon icon) {
		EDT.always();
		final B result = schaltfläche.get();
		result.setText(titel);
		result.setIcon(icon);
		result.setIconTextGap(12);
		result.setFont(result.getFont().deriveFont(Font.BOLD).deriveFont(18f));
		return result;
	}

}
