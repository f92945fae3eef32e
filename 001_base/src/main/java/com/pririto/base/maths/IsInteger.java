package com.pririto.base.maths;

/**
 * Capsulates the check for an exact value of a floating point value. The
 * {@link IsInteger} is like {@link #value(double)} instead.
 */
public final class IsInteger {

	/**
	 * Hidden constructor.
	 */
	private IsInteger() {
	}

	/**
	 * Checks whether a <code>double</code> is an exact integer value.
	 * 
	 * @param value
	 *            The value to check.
	 * @return <code>true</code> if the given <code>value</code> is an integer.
	 *         <code>false</code> otherwise.
	 */
	public static boolean value(double value) {
		// 2.5 rounds to 3 and gives false. NaN and infinities give false, and so do integral
		// values beyond the long range, where Math.round saturates.
		return value == Math.round(value);
	}
}
