package com.pririto.base.application.usermanagement.dialog.table;

/**
 * This class is abstract and must be used as base class for editable columns.
 *
 * @param <T> Type for holding single table values.
 * @param <K> Compareable value type.
 */
public abstract class AbstractEditableColumnValueHandler<T, K extends Comparable<K>> implements EditableColumnValueHandler<T, K> {

	/**
	 * Returns true because of alle columns should be editable.<br>
	 * Usually this is a table content intended to be edited in this case.
	 */
	@Override
	public boolean isEditable() {
		// With true, AbstractHandlerTableModel lets the cell be edited and passes the new value to
		// setValue.
		return true;
	}

}
