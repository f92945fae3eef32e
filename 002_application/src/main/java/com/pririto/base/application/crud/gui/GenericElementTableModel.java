/*
 * Table model that stores no rows of its own. Each getRowCount call fetches
 * model.getAllElements(), and each cell lookup copies those elements into a new list, sorts it
 * with the current comparator and indexes into it. Column names and cell values come from the
 * DisplayInformationProvider, whose denotations array and per-element values array share the same
 * column positions. When the CrudModel reports a change, the table fires a full data-changed
 * event.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.CrudModelChangeListener;
import com.pririto.base.application.crud.DisplayInformationProvider;
import com.pririto.base.gui.component.SortableTableModel;
import com.pririto.base.gui.swing.EDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A generic table model for displaying values from a data provider.
 * 
 */
public class GenericElementTableModel<E extends CrudElement<I>, I>
		extends AbstractTableModel
		implements SortableTableModel, CrudModelChangeListener {

	private static final long serialVersionUID = 807487416416777498L;

	private final CrudModel<E, I> model;
	private final DisplayInformationProvider<E, I> displayInformation;
	/**
	 * Replaced by sortColumn; the constructor sets it, so it is never null once an instance
	 * exists.
	 */
	private ColumnSortComparator comparator;

	public GenericElementTableModel(final CrudModel<E, I> model,
			final DisplayInformationProvider<E, I> valueMapper) {
		this.model = model;
		this.displayInformation = valueMapper;
		// Default order is column 0 ascending.
		sortColumn(0, true);
	}

	@Override
	public void modelChanged() {
		// Deferred through EDT.later instead of firing directly from whatever thread reported the
		// change.
		EDT.later(() -> fireTableDataChanged());
	}

	/**
	 * Will sort the column.
	 */
	public void sortColumn(final int containerIndex,
			final boolean ascending) {
		comparator = new ColumnSortComparator(containerIndex, ascending);
	}

	@Override
	public int getColumnCount() {
		// Column count is the length of the denotations array, so getValuesFor must return at
		// least that many entries per element.
		return displayInformation.getValueDenotations().length;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return displayInformation.getValueDenotations()[columnIndex];
	}

	@Override
	public int getRowCount() {
		return getAllEntries().length;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		return displayInformation.getValuesFor(getElementAt(rowIndex))[columnIndex];
	}

	/**
	 * Will return the element at the index position.
	 * 
	 * @param index
	 *            the number of element.
	 * @return the element.
	 */
	public E getElementAt(final int index) {
		// The index is a position in the sorted order, not in the model's array; the whole list is
		// rebuilt and sorted on each call.
		return getSortedEntries().get(index);

	}

	/**
	 * @return a copy of the list of all sorted elements.
	 */
	public List<E> getSortedEntries() {
		final List<E> sortedList = new ArrayList<>();
		Collections.addAll(sortedList, getAllEntries());
		Collections.sort(sortedList, comparator);

		return sortedList;
	}

	public E[] getAllEntries() {
		return model.getAllElements();
	}

	/**
	 * @return the valueMapper
	 */
	public DisplayInformationProvider<E, I> getDisplayInformation() {
		return displayInformation;
	}

	/**
	 * Comparator for object columns.
	 */
	private class ColumnSortComparator
			implements Comparator<E>, Serializable {
		private static final long serialVersionUID = 6997820543378872368L;

		private final int sortColumn;
		/**
		 * Either 1 or -1, multiplied into each comparison result to flip the order.
		 */
		private final int sortDirection;

		protected ColumnSortComparator(final int sortColumn,
				final boolean ascending) {
			this.sortColumn = sortColumn;
			this.sortDirection = getDirection(ascending);
		}

		private int getDirection(final boolean isAscending) {
			if (isAscending) {
				return 1;
			}
			return -1;
		}

		@Override
		public int compare(final E o1, final E o2) {
			// The values in the sort column must be Comparable and mutually comparable; a null in
			// c1 throws NullPointerException.
			Comparable c1 = getDisplayInformation()
					.getValuesFor(o1)[sortColumn];
			Comparable c2 = getDisplayInformation()
					.getValuesFor(o2)[sortColumn];
			// Example: ascending gives direction 1, so comparing "a" with "b" yields a negative
			// value and "a" comes first; descending gives -1, which makes the result positive and
			// puts "b" first.
			return sortDirection * c1.compareTo(c2);
		}
	}
}
