package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.IconBasedMultipleBooleanRenderer;
import com.pririto.base.gui.data.renderer.MultipleSelectionChangeListener;

import java.util.Map;

/**
 * {@link TableColumnBinding} provides rendering of multiple, nested booleans
 * using icons for display and editing.
 *
 * @param <ELEMENT> Type of data set represented by row.
 * @param <ID> Type of identifier for the different boolean values.
 */
public abstract class MultipleBooleanIconBasedColumnBinding<ELEMENT, ID extends DenotableIdentifier> extends
		AbstractTableColumnBinding<ELEMENT, Map<ID, Boolean>> implements MultipleSelectionChangeListener<ELEMENT, ID> {

	private final Iterable<ID> identifiers;
	/**
	 * Icon sets keyed by identifier, passed unchanged to every renderer.
	 */
	private final Map<ID, IconBasedMultipleBooleanRenderer.BooleanStateIcons> icons;

	protected MultipleBooleanIconBasedColumnBinding(String name, Iterable<ID> identifiers,
	        Map<ID, IconBasedMultipleBooleanRenderer.BooleanStateIcons> icons) {
		super(name);
	    this.identifiers = identifiers;
	    // Stores references to the given collections.
	    this.icons = icons;
    }

	@Override
	public IconBasedMultipleBooleanRenderer<ELEMENT, ID> getColumnRenderer() {
		return new IconBasedMultipleBooleanRenderer<ELEMENT, ID>(this, identifiers, icons);
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public int getPreferredWidth() {
		// Builds a throwaway renderer to measure it and adds 4 pixels. A renderer 40 wide gives
		// 44.
		return getColumnRenderer().getPreferredSize().width + 4;
	}
}
