package com.pririto.base.maths;

/**
 * {@link IterativeDoubleMeanCalculator} calculates arithmetic mean iteratively
 * by adding the abstract accumulation function by the value in the order it got
 * the values.
 * 
 * The resulting calculation follows the loss-of-precession problem, too.
 */
public class IterativeDoubleMeanCalculator extends AbstractIterativeDoubleMeanCalculator {

	/**
	 * Constructor.
	 */
	public IterativeDoubleMeanCalculator() {
		super(0.0);
	}

	@Override
	protected void internalAddValue(double value) {
		// A plain running sum, so precision can be lost when large and small values are mixed.
		setAccumulation(getAccumulation() + value);
	}

	@Override
	public double getMeanValue() {
		// Values 1, 2 and 6 give 9 / 3 = 3.0. With no values this is 0.0 / 0, which gives NaN.
		return performSynchronized(() -> getAccumulation() / getValueCount());
	}
}
