package com.pririto.base.gui.data.bindings;

/** Object that identifies something via a string denotation. */
public interface DenotableIdentifier {
	/**
	 * Text that names the identified item.
	 */
	public String getDenotation();
}
