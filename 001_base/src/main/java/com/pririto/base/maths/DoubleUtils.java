package com.pririto.base.maths;

/**
 * {@link DoubleUtils} are utilities that work with {@link Double}s similar to
 * {@link Math#max(double, double)}.
 */
public final class DoubleUtils {

	/**
	 * Hidden constructor. 
	 */
	private DoubleUtils() {
	}

	/**
	 * Checks whether the <code>testedValue</code> is approximately equal to the
	 * <code>expectedValue</code> with a certain accepted delta
	 * <code>epsilon</code>. In other words: the <code>testedValue</code> must
	 * be in between the <code>expectedValue - epsilon</code> and the
	 * <code>expectedValue + epsilon</code> interval.
	 * 
	 * @param testedValue The tested value.
	 * @param expectedValue The expected value.
	 * @param epsilon The accepted delta to the expected value.
	 * @return <code>true</code> if the tested value is in between the specified interval. <code>false</code> otherwise.
	 */
	public static boolean areApproximatelyEqual(double expectedValue, double testedValue, double epsilon) {
		// Zero is allowed and demands exact equality; only negative epsilon is rejected. A NaN
		// epsilon passes this check.
		if (epsilon < 0) {
			throw new IllegalArgumentException("Epsilon must be positive: " + epsilon);
		}

		// Both bounds are inclusive: expected 5, tested 7, epsilon 2 gives true; epsilon 1.9 gives
		// false. Any NaN argument gives false.
		return expectedValue <= testedValue + epsilon && expectedValue >= testedValue - epsilon;
	}
}
