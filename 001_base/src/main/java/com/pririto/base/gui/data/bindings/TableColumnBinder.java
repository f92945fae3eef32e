package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.value.ListValue;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.lifecycle.ComponentLifeCycle;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.ParentLifeCycle;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Binder that binds a {@link ListValue} to a {@link JTable}.
 * 
 * @param <DATA> Type of data in each row.
 */
public class TableColumnBinder<DATA> {
	/** Interface for classes that decide if an element is selectable. */
	public static interface SelectableDecider<DATA> {
		/**
		 * Asks if the element/row is selectable.
		 * 
		 * @param element Element to ask for.
		 * @param index Index of the element.
		 * @return True if the element is selectable, false
		 *         otherwise.
		 */
		public boolean isSelectable(DATA element, int index);
	}

	/**
	 * Converting adapter from a {@link ListSelectionListener} to a
	 * {@link SelectionListener}.
	 */
	private static final class ListSelectionAdapter<DATA> implements
	        ListSelectionListener, EqualsBuilder.EqualComparable {
		private final SelectionListener<DATA> selectionListener;
		private final ListValue<DATA> listValue;
		private final JTable table;

		public ListSelectionAdapter(
		        final JTable table, final ListValue<DATA> listValue,
		        final SelectionListener<DATA> selectionListener) {
			this.table = table;
			this.listValue = listValue;
			this.selectionListener = selectionListener;
		}
		
		/**
		 * Equality depends on table, listener and list value. A newly built adapter therefore
		 * equals the registered one, which lets removeSelectionListenerTo work.
		 */
		@Override
		public Iterable<Object> getValuesToCompare() {
			final List<Object> result = new ArrayList<Object>();
			result.add(table);
			result.add(selectionListener);
			result.add(listValue);
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			return EqualsBuilder.isEqual(this, obj);
		}
		
		@Override
		public int hashCode() {
			return EqualsBuilder.hashCodeFor(this);
		}

		@Override
		public void valueChanged(final ListSelectionEvent e) {
			// Skips intermediate events while a selection is being dragged, so only the final
			// selection is reported.
			if (e.getValueIsAdjusting()) {
				return;
			}

			EDT.perform(() -> {
                ListSelectionModel model = (ListSelectionModel) e.getSource();
                if (model.isSelectionEmpty()) {
                    selectionListener.noneSelected();
                    return;
                }

                // Reports only the lowest selected row. It is converted from view to model index
                // because the sorter may reorder rows.
                int modelIndex =
                        table.getRowSorter().convertRowIndexToModel(
                                model.getMinSelectionIndex());
                selectionListener.elementSelected(
                        listValue.getElementAt(modelIndex), modelIndex);
            });
		}
	}

	/** List of all column bindings. */
	private final List<TableColumnBinding<DATA, ?>> bindings = new ArrayList<TableColumnBinding<DATA, ?>>();
	/** Summary table double click listener. */
    private TableDoubleClickListener doubleClickListener;
	/** Stores for JButtons the SelectableDecider used for enabling/disabling the buttons. */
	private final Map<JButton, SelectableDecider<DATA>> selectableDeciders = new HashMap<JButton, SelectableDecider<DATA>>();
	/**
	 * Adds the specified {@link TableColumnBinding} as next column in the table.
	 * 
	 * @param binding Binding to add.
	 */
	public void addColumnBinding(TableColumnBinding<DATA, ?> binding) {
		// Appends at the end.
		addColumnBinding(bindings.size(), binding);
	}

	/**
	 * Adds the specified {@link TableColumnBinding} at the given position to
	 * the table.
	 * 
	 * @param index
	 *            Position to add binding at.
	 * @param binding
	 *            Binding to add.
	 */
	public void addColumnBinding(int index, TableColumnBinding<DATA, ?> binding) {
		// Null bindings are ignored. The index must be between 0 and size, or List.add throws.
		if(null == binding) {
			return;
		}
		bindings.add(index, binding);
	}

	public Iterable<TableColumnBinding<DATA, ?>> getColumnBindingIterable() {
		return bindings;
	}

	/**
	 * Sets the {@link SelectableDecider} for a {@link JButton}.
	 * 
	 * @param button Button to set deceider for.
	 * @param decider Decider to take control for buttons selectable state.
	 */
	public void setSelectableDecider(JButton button, SelectableDecider<DATA> decider) {
		synchronized (selectableDeciders) {
			// One decider per button. A later call replaces the earlier one.
			selectableDeciders.put(button, decider);
		}
	}

	public void bindTo(final JTable table, final ListValue<DATA> listValue) {
		// Ties the list lifecycle to the table component.
		bindTo(table, listValue, new ComponentLifeCycle(table));
	}

