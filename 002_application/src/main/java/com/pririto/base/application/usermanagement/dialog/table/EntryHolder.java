package com.pririto.base.application.usermanagement.dialog.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class handles the content of a table model. It contains all table rows and provides functions for adding and deleting table entries.<br>
 * <br>
 * By overriding this class, the displayed table content can be influenced.<br>
 * This class can be used generically for all types of table models.
 *
 * @param <T> The class that contains the row entries.
 */
public abstract class EntryHolder<T> {

	/**
	 * null means unsorted, so the order from getAllEntries is used as is.
	 */
	private ColumnValueHandler<T, ?> sortColumn = null;
	private boolean ascending = true;

	/**
	 * Returns the list of table entries that are cached in the current object.
	 * 
	 * @return The table entries.
	 */
	protected abstract List<T> getAllEntries();

	/**
	 * Insert an entry in the list.
	 * 
	 * @param entry The entry to insert.
	 */
	protected abstract void insertEntry(T entry);

	/**
	 * Delete entries from the list.
	 * 
	 * @param entriesToRemove The entries to delete.
	 */
	protected abstract void deleteEntries(List<T> entriesToRemove);

    /**
     * Sets a column for sorting the data.
     *
     * @param newSortColumn The new sort column.
     * @param isAscending True if the sort column specifies any ascending sort, false it descending sort direction.
     */
	public void setSortInformation(final ColumnValueHandler<T, ?> newSortColumn, final boolean isAscending) {
		sortColumn = newSortColumn;
		ascending = isAscending;
	}

	/**
	 * Get the entry in this entry holder. If a sort Column is set, the sort will be automatically taken into account.
	 * 
	 * @see #setSortInformation(ColumnValueHandler, boolean)
	 * 
	 * @param index The index of the desired entry.
	 * @return The entry at the given index.
	 */
	protected T getEntryAt(final int index) {
		List<T> sortedEntries = getSortedEntries();
		return sortedEntries.get(index);
	}

	/**
	 * Sorts the list from getAllEntries in place, so that list must be mutable. Each call sorts
	 * again, including every cell read made through getEntryAt.
	 */
	private List<T> getSortedEntries() {
		final List<T> entries = getAllEntries();

		// sort if option is active.
		if (sortColumn != null) {
			// Collections.sort is stable, so rows with equal column values keep their relative
			// order.
			Collections.sort(entries, new ColumnSortComparator<>(sortColumn, ascending));
		}
		return entries;
	}

    /**
     * Get the count of rows within this holder.
     *
     * @return The row count of this holder.
     */
	public int getRowCount() {
		synchronized (this) {
			return getAllEntries().size();
		}
	}

	/**
	 * Add an entry to the table.
	 * 
	 * @param entry The entry; <code>null</code> is ignored.
	 */
	public void addEntry(final T entry) {
		// null is dropped before the lock is taken.
		if (null != entry) {
			synchronized (this) {
				insertEntry(entry);
			}
		}
	}

	/**
	 * Remove all selected entries from the table.
	 * 
	 * @param selectedIndices The selected entries on the current state of the sorted table.
	 */
	public void removeEntriesAt(final int[] selectedIndices) {
		// Indices refer to the sorted view the table shows. All entries are collected before
		// anything is deleted, so removing one cannot shift the others. A duplicate index adds the
		// same entry twice.
		List<T> entries = getSortedEntries();
		List<T> entriesToRemove = new ArrayList<T>();
		for (int index : selectedIndices) {
			entriesToRemove.add(entries.get(index));
		}

		deleteEntries(entriesToRemove);
	}

    /**
     * ColumnSortComparator is used to compare two objects on basis of a collumn.
     */
    private class ColumnSortComparator<D> implements Comparator<D> {
        private final ColumnValueHandler<D, ?> columnHandler;
        private final int sortDirection;

		/**
		 * @param columnHandler
		 *            The handler for the column.
		 * @param ascending
		 *            The sort type (ascending,
		 *            descending).
		 */
		public ColumnSortComparator(final ColumnValueHandler<D, ?> columnHandler, final boolean ascending) {
			this.columnHandler = columnHandler;
			// +1 keeps the natural order; -1 negates every comparison, which gives descending
			// order.
			this.sortDirection = calculateSortDirection(ascending);
		}

		private int calculateSortDirection(final boolean ascending) {
			if (ascending) {
				return +1;
			}
			return -1;
		}

		@SuppressWarnings("unchecked")
		@Override
		public int compare(final D object0, final D object1) {
			// Column values must not be null and must be comparable with each other. A null ob0
			// throws NullPointerException.
			final Comparable<Object> ob0 = (Comparable<Object>) columnHandler.getValue(object0);
			final Comparable<Object> ob1 = (Comparable<Object>) columnHandler.getValue(object1);
			return getSortDirection() * ob0.compareTo(ob1);
		}

		private int getSortDirection() {
			return this.sortDirection;
		}
	}

}
