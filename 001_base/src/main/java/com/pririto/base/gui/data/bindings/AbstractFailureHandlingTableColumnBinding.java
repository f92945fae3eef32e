package com.pririto.base.gui.data.bindings;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Convenience {@link AbstractTableColumnBinding} for columns whose value retrieval might fail.
 * It holds an {@link I18NResolvable} text to show for invalid values.
 *
 * @param <E> The type of the {@link ListValue}s elements (e.g. Identity) ("E" stands to emphasize, that it is an element)
 * @param <V> The type of the retrieved value
 */
public abstract class AbstractFailureHandlingTableColumnBinding<E, V> extends AbstractTableColumnBinding<E, V> {
	/**
	 * Shown instead of a value whose retrieval failed. Defaults to a new EmptyText.
	 */
	private final I18NResolvable invalidValueText;
	
	/**
	 * Constructors chain to the last one. Omitted arguments default to DEFAULT_LONG_RUNNING and a
	 * new EmptyText.
	 */
	public AbstractFailureHandlingTableColumnBinding(String name) {
		this(name, DEFAULT_LONG_RUNNING);
	}
	
	public AbstractFailureHandlingTableColumnBinding(String name, boolean isLongRunning) {
		this(name, isLongRunning, new EmptyText());
	}
	
	public AbstractFailureHandlingTableColumnBinding(String name, I18NResolvable invalidValueText) {
		this(name, DEFAULT_LONG_RUNNING, invalidValueText);
	}
	
	public AbstractFailureHandlingTableColumnBinding(String name, boolean isLongRunning, I18NResolvable invalidValueText) {
		// isLongRunning decides whether BindingTableModel loads this column's values in the
		// background.
		super(name, isLongRunning);
		this.invalidValueText = invalidValueText;
	}
	
	/**
	 * @return The text to show in case of an invalid value.
	 */
	protected I18NResolvable getInvalidValueText() {
		return invalidValueText;
	}
}
