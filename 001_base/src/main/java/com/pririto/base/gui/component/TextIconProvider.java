/*
 * Gives a cell value the text and icon that TextIconCellRenderer displays.
 */
package com.pririto.base.gui.component;

import javax.swing.Icon;

public interface TextIconProvider {
	public Icon getIcon();

	public String getText();
}
