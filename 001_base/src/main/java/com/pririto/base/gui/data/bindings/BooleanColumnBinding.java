package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.BooleanRenderer;
import com.pririto.base.gui.data.renderer.SelectionChangeListener;

import java.util.Comparator;

/**
 * {@link TableColumnBinding} that shows two boolean status (in single column) and
 * provide means to switch it by clicking on it.
 *
 * @param <ELEMENT> Type of single data set.
 */
public abstract class BooleanColumnBinding<ELEMENT> extends AbstractTableColumnBinding<ELEMENT, Boolean> implements
    SelectionChangeListener<ELEMENT> {
	public BooleanColumnBinding(String name) {
		// Not long-running, so values are read directly.
		super(name, false);
	}
	
	/**
	 * Does nothing by default, so user toggles are dropped unless a subclass overrides this.
	 */
	@Override
	public void userChangedValueFor(ELEMENT element, int index, Boolean newValue) {}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public AbstractAsynchronousRenderer<Boolean> getColumnRenderer() {
		return new BooleanRenderer<ELEMENT>(this);
	}
	
	@Override
	public boolean isSortable() {
		return true;
	}
	
	@Override
	protected Comparator<Boolean> getComparatorFor() {
	    // Natural Boolean order puts false before true. A null value throws NullPointerException.
	    return (final Boolean o1, final Boolean o2) -> o1.compareTo(o2);
	}

	@Override
	public int getPreferredWidth() {
		// Measures a fresh renderer and adds 4 pixels, e.g. a preferred width of 16 gives 20.
		return new BooleanRenderer<ELEMENT>(this).getPreferredSize().width + 4;
	}
}