	public void bindTo(final JTable table, final ListValue<DATA> listValue,
	        final ParentLifeCycle parentLifeCycle) {
	    final BindingTableModel<DATA> bindingTableModel = new BindingTableModel<DATA>(listValue, getColumnBindingIterable());
	    // The model must be set before the loop, because the column model's columns, indexed in
	    // binding order, come from it.
	    table.setModel(bindingTableModel);
	    int columnIndex = 0;
	    // This copy fixes the column order seen by the sorter and the double-click listener.
	    // Bindings added after bindTo do not reach them.
	    final List<TableColumnBinding> bindingListCopy = new ArrayList<TableColumnBinding>();
		for (TableColumnBinding<DATA,?> binding : getColumnBindingIterable()) {
			// The model listens for value changes in each binding.
			binding.addChangeListener(bindingTableModel);
			TableColumn column = table.getColumnModel().getColumn(columnIndex);
			column.setCellRenderer(binding.getColumnRenderer());

            if (binding.isEditable()) {
				column.setCellEditor(binding.getColumnEditor());
			}

			column.setPreferredWidth(binding.getPreferredWidth());
			column.setMaxWidth(binding.getMaxWidth());

			++columnIndex;
			
			bindingListCopy.add(binding);
		}
		
		final BindingTableRowSorter sorter = new BindingTableRowSorter(bindingTableModel, bindingListCopy);
		// Replaces any row sorter the table already had.
		table.setRowSorter(sorter);
		
		// The field is overwritten on every bindTo, so getDoubleClickListener returns the listener
		// of the latest binding.
		doubleClickListener = new TableDoubleClickListener(bindingListCopy);
		table.addMouseListener(doubleClickListener);
		table.addKeyListener(new TableKeyListener());
		// The list is initialised and observed only while the lifecycle runs. stop detaches the
		// listener before disposing the list.
		parentLifeCycle.setChildLifeCycle(new LifeCycle() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void start() {
				listValue.init();
				listValue.addListChangeListener(bindingTableModel);
			}

			@SuppressWarnings("synthetic-access")
			@Override
			public void stop() {
				listValue.removeListChangeListener(bindingTableModel);
				listValue.dispose();
			}
		});
		// Starts at once, so the list is loaded and observed right away.
		parentLifeCycle.start();
	}

	/**
	 * Sets the initial sort order to the specified column.
	 *
	 * @param table Table to sort.
	 * @param column Index of the column to sort.
	 * @param sortOrder Sort order.
	 */
	public void setInitialSortOrder(JTable table, final int column, final SortOrder sortOrder) {
	    // Works only on a table prepared by bindTo. Any other sorter causes a ClassCastException.
	    final BindingTableRowSorter<DATA> sorter = (BindingTableRowSorter) table.getRowSorter();
	    // A non-sortable column makes setSortKeys throw IllegalArgumentException.
	    sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey[]{new RowSorter.SortKey(column, sortOrder)}));
	    sorter.sort();
	}

	public void addSelectionListenerTo(final JTable table, final ListValue<DATA> listValue, final SelectionListener<DATA> l) {
		table.getSelectionModel().addListSelectionListener(new ListSelectionAdapter<DATA>(table, listValue, l));
	}

	public void removeSelectionListenerTo(final JTable table, final ListValue<DATA> listValue, final SelectionListener<DATA> l) {
		// A new adapter is enough because adapters compare equal by table, list value and
		// listener.
		table.getSelectionModel().removeListSelectionListener(new ListSelectionAdapter<DATA>(table, listValue, l));
	}

	/**
	 * Asks if the given element is selectable for the given button.
	 * 
	 * @param button Button to ask for.
	 * @param element Element to ask for.
	 * @param index Index of the element.
	 * @return True if the button is selectable for the element, False otherwise.
	 */
	protected boolean isSelectable(JButton button, DATA element, int index) {
		synchronized (selectableDeciders) {
			if (selectableDeciders.containsKey(button)) {
				// Buttons without a decider are always enabled when a row is selected.
				return selectableDeciders.get(button).isSelectable(element, index);
			}

			return true;
		}
	}

	/**
	 * Adds the given {@link JButton}s as listening to a table in a manner that
	 * it enables/disables the buttons (or not) according to if an item is
	 * selected or not.
	 * 
	 * @param table Table to listen to.
	 * @param listValue ListValue to listen to.
	 * @param buttons Buttons that should be selection aware.
	 */
	public void addSelectionAwareButtons(final JTable table, final ListValue<DATA> listValue, final JButton... buttons) {
		for (final JButton button : buttons) {
			// Buttons start disabled until a row is selected.
			button.setEnabled(false);
		}

		final SelectionListener<DATA> selectionListener = new SelectionListener<DATA>() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void elementSelected(DATA element, int index) {
				for (final JButton button : buttons) {
					button.setEnabled(isSelectable(button, element, index));
				}
			}
			
			@Override
			public void noneSelected() {
				for (final JButton button : buttons) {
					button.setEnabled(false);
				}
			}
		};

		// The selection listener is attached only while the table lifecycle runs and is detached
		// on stop.
		ParentLifeCycle tableLifeCycle = new ComponentLifeCycle<JTable>(table);
		tableLifeCycle.setChildLifeCycle(new LifeCycle() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void start() {
				addSelectionListenerTo(table, listValue, selectionListener);
			}

			@SuppressWarnings("synthetic-access")
			@Override
			public void stop() {
				removeSelectionListenerTo(table, listValue, selectionListener);
			}
		});
		tableLifeCycle.start();
	}

	public TableDoubleClickListener getDoubleClickListener() {
        // bindTo must run first because it creates the listener.
        if (null == doubleClickListener) {
            throw new IllegalStateException("Method \"bindTo\" must be called prior to \"getDoubleClickListener\"");
        }
        return doubleClickListener;
    }
}
