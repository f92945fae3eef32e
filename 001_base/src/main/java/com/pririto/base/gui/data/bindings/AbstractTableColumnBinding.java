/*
 * Base for column bindings: it holds the column name and the long-running flag, gives defaults for
 * width, editing, sorting and rendering, and keeps a listener list that subclasses notify through
 * fireColumnValueChangedFor when an element's value changes. getComparator wraps the subclass
 * comparator from getComparatorFor, so that sorting compares values when both results have loaded
 * and otherwise orders by loading state. The listener list is guarded by its own monitor, so
 * registration and removal may happen from any thread.
 */
package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.DefaultRenderer;
import com.pririto.base.logging.LoggedObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Base implementation for column-bindings; subclasses provide the value retrieval
 *
 * @param <ELEMENT> The row-element handled by value
 * @param <VALUE> The value type handled by binding
 */
abstract public class AbstractTableColumnBinding<ELEMENT, VALUE> extends LoggedObject implements TableColumnBinding<ELEMENT, VALUE> {
	protected static final int DEFAULT_PREFERRED_WIDTH = 100;
	protected static final int DEFAULT_MAX_WIDTH = 1000;
	protected static final boolean DEFAULT_LONG_RUNNING = false;
	private final List<ColumnValueChangeListener<ELEMENT>> listeners;
	private final String name;
	private final boolean isLongRunning;
	
	protected AbstractTableColumnBinding(String name) {
		this(name, DEFAULT_LONG_RUNNING);
	}
	
	protected AbstractTableColumnBinding(String name, boolean isLongRunning) {
		this.name = name;
		this.isLongRunning = isLongRunning;
		listeners = new ArrayList<>();
	}
	
	@Override
	public boolean isEditable() {
		return false;
	}
	
	@Override
	public void cellDoubleClicked(ELEMENT visibleElement, VALUE value) {
	}
	
	@Override
	public boolean isSortable() {
		return false;
	}
	
	/**
	 * Orders by loading state only. An unloaded result sorts before a loaded one (unloaded versus
	 * loaded gives -1, loaded versus unloaded gives 1), and two results in the same state compare
	 * equal.
	 */
	private final static class DataResultLoadingStateComparator implements Comparator<DataResult<?, ?>>, Serializable {
		private static final long serialVersionUID = -7794316506443290252L;
		
		public DataResultLoadingStateComparator() {
		}
		
		@Override
		public int compare(DataResult<?, ?> o1, DataResult<?, ?> o2) {
			if(!o1.hasLoaded()) {
				if(o2.hasLoaded()) {
					return -1;
				}
				return 0;
			}
			if(o2.hasLoaded()) {
				return 0;
			}
			return 1;
		}
	}
	
	@Override
	public final Comparator<DataResult<ELEMENT, VALUE>> getComparator() {
		// Values are compared only when both results have loaded. If either result is still
		// loading, or the comparison throws, the loading-state order decides and the exception is
		// only logged.
		return (o1, o2) -> {
			if(o1.hasLoaded() && o2.hasLoaded()) {
				try {
					return getComparatorFor().compare(o1.getValue(), o2.getValue());
				} catch(Exception e) {
					getLogger().warn("Error while comparing two data results", e);
				}
			}
			// Fallback to loading state comparator if values can not be compared
			return new DataResultLoadingStateComparator().compare(o1, o2);
		};
	}
	
	protected Comparator<VALUE> getComparatorFor() {
		return null;
	}
	
	@Override
	public String getColumnName() {
		return name;
	}
	
	@Override
	public boolean isLongRunning() {
		return isLongRunning;
	}
	
	@Override
	public int getPreferredWidth() {
		return DEFAULT_PREFERRED_WIDTH;
	}
	
	@Override
	public int getMaxWidth() {
		return DEFAULT_MAX_WIDTH;
	}
	
	/**
	 * Copies the list under its lock, so fireColumnValueChangedFor iterates a snapshot outside the
	 * lock. Listeners added or removed in the meantime don't disturb a notification already in
	 * progress.
	 */
	private ColumnValueChangeListener<ELEMENT>[] getListeners() {
		synchronized(listeners) {
			return listeners.toArray((ColumnValueChangeListener<ELEMENT>[]) new ColumnValueChangeListener[listeners.size()]);
		}
	}
	
	protected void fireColumnValueChangedFor(ELEMENT element) {
		for(ColumnValueChangeListener<ELEMENT> l : getListeners()) {
			l.columnValueChanged(this, element);
		}
	}
	
	@Override
	public final void addChangeListener(ColumnValueChangeListener<ELEMENT> l) {
		synchronized (listeners) {
			listeners.add(l);
		}
	}
	
	@Override
	public AbstractAsynchronousRenderer<VALUE> getColumnRenderer() {
		return new DefaultRenderer<>();
	}
	
	@Override
	public AbstractAsynchronousRenderer<VALUE> getColumnEditor() {
		return getColumnRenderer();
	}
	
	@Override
	public final void removeChangeListener(ColumnValueChangeListener<ELEMENT> l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}
}
