package com.pririto.base.maths;

/**
 * {@link IterativeDoubleDeviationCalculator} calculates the deviation of the
 * added values iteratively.
 */
public class IterativeDoubleDeviationCalculator extends AbstractIterativeDoubleCalculator {

	private final double initialValue;
	private double variance;
	private double deviation;
	private IterativeDoubleMeanCalculator meanCalculator;

	/**
	 * Constructor.
	 */
	public IterativeDoubleDeviationCalculator() {
		super();
		initialValue = 0.0;
		// initialValue must be assigned before this call. The method is final, so calling it from
		// the constructor cannot reach a subclass override.
		internalReset();
	}

	@Override
	protected void internalAddValue(double value) {
		// The old mean is read before adding. With no earlier values it is 0.0 / 0 = NaN, so the
		// update below is skipped and the variance stays 0.
		final double oldMeanValue = getMeanValue();
		meanCalculator.addValue(value);

		if (!Double.isNaN(oldMeanValue)) {
			// Population variance, with n counting the new value: var_n = (n-1)/n*var + x²/n +
			// (n-1)/n*oldMean² - mean². Values 2 then 4 give 0 + 8 + 2 - 9 = 1.
			variance *= (double) (getValueCount() - 1) / getValueCount();
			variance += 1.0 / getValueCount() * value * value;
			variance += (double) (getValueCount() - 1) / getValueCount() * oldMeanValue * oldMeanValue;
			variance -= getMeanValue() * getMeanValue();
		}

		// The deviation is calculated on every added value, so reading it only
		// returns the stored result.
		deviation = Math.sqrt(variance);
	}

	@Override
	protected final void internalReset() {
		variance = initialValue;
		deviation = Math.sqrt(variance);
		meanCalculator = new IterativeDoubleMeanCalculator();
	}

	public double getMeanValue() {
		return performSynchronized(() -> meanCalculator.getMeanValue());
	}

	public double getDeviation() {
		return performSynchronized(() -> deviation);
	}
}
