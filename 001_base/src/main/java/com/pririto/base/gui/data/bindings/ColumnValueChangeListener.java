package com.pririto.base.gui.data.bindings;

/**
 * Listener that is used to inform the {@link BindingTableModel} of changes
 * in a {@link TableColumnBinding}. 
 */
public interface ColumnValueChangeListener<E> {
	/**
	 * Method to be called by the {@link TableColumnBinding} if a cell value
	 * changes on a specific element.
	 * 
	 * @param <V> Type of value to set.
	 * @param binding {@link TableColumnBinding} that calls this method.
	 * @param element Element in which a cell value is changed.
	 */
	public <V> void columnValueChanged (TableColumnBinding<E, V> binding, E element);
}
