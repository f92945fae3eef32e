/*
 * Supplies colors for a cell the table reports as editable. The look-and-feel focus-cell colors
 * are used when UIManager defines them; otherwise the colors come from NormalColorProvider for the
 * same table, alternate color and row parity.
 */
package com.pririto.base.gui.component.table;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.UIManager;

class EditableColorProvider implements TableCellRendererColorProvider {
	private final JTable table;
	private final boolean isAlternateRow;
	private final Color alternateColor;
	
	public EditableColorProvider(JTable table, Color alternateColor, boolean isAlternateRow) {
		this.table = table;
		this.alternateColor = alternateColor;
		this.isAlternateRow = isAlternateRow;
	}
	
	@Override
	public Color getBackground() {
		if (!isColorSet("Table.focusCellBackground")) {
			return new NormalColorProvider(table, alternateColor, isAlternateRow).getBackground();
		}
		// Even when a focus background is defined, alternate rows keep the alternate color, so the
		// row striping stays visible on editable rows.
		if (isAlternateRow) {
			return alternateColor;
		}
		return UIManager.getColor("Table.focusCellBackground");
	}
	
	@Override
	public Color getForeground() {
		if (!isColorSet("Table.focusCellForeground")) {
			return new NormalColorProvider(table, alternateColor, isAlternateRow).getForeground();
		}
		return UIManager.getColor("Table.focusCellForeground");
	}
	
	private boolean isColorSet(String propertyName) {
		return null != UIManager.getColor(propertyName);
	}
}
