package com.pririto.base.application.usermanagement.dialog.table;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.component.SortableTableModel;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;

import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Abstract class for table models based on a given entry holder.
 * 
 * @param <T> The single entry type.
 */
public abstract class AbstractHandlerTableModel<T> extends AbstractTableModel implements SortableTableModel {

	private static final long serialVersionUID = -6474112226388728392L;

	private final Logger logger;

	/**
	 * This initializer runs before any subclass constructor or field initializer. Overrides of
	 * columValueHandlers must therefore not rely on subclass instance fields.
	 */
	private final Iterable<ColumnValueHandler<T, ?>> columValueHandler = columValueHandlers();

	/**
	 * Default constructor.
	 */
	public AbstractHandlerTableModel() {
		logger = Base.getLogger(this);
	}

	/**
	 * Get an iterable about all column value handlers.
	 * 
	 * @return The iterable.
	 */
	protected abstract Iterable<ColumnValueHandler<T, ?>> columValueHandlers();

	/**
	 * Get a local logger instance.
	 * 
	 * @return The logger.
	 */
	public Logger getLogger() {
		return logger;
	}

	/**
	 * The number of columns.
	 */
	@Override
	public int getColumnCount() {
		// Column index i always maps to the i-th handler in iteration order, here and in
		// handlerAt.
		return IterableUtil.getSizeFor(columValueHandler);
	}

	/**
	 * Get the entry holder to use.
	 * 
	 * @return The instance to use.
	 */
	protected abstract EntryHolder<T> getEntryHolder();

	/**
	 * Get the value of a cell.
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Locks the holder so no entry can be inserted between the sort in getEntryAt and the
		// value read. EntryHolder.addEntry and getRowCount lock the same monitor.
		synchronized (getEntryHolder()) {
			final T object = getEntryHolder().getEntryAt(rowIndex);
			final ColumnValueHandler<T, ?> handler = handlerAt(columnIndex);
			return handler.getValue(object);
		}
	}

	/**
	 * Get the handler to use at a specified column index.
	 * 
	 * @param columnIndex The column index.
	 * @return The responsible handler.
	 */
	protected ColumnValueHandler<T, ?> handlerAt(final int columnIndex) {
		return IterableUtil.getElementAt(columnIndex, columValueHandler);
	}

	/**
	 * The number of rows.
	 */
	@Override
	public int getRowCount() {
		return getEntryHolder().getRowCount();
	}

	/**
	 * Set the sort column and direction.
	 * 
	 * @param column The column index.
	 * @param isAscending In ascending mode?
	 */
	public void sortColumn(final int column, final boolean isAscending) {
		getEntryHolder().setSortInformation(handlerAt(column), isAscending);
	}

	/**
	 * Return if a cell is editable.
	 * 
	 * @param rowIndex The row index.
	 * @param columnIndex The column index.
	 * @return <code>true</code> if the cell is editable.
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return handlerAt(columnIndex).isEditable();
	}

	/**
	 * Update an entry.
	 */
	@Override
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		// Any column whose handler reports editable must implement EditableColumnValueHandler.
		// Otherwise this cast throws ClassCastException.
		final EditableColumnValueHandler<T, ?> handler = (EditableColumnValueHandler<T, ?>) handlerAt(columnIndex);
		final T entry = getEntryHolder().getEntryAt(rowIndex);
		handler.setValue(entry, value);
	}

	/**
	 * Return the name for a column.
	 * 
	 * @param column The column index.
	 * @return The column name.
	 */
	@Override
	public String getColumnName(final int column) {
		return handlerAt(column).getColumnName();
	}

	/**
	 * Add an entry to the model - showen as first entry.
	 * 
	 * @param entry The entry to add.
	 */
	public void addEntry(final T entry) {
		// The insert and its event both run later on the Swing event thread. A getRowCount call
		// made right after addEntry may not yet include the entry.
		SwingUtilities.invokeLater(() -> {
			getEntryHolder().addEntry(entry);
			// Sorting may put the entry at any row, and some holders report their own insert, so
			// the whole table is reported as changed.
			fireTableDataChanged();
		});
	}

	/**
	 * Get an entry by row index.
	 * 
	 * @param index The row index.
	 * @return The entry.
	 */
	public T getEntryAt(final int index) {
		return getEntryHolder().getEntryAt(index);
	}

	/**
	 * Remove entries by row index.
	 * 
	 * @param indicesToRemove The row indices.
	 */
	public void removeEntriesAt(final int... indicesToRemove) {
		// Sorts the caller's array in place. The indices refer to the current sorted view.
		Arrays.sort(indicesToRemove);
		getEntryHolder().removeEntriesAt(indicesToRemove);

		// revese loop.
		for (int i = indicesToRemove.length - 1; i >= 0; i--) {
			fireTableRowsDeleted(indicesToRemove[i], indicesToRemove[i]);
		}
	}

}
