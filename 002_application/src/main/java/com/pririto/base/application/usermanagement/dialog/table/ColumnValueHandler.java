package com.pririto.base.application.usermanagement.dialog.table;

/**
 * Defines the interface for a type to handle a value for one column of a table.
 * 
 * @param <T> Type for holding single table values.
 * @param <K> Compareable value type.
 */
public interface ColumnValueHandler<T, K extends Comparable<K>> {

	/**
	 * Returns the Value for the column from the supplied table contents.
	 * 
	 * @param tableContents
	 *            The original type holding the cell's content
	 * @return the value to display in the column
	 */
	K getValue(T tableContents);

	/**
	 * @return The column name.
	 */
	String getColumnName();

	/**
	 * Defines whether the column is editable.
	 * 
	 * @return if the column is editable.
	 */
	public boolean isEditable();

}
