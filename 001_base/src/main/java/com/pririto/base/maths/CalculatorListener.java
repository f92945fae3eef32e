package com.pririto.base.maths;

/**
 * {@link CalculatorListener}s can be used to trigger functional operations
 * whenever new calculations have been made in an {@link IterativeCalculator}.
 */
public interface CalculatorListener {

	/**
	 * Invoked whenever new calculations where made.
	 * 
	 * @param iterativeCalculator
	 *            The changed {@link IterativeCalculator}.
	 */
	void newCalculations(IterativeCalculator iterativeCalculator);
}
