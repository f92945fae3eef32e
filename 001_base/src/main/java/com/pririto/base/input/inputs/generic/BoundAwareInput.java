package com.pririto.base.input.inputs.generic;

/**
 * This interface allows {@link Input}s to adjust their bounds on request.
 *
 */
public interface BoundAwareInput {
	/**
	 * Adjusts bounds only when asked; nothing is returned to the caller.
	 */
	public void adjustBounds();
}
