/*
 * Lets header clicks in PriritoTable sort the model by model column index and direction.
 */
package com.pririto.base.gui.component;

public interface SortableTableModel {

	public void sortColumn(int pColumnIdx, boolean pAscending);
}
