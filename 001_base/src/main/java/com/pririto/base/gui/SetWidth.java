/*
 * Sets one shared preferred width on a fixed group of components, each keeping its own preferred
 * height, either to a given width or to the widest current preferred width.
 */
package com.pririto.base.gui;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SetWidth {
	
	private final JComponent[] components;
	public SetWidth(final JComponent[] components) {
		this.components = components;
	}
	
	public static SetWidth of(JComponent... components) {
		return new SetWidth(components);
	}
	
	public void to(final int width) {
		for (final JComponent current : this.components) {
			current.setPreferredSize(new Dimension(width, current.getPreferredSize().height));
		}
	}
	
	public void toTheirMaximum() {
		// Starting at 0, preferred widths 40, 90 and 60 yield 90.
		int maximum = 0;
		for (final JComponent current : this.components) {
			final int currentWidth = current.getPreferredSize().width;
			if (maximum < currentWidth) {
				maximum = currentWidth;
			}
		}
		this.to(maximum);
	}
}
