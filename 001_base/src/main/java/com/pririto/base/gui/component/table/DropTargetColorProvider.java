/*
 * Supplies colors for the table cell under a drag-and-drop pointer. Foreground and background are
 * each taken from the look-and-feel's drop-cell key when UIManager defines it, and otherwise from
 * the table's selection colors through SelectedColorProvider.
 */
package com.pririto.base.gui.component.table;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.UIManager;

class DropTargetColorProvider implements TableCellRendererColorProvider {
	private final JTable table;
	
	public DropTargetColorProvider(JTable table) {
		this.table = table;
	}
	
	@Override
	public Color getBackground() {
		if (!isDropColorSet("Table.dropCellBackground")) {
			return new SelectedColorProvider(table).getBackground();
		}
		return UIManager.getColor("Table.dropCellBackground");
	}
	
	@Override
	public Color getForeground() {
		if (!isDropColorSet("Table.dropCellForeground")) {
			return new SelectedColorProvider(table).getForeground();
		}
		return UIManager.getColor("Table.dropCellForeground");
	}
	
	/**
	 * A key counts as set only when UIManager returns a non-null Color for it.
	 */
	private boolean isDropColorSet(String propertyName) {
		return null != UIManager.getColor(propertyName);
	}
}
