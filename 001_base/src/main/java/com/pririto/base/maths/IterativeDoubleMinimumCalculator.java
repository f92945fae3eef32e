package com.pririto.base.maths;

import java.util.Optional;

/**
 * {@link IterativeDoubleMinimumCalculator} determines the minimum value and
 * calculates it iteratively.
 */
public class IterativeDoubleMinimumCalculator extends AbstractIterativeDoubleCalculator {

	private final double resetValue;
	private double minimumValue;

	/**
	 * Constructor for {@link IterativeDoubleMinimumCalculator} with the minimum
	 * value and {@link Double#MAX_VALUE} as reset value.
	 */
	public IterativeDoubleMinimumCalculator() {
		// Double.MAX_VALUE is the highest finite double, so any valid value replaces it.
		this(Double.MAX_VALUE);
	}

	/**
	 * Constructor for {@link IterativeDoubleMinimumCalculator} with a given
	 * reset value that is used if a {@link #reset()} operation gets invoked.
	 * Additionally this reset value is what the minimum value is at construction time.
	 * 
	 * @param resetValue The minimum value which is stored in {@link #minimumValue} at construction and reset time.
	 */
	public IterativeDoubleMinimumCalculator(double resetValue) {
		super();
		this.resetValue = resetValue;
		minimumValue = resetValue;
	}

	@Override
	protected void internalAddValue(double value) {
		// Only finite values arrive here, so Math.min never sees NaN.
		minimumValue = Math.min(minimumValue, value);
	}

	@Override
	protected void internalReset() {
		minimumValue = resetValue;
	}

	/**
	 * Gets the actual minimum value. If no values are added after creating this
	 * calculator or after a {@link #reset()} this value is the reset value.
	 * 
	 * @return The minimum value that was added so far.
	 */
	public double getMinimumValue() {
		// There is no value-count check, unlike the maximum calculator. With no values this
		// returns the reset value, Double.MAX_VALUE by default.
		return performSynchronized(() -> minimumValue);
	}

	/**
	 * Returns the actual minimum value. If no values are added after creating
	 * this calculator or after a {@link #reset()} the optional is empty.
	 * 
	 * @return The minimum value that was added so far or an empty optional.
	 */
	public Optional<Double> minimumValueIfCalculated() {
		// The empty optional tells "no values" apart from a genuine minimum equal to the reset
		// value.
		if (!hasValues()) {
			return Optional.empty();
		}

		return Optional.of(getMinimumValue());
	}
}
