package com.pririto.base.maths;

import java.util.Optional;

/**
 * {@link AbstractIterativeDoubleMeanCalculator} is the base class for all mean
 * calculators. It gets invoked with 
 * {@link #internalAddValue(double)} (see {@link AbstractIterativeDoubleCalculator})
 * and allows to calculate some value that can be used to get
 * the mean value (see {@link #getMeanValue()}).
 */
public abstract class AbstractIterativeDoubleMeanCalculator extends AbstractIterativeDoubleCalculator {

	/**
	 * Kept so internalReset can restore the start value, e.g. 0.0 for the running sum or 1.0 for
	 * the running geometric mean.
	 */
	private final double initialAccumulation;
	private double accumulation;

	/**
	 * Constructor.
	 * 
	 * @param initialAccumulation
	 *            The initial value for the accumulation.
	 */
	protected AbstractIterativeDoubleMeanCalculator(double initialAccumulation) {
		super();
		this.initialAccumulation = initialAccumulation;
		accumulation = initialAccumulation;
	}

	/**
	 * Gets the accumulated value. Please note that this is no stable value to
	 * use while adding new values but it can be used to calculate the next
	 * accumulation value.
	 * 
	 * @return The actual accumulation.
	 */
	protected final double getAccumulation() {
		// Takes no lock itself; the shown subclasses call it only inside internalAddValue or a
		// performSynchronized supplier.
		return accumulation;
	}

	protected final void setAccumulation(double accumulation) {
		this.accumulation = accumulation;
	}

	@Override
	protected abstract void internalAddValue(double value);

	@Override
	protected final void internalReset() {
		// Final so no subclass can skip restoring the initial accumulation; it runs under the
		// reset lock.
		accumulation = initialAccumulation;
	}

	/**
	 * Gets (or calculates) the mean value based on the add values. Please note:
	 * This method may perform heavy calculations.
	 * 
	 * @return The mean value based on the added values.
	 */
	public abstract double getMeanValue();

	/**
	 * Returns an optional mean value. If there is no mean value calculated (e.
	 * g. no values added so far) the optional is empty.
	 * 
	 * @return The mean value.
	 * 
	 * @see #hasValues()
	 */
	public Optional<Double> meanValueIfCalculated() {
		// Checked first because getMeanValue has no such guard; the arithmetic mean of no values
		// is 0.0 / 0, which gives NaN.
		if (!hasValues()) {
			return Optional.empty();
		}

		return Optional.of(getMeanValue());
	}
}
