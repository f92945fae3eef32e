/*
 * Supplies the default cell colors. The foreground is always the table's own; the background is
 * the alternate color on alternate rows and the table's background otherwise, so with the
 * factory's even-row rule rows 0, 2 and 4 get the alternate color.
 */
package com.pririto.base.gui.component.table;

import java.awt.Color;

import javax.swing.JTable;

class NormalColorProvider implements TableCellRendererColorProvider {
	private final JTable table;
	private final boolean isAlternateRow;
	private final Color alternateColor;
	
	public NormalColorProvider(JTable table, Color alternateColor, boolean isAlternateRow) {
		this.table = table;
		this.alternateColor = alternateColor;
		this.isAlternateRow = isAlternateRow;
	}
	
	@Override
	public Color getBackground() {
		if (isAlternateRow) {
			return alternateColor;
		}
		return table.getBackground();
	}
	
	@Override
	public Color getForeground() {
		return table.getForeground();
	}
}
