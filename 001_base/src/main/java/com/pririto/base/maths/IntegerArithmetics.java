package com.pririto.base.maths;

/**
 * {@link IntegerArithmetics} are static mathematical helper methods to handle
 * basic math calculations with integers (check for positivity, etc.).
 */
public final class IntegerArithmetics {

	/**
	 * Hidden constructor.
	 */
	private IntegerArithmetics() {
	}

	/**
	 * Checks whether the value is less than zero.
	 *
	 * @param value The value to check.
	 * @return <code>true</code> if the value is less than zero. <code>false</code> otherwise.
	 */
	public static boolean isNegative(long value) {
		// int, short and byte arguments widen to long without loss, so these checks serve all
		// integer types.
		return 0L > value;
	}

	/**
	 * Checks whether the value is above zero.
	 *
	 * @param value The value to check.
	 * @return <code>true</code> if the value is greater than zero. <code>false</code> otherwise.
	 */
	public static boolean isPositive(long value) {
		// Zero counts as neither positive nor negative; isZero covers it.
		return 0L < value;
	}

	/**
	 * Checks whether the value is exactly zero (0).
	 *
	 * @param value The value to check.
	 * @return <code>true</code> if the value is exactly 0. <code>false</code> otherwise.
	 */
	public static boolean isZero(long value) {
		// Exact comparison, as no rounding can occur with long values.
		return 0L == value;
	}
}
