package com.pririto.base.application.usermanagement.dialog.table;

import java.awt.Color;

import javax.swing.JTable;

/**
 * This class provides a means of obtaining the colors suitable to paint a table cell depending
 * on the current selection & focus state of a {@link JTable}
 */
public class TableSelectionColorProvider {

	/**
	 * @param table
	 *            the table
	 * @param isSelected
	 * @param hasFocus
	 * @return the background color suitable to use when painting the cell.
	 */
	public Color getBackgroundColor(final JTable table, final boolean isSelected, final boolean hasFocus) {
		// Selection colors are used only for a selected cell without focus. A focused selected
		// cell gets the table's normal colors.
		if (isSelected && !hasFocus) {
			return table.getSelectionBackground();
		}
		return table.getBackground();
	}

	/**
	 * @param table
	 * @param isSelected
	 * @param hasFocus
	 * @return the foreground color suitable to use when painting the cell.
	 */
	public Color getForegroundColor(final JTable table, final boolean isSelected, final boolean hasFocus) {
		// Same rule as for the background, so foreground and background always switch together.
		if (isSelected && !hasFocus) {
			return table.getSelectionForeground();
		}
		return table.getForeground();
	}

}
