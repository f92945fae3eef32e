package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;

import java.util.Comparator;

/**
 * Binding interface that specifies how to bind an element's value to a table
 * column.
 * 
 * @param <ELEMENT>
 *            Type of element in rows.
 * @param <VALUE>
 *            Type of the column value.
 */
public interface TableColumnBinding<ELEMENT, VALUE> {
	/**
	 * Returns if the column binding computes the value using a long-running
	 * call.
	 * If this method returns {@code true} the EDT is not blocked while waiting
	 * for the value to be computed but a icon showing a wait message is displayed.
	 * If the method returns false, the call blocks the EDT until the method
	 * returns!
	 *
	 * @return True if the value is computed asynchronously, false else.
	 */
	public boolean isLongRunning();

	/**
	 * @return {@link TableCellRenderer} that can show values for the column
	 *         (e.g. a {@link JLabel} that is given the result of
	 *         {@link #getValueFor(Object, int)}.
	 */
	public AbstractAsynchronousRenderer<VALUE> getColumnRenderer();

	/**
	 * @return {@link TableCellEditor} that can edit values for the column-
	 * @see #getColumnRenderer()
	 */
	public AbstractAsynchronousRenderer<VALUE> getColumnEditor();

	/** @return Name of the column to show in the table head. */
	public String getColumnName();

	/**
	 * Retrieves the value for a specified element and row.
	 * 
	 * @param element Element to get value for.
	 * @param row Row index of the element.
	 * @return Value of the column for the element.
	 */
	public VALUE getValueFor(ELEMENT element, int row);

	/**
	 * Adds a listener for value change of the bound values.
	 * 
	 * @param listener The listener to add.
	 */
    public void addChangeListener(ColumnValueChangeListener<ELEMENT> listener);

    /**
     * Removes a listener for value change of the bound values.
     *
     * @param l The listener to remove.
     */
    public void removeChangeListener(ColumnValueChangeListener<ELEMENT> l);

    /** @return Preferred width of column. */
    public int getPreferredWidth();

    /** @return Maximum width of column. */
    public int getMaxWidth();

    /** Handles a double click event for the associated cell. */
	public void cellDoubleClicked(final ELEMENT element, VALUE value);
    
    /** 
     * Returns if this table column is editable.
     * 
     * @return True if this column editable.
     */
    public boolean isEditable();

	/**
	 * Asks if the column is sortable - e.g. has a specific {@link #getComparator()}
	 * defined. If this method returns false the column is not sortable.
	 *
	 * @return True if the column can be sorted, false if not.
	 */
	public boolean isSortable();

	/**
	 * If a column is {@link #isSortable()} it can sort its data according to
	 * the comparator returned by this method. Else, this method MUST return
	 * null. If this method returns null, even if {@link #isSortable()} returns true,
	 * the respective column will not be sortable.
	 *
	 * @return Comparator for this table column. This comparator will be applied to
	 *            the computed values (e.g. the results of {@link #getValueFor(Object, int)}.
	 */
	public Comparator<DataResult<ELEMENT, VALUE>> getComparator();
}
