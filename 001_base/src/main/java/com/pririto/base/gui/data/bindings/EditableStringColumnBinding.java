package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.StringEditorRenderer;

/**
 * {@link TableColumnBinding} that provides a {@link String} value direct editing
 * in the table.
 *
 * @param <ELEMENT> Type of data set represented by row.
 */
public abstract class EditableStringColumnBinding<ELEMENT> extends AbstractTableColumnBinding<ELEMENT, String> implements
		CellEditedListener<ELEMENT, String> {
	private final StringEditorRenderer<ELEMENT> stringEditorRenderer;
	
	protected EditableStringColumnBinding(final String name) {
		super(name);
		// A single editor serves every getColumnEditor call. The binding passes itself so that
		// edits reach valueChanged.
		stringEditorRenderer = new StringEditorRenderer<ELEMENT>(this);
	}

	@Override
	public final boolean isEditable() {
		return true;
	}

	@Override
	public AbstractAsynchronousRenderer<String> getColumnEditor() {
		return stringEditorRenderer;
	}
}
