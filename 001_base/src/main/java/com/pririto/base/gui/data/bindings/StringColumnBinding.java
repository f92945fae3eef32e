/*
 * Text column binding on the failure-handling base binding, sortable without regard to letter
 * case.
 */
package com.pririto.base.gui.data.bindings;

import com.pririto.base.i18n.model.I18NResolvable;

import java.util.Comparator;

/**
 * {@link TableColumnBinding} adds simple rendering of text.
 *
 * @param <E> Type of data set representing a row.
 */
public abstract class StringColumnBinding<E> extends AbstractFailureHandlingTableColumnBinding<E, String> {
	public StringColumnBinding(String name) {
		// The single-argument form fixes the binding as not long-running.
		super(name, false);
	}

	public StringColumnBinding(String name, boolean isLongRunning) {
		super(name, isLongRunning);
	}

	public StringColumnBinding(String name, boolean isLongRunning,
	        I18NResolvable invalidValueTextId) {
	    super(name, isLongRunning, invalidValueTextId);
	}

	@Override
	public boolean isSortable() {
	    return true;
	}
	
	@Override
	protected Comparator<String> getComparatorFor() {
	    // Case is ignored, so "apple" and "Apple" compare as 0 and have no fixed order between
	    // them.
	    return (final String o1, final String o2) -> o1.compareToIgnoreCase(o2);
	}
}
