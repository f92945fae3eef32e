/*
 * Adapts a list of elements to a Swing table: each row is an element of the ListValue and each
 * column is a TableColumnBinding. Every cell value is a BoundDataResult taken lazily from a cache
 * keyed by element and binding. A result either computes its value directly or, for long-running
 * bindings, acts as a SwingWorker whose done() fires a cell update. List events and column-value
 * events evict cache entries and fire the matching table events on the EDT, so later getValueAt
 * calls create fresh results.
 */
package com.pririto.base.gui.data.bindings;

import com.pririto.base.datatypes.Cache;
import com.pririto.base.gui.data.value.ListChangeListener;
import com.pririto.base.gui.data.value.ListValue;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.Logger;
import com.pririto.base.logging.implementation.Log4jPriritoLogger;
import com.pririto.base.system.Base;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

/**
 * Table model that uses a {@link ListValue} as data source.
 * The cell values are retrieved through {@link TableColumnBinding}s and cached per element and column
 * as {@link DataResult}s, which also carry the <em>loading state</em> of the value.
 * Values of long running bindings are computed in the background using the swing worker mechanisms.
 * <p>
 * Listens to {@link ListValue} changes and column value changes and updates the table accordingly.<br>
 * Don't forget to register the listeners.
 * </p>
 * 
 * @param <E>
 *            The type of the {@link ListValue}s elements (e.g. Identity,...)
 */
