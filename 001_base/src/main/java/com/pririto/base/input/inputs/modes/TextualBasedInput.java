package com.pririto.base.input.inputs.modes;

/**
 * Input that references some state in textual representation.
 * 
 */
public interface TextualBasedInput {
	/**
	 * Returns the input's current state as text.
	 */
	public String getText();

	/**
	 * Shows the given text as the input's state.
	 */
	public void setInputText(String text);
}
