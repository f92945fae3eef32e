package com.pririto.base.maths;

/**
 * {@link IterativeDoubleGeometricMeanCalculator} calculates the geometric mean
 * iteratively. It follows the definition of the geometric mean as the positive
 * value x that makes the inequality <code>x^n &gt;= a_1 * ... * a_n</code> an
 * equation.
 */
public class IterativeDoubleGeometricMeanCalculator extends AbstractIterativeDoubleMeanCalculator {

	/**
	 * Constructor.
	 */
	public IterativeDoubleGeometricMeanCalculator() {
		super(1.0);
	}

	@Override
	protected void internalAddValue(double value) {
		double newMean = getAccumulation();
		// With n counting the new value: G_n = G_(n-1)^((n-1)/n) * x^(1/n). The first value gives
		// 1^0 * x = x. Values 2 then 8 give 2^0.5 * 8^0.5 = 4.
		newMean = Math.pow(newMean, (getValueCount() - 1.0) / getValueCount());
		newMean *= Math.pow(value, 1.0 / getValueCount());

		setAccumulation(newMean);
	}

	@Override
	public double getMeanValue() {
		return performSynchronized(() -> getAccumulation());
	}

}
