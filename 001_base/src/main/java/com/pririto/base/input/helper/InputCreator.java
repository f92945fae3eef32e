package com.pririto.base.input.helper;

import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.Value;

/**
 * Used by BuildLayoutFor to turn each value into the input placed on the panel.
 */
public interface InputCreator {
	/**
	 * Create Input for a value.
	 * @param value to create an input for
	 * @return Input for value
	 */
	Input createFor(Value value);
}