public final class BindingTableModel<E> extends AbstractTableModel implements ColumnValueChangeListener<E>,
		ListChangeListener<E> {
	private static final long serialVersionUID = -3283894075562656472L;
	private final List<TableColumnBinding<E, ?>> columnBindings;
	private final transient ListValue<E> listValue;
	private final Cache<ValueKey<E>, BoundDataResult<E, ?>> dataResults;
	
	public BindingTableModel(ListValue<E> listValue, Iterable<TableColumnBinding<E, ?>> columnBindings) {
		this.listValue = listValue;
		// Bindings are copied in iteration order. That order fixes the column indexes used by
		// getColumnName, getValueAt and getColumnIndexOf.
		this.columnBindings = new ArrayList<>();
		for(TableColumnBinding<E, ?> b : columnBindings) {
			this.columnBindings.add(b);
		}
		
		dataResults = new Cache<ValueKey<E>, BoundDataResult<E, ?>>() {
			private static final long serialVersionUID = -7741536235968344960L;
			
			@Override
			public BoundDataResult<E, ?> createInstanceFor(ValueKey<E> key) {
				// The cache creates a result on the first lookup of a key. Whether it loads
				// asynchronously is fixed by the binding's isLongRunning at that moment.
				return new BoundDataResult<>(key.getColumnBinding(), BindingTableModel.this, key.getElement(),
						key.getColumnBinding().isLongRunning());
			};
		};
	}
	
	/**
	 * Cache key whose equality and hash come from the element and the binding together. The same
	 * element shown under two columns gets two entries, and an equal element object reuses an
	 * existing entry.
	 */
	private static class ValueKey<E> implements EqualsBuilder.EqualComparable {
		private final E element;
		private final TableColumnBinding<E, ?> columnBinding;
		
		public ValueKey(E element, TableColumnBinding<E, ?> columnBinding) {
			this.element = element;
			this.columnBinding = columnBinding;
		}
		
		public TableColumnBinding<E, ?> getColumnBinding() {
			return columnBinding;
		}
		
		public E getElement() {
			return element;
		}
		
		@Override
		public Iterable<Object> getValuesToCompare() {
			List<Object> result = new ArrayList<>();
			result.add(element);
			result.add(columnBinding);
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			return (EqualsBuilder.isEqual(this, obj));
		}
		
		@Override
		public int hashCode() {
			return EqualsBuilder.hashCodeFor(this);
		}
		
		@Override
		public String toString() {
			return element + ":" + columnBinding.getClass();
		}
	}
	
	private static class BoundDataResult<E, V> extends SwingWorker<V, Void> implements DataResult<E, V> {
		private final TableColumnBinding<E, V> tableColumnBinding;
		private final E element;
		private final BindingTableModel<E> tableModel;
		private final boolean loadAsynchronously;
		
		public BoundDataResult(TableColumnBinding<E, V> tableColumnBinding, BindingTableModel<E> tableModel, E element,
				boolean loadAsynchronously) {
			this.tableColumnBinding = tableColumnBinding;
			this.tableModel = tableModel;
			this.element = element;
			this.loadAsynchronously = loadAsynchronously;
		}
		
		@Override
		public E getElement() {
			return element;
		}
		
		@Override
		public boolean hasLoaded() {
			// Synchronous results count as loaded at once, because getValue computes them on
			// demand.
			return !loadAsynchronously || isDone();
		}
		
		@Override
		public V getValue() throws Exception {
			if(!loadAsynchronously) {
				return retrieveValue();
			}
			// SwingWorker.get waits for the background computation. An interrupt restores the
			// thread's interrupt flag, and both interrupt and failure end in a generic Exception
			// after logging.
			try {
				return get();
			} catch(InterruptedException e) {
				getLogger().debug("Asynchronous load interrupted.", e);
				Thread.currentThread().interrupt();
			} catch(ExecutionException e) {
				getLogger().error("Error while loading data", e);
			}
			throw new Exception("Error while loading value");
		}
		
		@Override
		protected void done() {
			super.done();
			// The row is looked up now rather than at creation, since rows may have shifted or the
			// element may have been removed while loading. A -1 index means no event is fired.
			int row = tableModel.getRowIndexOf(element);
			int column = tableModel.getColumnIndexOf(tableColumnBinding);
			if(tableModel.isInvalid(row) || tableModel.isInvalid(column)) {
				return;
			}
			tableModel.fireTableCellUpdated(row, column);
		};
		
		private Logger getLogger() {
			return Base.getLogger(this);
		}
		
		protected V retrieveValue() {
			return tableColumnBinding.getValueFor(element, tableModel.getRowIndexOf(element));
		}
		
		@Override
		protected final V doInBackground() throws Exception {
			return retrieveValue();
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnBindings.get(columnIndex).isEditable();
	}
	
	@Override
	public String getColumnName(int column) {
		return columnBindings.get(column).getColumnName();
	}
	
	protected <V> int getColumnIndexOf(TableColumnBinding<E, V> binding) {
		return columnBindings.indexOf(binding);
	}
	
	protected int getRowIndexOf(E element) {
		return listValue.indexOf(element);
	}
	
	@Override
	public int getColumnCount() {
		return columnBindings.size();
	}
	
	@Override
	public int getRowCount() {
		return listValue.getSize();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Returns the DataResult itself, not the bare value, so callers see the loading state
		// along with the value. Repeated calls for the same cell return the cached result until it
		// is evicted.
		return dataResults.getInstanceFor(getCacheKeyFor(rowIndex, columnIndex));
	}
	
	private ValueKey<E> getCacheKeyFor(int rowIndex, int columnIndex) {
		return getCacheKeyFor(listValue.getElementAt(rowIndex), columnIndex);
	}
	
	private ValueKey<E> getCacheKeyFor(E element, int columnIndex) {
		return new ValueKey<>(element, columnBindings.get(columnIndex));
	}
	
	@Override
	public <V> void columnValueChanged(TableColumnBinding<E, V> binding, E element) {
		int row = getRowIndexOf(element);
		int column = getColumnIndexOf(binding);
		if(isInvalid(row) || isInvalid(column)) {
			return;
		}
		// The cache is cleared on the calling thread, while the update event is queued on the EDT
		// with the row and column captured beforehand.
		dataResults.clearCacheFor(getCacheKeyFor(row, column));
		EDT.perform(() -> {
			fireTableCellUpdated(row, column);
		});
	}
	
	private boolean isInvalid(int index) {
		// -1 is what List.indexOf returns for a binding that is not in the list; row lookups are
		// checked the same way.
		return -1 == index;
	}
	
	@Override
	public void elementAdded(E element, int index) {
		EDT.perform(() -> {
			fireTableRowsInserted(index, index);
		});
	}
	
	@Override
	public void elementRemoved(E element, final int index) {
		synchronized(this) {
			EDT.perform(() -> {
				clearCacheForElement(element);
				// A -1 index is logged and no event is fired, but the element's cache entries have
				// already been cleared above.
				if(index == -1) {
					Log4jPriritoLogger.getLogger(this).warn("Invalid element index " + index);
					return;
				}
				fireTableDataChanged(); // Table-data has not only changed for the single row, but also for the ones right behind
			});
		}
	}
	
	@Override
	public void elementUpdated(E element, final int index) {
		EDT.perform(() -> {
			clearCacheForElement(element);
			// All rows are reported as updated, for example rows 0 to 4 in a five-row table, not
			// only the row at the given index.
			fireTableRowsUpdated(0, getRowCount() - 1);
		});
	}
	
	@Override
	public void elementsReplaced() {
		EDT.perform(() -> {
			// Replacing the list drops every cached result, since the whole set of elements may
			// differ.
			dataResults.clearCache();
			fireTableDataChanged();
		});
	}
	
	private void clearCacheForElement(E element) {
		for(int column = 0; column < getColumnCount(); column++) {
			dataResults.clearCacheFor(getCacheKeyFor(element, column));
		}
	}
}
