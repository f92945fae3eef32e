package com.pririto.base.gui.data.bindings;

/**
 * Listener that informs of selection events.
 * 
 * @param <ELEMENT> Type of data set represented by a row.
 */
public interface SelectionListener<ELEMENT> {
	/**
	 * Called when a row is selected.
	 * 
	 * @param element Element represented by selected row.
	 * @param index Index of the row.
	 */
	public void elementSelected(ELEMENT element, int index);
	
	/** Called when no row is selected. */
	public void noneSelected();
}
