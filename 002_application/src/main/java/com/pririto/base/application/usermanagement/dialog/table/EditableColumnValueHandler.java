package com.pririto.base.application.usermanagement.dialog.table;

/**
 * Type definition for handlers showing and editing the field.
 * 
 * @param <T> Type for holding single table values.
 * @param <K> Compareable value type.
 */
public interface EditableColumnValueHandler<T, K extends Comparable<K>> extends ColumnValueHandler<T, K> {

	/**
	 * Set the Value for the column from the supplied table contents.
	 * 
	 * @param oldValue The original type holding the cell's content
	 * @param newValue The value to use.
	 */
	void setValue(T oldValue, Object newValue);

}
