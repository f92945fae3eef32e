package com.pririto.base.maths;

import com.pririto.base.i18n.I18NObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IterativeCalculator}s can be used to calculate values iteratively.
 * Other than just adding all values at once using several calculations they
 * directly calculate certain values while new values are added. At any time
 * after the {@link IterativeCalculator} gets new values you can obtain (a) the
 * mean value, (b) maximum value or (c) minimum value. (Those results have to be
 * calculated to some degree directly after a value is added.)
 */
public class IterativeCalculator extends I18NObject {

	/**
	 * The three delegates each keep their own count and lock; mean, maximum and minimum are read
	 * from them independently.
	 */
	private final AbstractIterativeDoubleMeanCalculator meanValue;
	private final IterativeDoubleMaximumCalculator maximumValue;
	private final IterativeDoubleMinimumCalculator minimumValue;
	private final List<CalculatorListener> calculatorListenerList;
	private final String denotation;
	/**
	 * This count is separate from the delegates' counts and is guarded by this calculator's lock.
	 */
	private int valueCount;

	/**
	 * Constructor.
	 */
	public IterativeCalculator() {
		this("");
	}

	/**
	 * Constructor for {@link IterativeCalculator} with a given denotation that
	 * is displayed with the results (in {@link #toString()}).
	 * 
	 * @param denotation The denotation that is displayed with the calculation results (e. g. "simulation step time").
	 */
	public IterativeCalculator(String denotation) {
		// The default mean is the arithmetic one.
		this(denotation, new IterativeDoubleMeanCalculator());
	}

	/**
	 * Constructor for {@link IterativeCalculator} with a given denotation that
	 * is displayed with the results (in {@link #toString()}).
	 * 
	 * @param denotation The denotation that is displayed with the calculation results (e. g. "simulation step time").
	 */
	public IterativeCalculator(String denotation, AbstractIterativeDoubleMeanCalculator meanValueCalculator) {
		super();

		this.denotation = denotation;
		// The list also serves as the lock for adding, removing and notifying listeners.
		calculatorListenerList = new ArrayList<CalculatorListener>();

		meanValue = meanValueCalculator;
		valueCount = 0;
		maximumValue = new IterativeDoubleMaximumCalculator();
		minimumValue = new IterativeDoubleMinimumCalculator();
	}

	/**
	 * Adds a {@link CalculatorListener} to this {@link IterativeCalculator}.
	 * 
	 * @param l The {@link CalculatorListener} that should be added.
	 */
	public void addCalculatorListener(CalculatorListener l) {
		// Null listeners are ignored, so notifyNewCalculations never meets a null entry.
		if (l != null) {
			synchronized (calculatorListenerList) {
				calculatorListenerList.add(l);
			}
		}
	}

	/**
	 * Removes a {@link CalculatorListener} from this {@link IterativeCalculator}.
	 * 
	 * @param l The {@link CalculatorListener} that should be removed.
	 */
	public void removeCalculatorListener(CalculatorListener l) {
		if (l != null) {
			synchronized (calculatorListenerList) {
				// The same listener may be added more than once; this removes only the first
				// matching registration.
				calculatorListenerList.remove(l);
			}
		}
	}

	/**
	 * Notifies all {@link CalculatorListener}s about new calculations.
	 */
	protected void notifyNewCalculations() {
		// Listeners run on the adding thread while this lock is held. They must not add or remove
		// listeners of this calculator during the call, because the list is being iterated.
		synchronized (calculatorListenerList) {
			for (CalculatorListener l : calculatorListenerList) {
				l.newCalculations(this);
			}
		}
	}

	public String getDenotation() {
		return denotation;
	}

	/**
	 * Adds an additional value for the calculation.
	 * 
	 * @param value The value that should be added to the calculation.
	 */
	public void addValue(double value) {
		// The validity check is repeated here so valueCount and listener notification only react
		// to values the delegates accept.
		if (AbstractIterativeDoubleCalculator.isValidValue(value)) {
			synchronized (this) {
				valueCount++;

				meanValue.addValue(value);
				maximumValue.addValue(value);
				minimumValue.addValue(value);
			}

			// Listeners are notified once per accepted value, after all three delegates hold it.
			notifyNewCalculations();
		}
	}

	/**
	 * Gets the mean value of all added values.
	 * 
	 * @return The mean value of all added values.
	 */
	public final double getMeanValue() {
		return meanValue.getMeanValue();
	}

	/**
	 * Gets the maximum of all values that were added to this calculator.
	 * 
	 * @return The maximum value of all added values.
	 */
	public final double getMaximumValue() {
		// With no values added this is NaN.
		return maximumValue.getMaximumValue();
	}

	/**
	 * Gets the minimum of all values that were added to this calculator.
	 * 
	 * @return the minimum value of all added values.
	 */
	public final double getMinimumValue() {
		// With no values added this is Double.MAX_VALUE, the minimum calculator's reset value, not
		// NaN.
		return minimumValue.getMinimumValue();
	}

	/**
	 * Gets the number of values that have been added to this calculator. If no
	 * value has been added <code>0</code> is returned of course.
	 * 
	 * @return The number of values that have been added to this calculator.
	 */
	public final synchronized int getValueCount() {
		return valueCount;
	}

	@Override
	public String toString() {
		// The text receives its parameters in the order denotation, minimum, mean, maximum.
		return getI18N().getParametrizedText("IterativeCalculator.toString", getDenotation(), getMinimumValue(), getMeanValue(), getMaximumValue());
	}
}
