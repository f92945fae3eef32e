package com.pririto.base.gui.data.bindings;

import com.pririto.base.system.Base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Listener for double click event of a specific column or row in a {@link JTable}.
 * The column event is automatically forwarded via the column binding, the row-specific
 * event needs to be registered via {@link #addRowListener(IRowDoubleClickListener)}.
 */
public class TableDoubleClickListener extends MouseAdapter {
    /** Listener interface for double click on table row. */
    public interface IRowDoubleClickListener {
        /**
         * Informs that the specified row is double clicked.
         *
         * @param row Index of the row in the model (e.g. converted from the sorted view).
         */
        public void rowDoubleClicked(int row);
    }

    /** {@link TableColumnBinding}s of the column that is double clicked. */
    private final List<TableColumnBinding> columnBindings;

    /** Listeners to inform on double click in a row. */
    private final List<IRowDoubleClickListener> listeners;

    public TableDoubleClickListener(List<TableColumnBinding> columnBindings) {
        // The list is kept as given. Its indices must match the model's column order.
        this.columnBindings = columnBindings;
        listeners = new ArrayList<IRowDoubleClickListener>();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!isDoubleClick(e)) {
            return;
        }

        JTable table = getTable(e);
        if (table.rowAtPoint(e.getPoint()) < 0 || table.columnAtPoint(e.getPoint()) < 0) {
            return;
        }
        // Converts the row from view to model index, so listeners and getValueAt see model rows
        // regardless of sorting.
        int row = table.getRowSorter().convertRowIndexToModel(table.rowAtPoint(e.getPoint()));

        // Row listeners are notified before the column binding.
        notifyRowDoubleClickListener(row);

        // Converts the column from view to model, so reordered columns still map to the right
        // binding.
        int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
        // Model cells hold DataResult objects, not raw values.
        notifyColumnBinding(columnBindings.get(column), (DataResult) table.getModel().getValueAt(row, column));
    }

    /** Registers a specific row double click listener. */
    public void addRowListener(IRowDoubleClickListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }
    
    /** Unregisters a specific row double click listener. */
    public void removeRowListener(IRowDoubleClickListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /** @return Array of listeners. */
    private IRowDoubleClickListener[] getListeners() {
        synchronized (listeners) {
            // Copies the list so listeners can register or unregister during notification without
            // concurrent modification.
            return listeners.toArray(new IRowDoubleClickListener[listeners.size()]);
        }
    }

    /** Notifies the listener on row double click. */
    private void notifyRowDoubleClickListener(int row) {
        for (IRowDoubleClickListener listener : getListeners()) {
            listener.rowDoubleClicked(row);
        }
    }

    /** Notifies the binding of the double click event. */
    private <E, V> void notifyColumnBinding (TableColumnBinding<E, V> binding, DataResult<E, V> value) {
        try {
            // getValue may block until the value has loaded. Failures are logged, not rethrown.
            binding.cellDoubleClicked(value.getElement(), value.getValue());
        } catch (Exception e) {
            Base.getLogger(this).error("Error while notifying column binding of double click", e);
        }
    }

    /** @return {@link JTable} for the mouse event. */
    private JTable getTable(MouseEvent e) {
        return (JTable)e.getSource();
    }

    /** @return True if the click is a double click. */
    private boolean isDoubleClick(MouseEvent e) {
        // Only exactly two clicks count. Triple clicks are ignored.
        return 2 == e.getClickCount();
    }
}
