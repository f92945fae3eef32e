package com.pririto.base.input.inputs.generic;

/**
 * A generic way to get a representation of an {@link Input}.
 *
 */
public interface InputProvider {
	/**
	 * Lets an object hand out its Input without being one itself.
	 */
	public Input getInput();
}
