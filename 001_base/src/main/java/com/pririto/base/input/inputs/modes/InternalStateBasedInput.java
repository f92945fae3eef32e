package com.pririto.base.input.inputs.modes;

import com.pririto.base.input.inputs.generic.Input;

/**
 * Marks special {@link Input}s that hold an internal selected state.
 */
public interface InternalStateBasedInput extends Input {
	/**
	 * Reports whether the input is currently in its selected state.
	 */
	public boolean isSelected();
	/**
	 * Switches the internal selected state on or off.
	 */
	public void setSelected(boolean state);
}
