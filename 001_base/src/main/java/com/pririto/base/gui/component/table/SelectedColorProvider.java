/*
 * Supplies colors for selected cells, read live from the table's selection foreground and
 * background. Row parity is ignored, so selection is not striped.
 */
package com.pririto.base.gui.component.table;

import java.awt.Color;

import javax.swing.JTable;

class SelectedColorProvider implements TableCellRendererColorProvider {
	private final JTable table;
	
	public SelectedColorProvider(JTable table) {
		this.table = table;
	}
	
	@Override
	public Color getBackground() {
		return table.getSelectionBackground();
	}
	
	@Override
	public Color getForeground() {
		return table.getSelectionForeground();
	}
}
