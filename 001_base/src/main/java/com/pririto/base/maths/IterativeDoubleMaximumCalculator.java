package com.pririto.base.maths;

import java.util.Optional;

/**
 * {@link IterativeDoubleMaximumCalculator} determines the maximum value.
 */
public class IterativeDoubleMaximumCalculator extends AbstractIterativeDoubleCalculator {

	private final double resetValue;
	private double maximumValue;

	/**
	 * Constructor.
	 */
	public IterativeDoubleMaximumCalculator() {
		// -Double.MAX_VALUE is the lowest finite double, so any valid value replaces it.
		// Double.MIN_VALUE would be the smallest positive double.
		this(-Double.MAX_VALUE);
	}

	/**
	 * Constructor with a reset value for the {@link #getMaximumValue()}.
	 * 
	 * @param resetValue The maximum value that is the reset value.
	 */
	public IterativeDoubleMaximumCalculator(double resetValue) {
		super();
		this.resetValue = resetValue;
		maximumValue = resetValue;
	}

	@Override
	protected void internalAddValue(double value) {
		// Only finite values arrive here, so Math.max never sees NaN.
		maximumValue = Math.max(maximumValue, value);
	}

	@Override
	protected void internalReset() {
		maximumValue = resetValue;
	}

	/**
	 * Gets the maximum value added so far. If no values are present then
	 * {@link Double#NaN} is returned.
	 * 
	 * @return The maximum value of all added values or {@link Double#NaN} if no values where added.
	 */
	public double getMaximumValue() {
		return performSynchronized(() -> {
			// Returns NaN whatever the reset value is; the minimum calculator returns its reset
			// value instead.
			if (getValueCount() == 0) {
				return Double.NaN;
			}

			return maximumValue;
		});
	}

	/**
	 * Return the {@link Optional#ofNullable(Object) optional} maximum value. If
	 * there is no maximum value calculated so far (no values added) the
	 * optional is empty.
	 * 
	 * @return the maximum value.
	 * 
	 * @see #hasValues()
	 */
	public Optional<Double> maximumValueIfCalculated() {
		if (!hasValues()) {
			return Optional.empty();
		}

		return Optional.of(getMaximumValue());
	}
}
