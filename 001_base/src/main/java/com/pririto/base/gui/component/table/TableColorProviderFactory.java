package com.pririto.base.gui.component.table;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Factory for creating {@link TableCellRendererColorProvider} instances.
 * This concrete implementation supports editable, selected and drop state. As well as the default "normal" state.
 * But you can create own default providers by overriding the factory methods for
 * 	  {DropTargetColorProvider}
 *    {EditableColorProvider}
 *    {NormalColorProvider}
 *    {SelectedColorProvider}
 */
public class TableColorProviderFactory<DATA> {
	/**
	 * Light gray (240, 240, 240), used as the background of every alternate row.
	 */
	private static final Color DEFAULT_ALTERNATE_BACKGROUND = new Color(240,240,240);
	private final Color alternateBackground;
	
	public TableColorProviderFactory() {
		this(DEFAULT_ALTERNATE_BACKGROUND);
	}
	
	public TableColorProviderFactory(Color alternateBackground) {
		this.alternateBackground = alternateBackground;
	}

	/**
	 * Returns the color provider according to the current state
	 */
	public TableCellRendererColorProvider getColorProvider(JTable table, DATA value, boolean isSelected, int row, int column) {
		// check most significant state checks
		if (isDropTarget(table, row, column)) {
			// Precedence is drop target, then selected, then editable, then normal. A selected
			// cell under a drop therefore shows drop colors.
			return getDropTargetColorProvider(table, value, isAlternateRow(row));
		}
		if (isSelected) {
			return getSelectedColorProvider(table, value, isAlternateRow(row));
		}
		// if no special state available, check normal state
		if (table.isCellEditable(row, column)) {
			// Editability is asked of the table for each cell, so the choice can differ per column
			// or row.
			return getEditableColorProvider(table, value, isAlternateRow(row));
		}
		return getNormalColorProvider(table, value, isAlternateRow(row));
	}
	
	/**
	 * Even rows count as alternate: rows 0, 2 and 4 get the alternate background, rows 1 and 3 do
	 * not.
	 */
	protected boolean isAlternateRow(int row) {
		return row % 2 == 0;
	}
	
	/**
	 * @return color provider for normal state.
	 */
	public TableCellRendererColorProvider getNormalColorProvider(JTable table, DATA value, boolean isAlternateRow) {
		return new NormalColorProvider(table, alternateBackground, isAlternateRow);
	}

	/**
	 * @return color provider for editable state.
	 * By default, returns {EditableColorProvider}. Override to use your own.
	 */
	protected TableCellRendererColorProvider getEditableColorProvider(JTable table, DATA value, boolean isAlternateRow) {
		return new EditableColorProvider(table, alternateBackground, isAlternateRow);
	}

	/**
	 * @return color provider for selected state.
	 * By default, returns {SelectedColorProvider}. Override to use your own.
	 */
	protected TableCellRendererColorProvider getSelectedColorProvider(JTable table, DATA value, boolean isAlternateRow) {
		// isAlternateRow is ignored, so selected cells are not striped.
		return new SelectedColorProvider(table);
	}

	/**
	 * @return color provider for drop target state.
	 * By default, returns {DropTargetColorProvider}. Override to use your own.
	 */
	protected TableCellRendererColorProvider getDropTargetColorProvider(JTable table, DATA value, boolean isAlternateRow) {
		// isAlternateRow is ignored here as well.
		return new DropTargetColorProvider(table);
	}

	/**
	 * Only drops onto a cell match. Insert-row and insert-column drops never highlight a cell.
	 */
	private boolean isDropTarget(JTable table, int row, int column) {
		final JTable.DropLocation dropLocation = table.getDropLocation();
		return dropLocation != null
				&& !dropLocation.isInsertRow()
				&& !dropLocation.isInsertColumn()
				&& isLocationMatching(dropLocation, row, column);
	}
	
	/**
	 * Compares with the row and column passed to getColorProvider, without converting them.
	 */
	private boolean isLocationMatching(JTable.DropLocation dropLocation, int row, int column) {
		return dropLocation.getRow() == row
				&& dropLocation.getColumn() == column;
	}
}
