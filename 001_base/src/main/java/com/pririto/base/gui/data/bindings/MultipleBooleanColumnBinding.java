package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.MultipleBooleanRenderer;
import com.pririto.base.gui.data.renderer.MultipleSelectionChangeListener;

import java.util.Map;

/**
 * {@link TableColumnBinding} provides rendering of multiple, nested checkboxes
 * in a single column.
 *
 * @param <ELEMENT> Type of data set represented by row.
 * @param <ID> Type of identifier for the different boolean values.
 */
public abstract class MultipleBooleanColumnBinding<ELEMENT, ID extends DenotableIdentifier> extends
		AbstractTableColumnBinding<ELEMENT, Map<ID, Boolean>> implements MultipleSelectionChangeListener<ELEMENT, ID> {

	/**
	 * This single Iterable is handed to every renderer this binding creates.
	 */
	private final Iterable<ID> identifiers;

	protected MultipleBooleanColumnBinding(String name, Iterable<ID> identifiers) {
		super(name);
	    this.identifiers = identifiers;
    }

	@Override
	public MultipleBooleanRenderer<ELEMENT, ID> getColumnRenderer() {
		return new MultipleBooleanRenderer<ELEMENT, ID>(this, identifiers);
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public int getPreferredWidth() {
		// Builds a throwaway renderer just to measure it, then adds 4 pixels of padding.
		return getColumnRenderer().getPreferredSize().width + 4;
	}
}
