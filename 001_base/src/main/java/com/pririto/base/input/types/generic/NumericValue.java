package com.pririto.base.input.types.generic;

/**
 * A numeric value that is bounded by an upper and lower bound (open or closed).
 */
public interface NumericValue extends Value {

	/**
	 * Returns whether or not the current value does have a lower bound
	 * 
	 * @return true if a lower bound is present
	 *         <p>
	 *         false otherwise
	 */
	public boolean hasLowerBound();

	/**
	 * Returns whether or not the current value does have an upper bound
	 * 
	 * @return true if a upper bound is present
	 *         <p>
	 *         false otherwise
	 */
	public boolean hasUpperBound();
}
