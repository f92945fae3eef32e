package com.pririto.base.gui.data.bindings;

/**
 * Listener that informs of cell edit events.
 * 
 * @param <ELEMENT> Type of data set represented by a row.
 * @param <VALUE> Type of cell value represented by a column.
 */
public interface CellEditedListener<ELEMENT, VALUE> {
	/**
	 * Receives the row element and the value entered in the cell.
	 */
	public void valueChanged(final ELEMENT element, VALUE newValue);
}
