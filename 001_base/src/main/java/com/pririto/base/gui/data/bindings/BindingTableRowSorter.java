package com.pririto.base.gui.data.bindings;

import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableRowSorter;

/**
 * {@link RowSorter} for a {@link BindingTableModel}.
 *
 * @param <DATA> Type of data to display.
 */
public class BindingTableRowSorter<DATA> extends TableRowSorter<BindingTableModel<DATA>> {
    /** List of the {@link TableColumnBinding}s of a table. */
    private final List<TableColumnBinding<DATA, String>> bindingList;

    public BindingTableRowSorter(BindingTableModel<DATA> model, List<TableColumnBinding<DATA, String>> bindingList) {
        super(model);
        this.bindingList = bindingList;
        // Re-sorts when rows are updated, so changed or newly loaded values move to their sorted
        // position.
        setSortsOnUpdates(true);
    }

    /**
     * Cell values reach the comparator unchanged instead of as strings, because binding
     * comparators compare DataResult objects.
     */
    @Override
    protected boolean useToString(int column) {
        return false;
    }

    @Override
    public Comparator<?> getComparator(int column) {
        // Columns that are not sortable keep the default comparator. setSortKeys rejects sort keys
        // for them anyway.
        if (isSortable(column)) {
            return bindingList.get(column).getComparator();
        } else {
            return super.getComparator(column);
        }
    }

    @Override
    public void setSortable(int column, boolean sortable) {
        // Whether a column is sortable is decided only by its binding.
        throw new UnsupportedOperationException("Setting of sortable state is not allowed");
    }

    @Override
    public boolean isSortable(int column) {
        return bindingList.get(column).isSortable();
    }

    @Override
    public void setComparator(int column, Comparator<?> comparator) {
        throw new UnsupportedOperationException("Setting of comparator is not allowed");
    }

    @Override
    public void setSortKeys(List<? extends SortKey> sortKeys) {
        // The check runs before super, so an invalid key list throws and the current sort keys
        // stay in effect.
        checkSortKeys(sortKeys);
        super.setSortKeys(sortKeys);
    }

    /**
     * Checks if the sort keys are allowed (they belong to sortable columns).
     *
     * @param sortKeys Sort keys to check.
     */
    protected void checkSortKeys(List<? extends SortKey> sortKeys) {
        for (SortKey sortKey : sortKeys) {
            if (!getBindingForColumn(sortKey.getColumn()).isSortable()) {
                throw new IllegalArgumentException("Sort key for non-sortable column '" + sortKey.getColumn()
                    + "' given!");
            }
        }
    }

    /**
     * Helper method to retrieve the {@link TableColumnBinding} for a specified column.
     *
     * @param column Index of the column.
     * @return The {@link TableColumnBinding} for the given column.
     * @throws IllegalArgumentException If an index is given for which no table column exists.
     */
    protected TableColumnBinding<DATA, String> getBindingForColumn(int column) {
        // An index at or past the end raises IllegalArgumentException instead of
        // IndexOutOfBoundsException.
        if (column >= bindingList.size()) {
            throw new IllegalArgumentException("Invalid column " + column + " given!");
        }

        return bindingList.get(column);
    }
}
