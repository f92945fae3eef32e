package com.pririto.base.maths;

/**
 * Fuellt eine Luecke in der Klasse {@link Math}.
 */
public final class Mathematics {

	/**
	 * Privater Konstruktor.
	 */
	private Mathematics() {
	}

	/**
	 * Liefert den dekadischen Logarithmus einer Zahl.
	 * 
	 * @param value zahl
	 * @return double lg(zahl)
	 */
	public static double lg(double value) {
		// A change of base, which may be off in the last bit: 1000 gives 2.9999999999999996. Zero
		// gives -Infinity, and negative values give NaN.
		return Math.log(value) / Math.log(10.0);
	}

	/**
	 * Liefert das Vorzeichen des Werts.
	 * 
	 * @return -1, 0, 1 für value <0, 0, >0
	 */
	public static int signum(int value) {
		// Widening int to long cannot overflow.
		return signum((long) value);
	}

	/**
	 * Liefert das Vorzeichen des Werts.
	 * 
	 * @return -1, 0, 1 für value <0, 0, >0
	 */
	public static int signum(long value) {
		if (value > 0)
			return 1;
		if (value < 0)
			return -1;
		return 0;
	}

	/**
	 * Liefert das Vorzeichen des Werts.
	 * 
	 * @return -1, 0, 1 für value <0, 0, >0
	 */
	public static int signum(double value) {
		if (value > 0)
			return 1;
		if (value < 0)
			return -1;
		// NaN fails both comparisons and yields 0, as does -0.0.
		return 0;
	}
}
