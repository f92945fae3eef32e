package com.pririto.base.application.progress;

import com.pririto.base.maths.Mathematics;
import com.pririto.base.maths.Percent;
import com.pririto.base.system.Base;

import java.text.DecimalFormat;

/**
 * This kind of delay works with float values. The floats are multiplied with a resolution factor to be stored as
 * integer values and divided by this factor when read back. Furthermore this class provides formatted output that
 * includes the percentage of this object.
 */
public class ContinousDelay extends AbstractDelay {

	/**
	 * In order to make the resolution better this attribute is multiplied to every set or get method. This way it's
	 * possible to express floats with a certain resolution. The default precision is two values after decimal point.
	 * 
	 * @see #percentageFormatter
	 */
	private final double resolutionFactor;

	/**
	 * This format takes the resolution factor into account and shows as many decimal places as the resolution
	 * allows.
	 */
	private final DecimalFormat percentageFormatter;

	/**
	 * Creates a new instance of this class. The title and description should be given.
	 * 
	 * @param title
	 *            The title of this work item.
	 * @param description
	 *            The description for this work item.
	 * @param maximalValue
	 *            The value that describes the end of this work. Every smaller value is used to express
	 *            percentual progress.
	 * @see #ContinousDelay(String, String, double, double, double)
	 * @see #ContinousDelay(String, String, double, double)
	 */
	public ContinousDelay(String title, String description, double maximalValue) {
		// The minimum is 0, so the progress also starts at 0.
		this(title, description, 0, maximalValue);
	}

	/**
	 * Creates a new instance of this class. The title and description should be given. When using this constructor the
	 * minimal value is used as start value for value processing.
	 * 
	 * @param title
	 *            The title of this work item.
	 * @param description
	 *            The description for this work item.
	 * @param minimalValue
	 *            Given a value that is less than the maximal value this value marks the beginning of this delay.
	 * @param maximalValue
	 *            The value that describes the end of this work. Every smaller value is used to express percentual
	 *            progress.
	 * @see #ContinousDelay(String, String, double, double, double)
	 */
	public ContinousDelay(String title, String description, double minimalValue, double maximalValue) {
		this(title, description, minimalValue, minimalValue, maximalValue);
	}

	/**
	 * Creates a new instance of this class. The title and description should be given. The constructor permits to start
	 * this work item at a certain point between minimal and maximal value.
	 * 
	 * @param title
	 *            The title of this work item.
	 * @param description
	 *            The description for this work item.
	 * @param minimalValue
	 *            Given a value that is less than the maximal value this value marks the beginning of this delay.
	 * @param actualValue
	 *            The actual progress value.
	 * @param maximalValue
	 *            The value that describes the end of this work. Every smaller value is used to express percentual
	 *            progress.
	 */
	public ContinousDelay(String title, String description, double minimalValue, double actualValue, double maximalValue) {
		super(title, description, false, true, false, true);
		// This must be assigned before the range is set below, since every conversion multiplies
		// by it.
		this.resolutionFactor = 100;
		// The formatter depends on the factor, so it is built right after the factor is known.
		this.percentageFormatter = getDecimalFormatFor(this.resolutionFactor);
		// Doubles become ints by multiplying and rounding to the nearest unit: 12.345 becomes
		// 1234 and 0.29 becomes 29, reading back as 12.34 and 0.29. Values outside the int range saturate at
		// Integer.MAX_VALUE or MIN_VALUE, which here means beyond about 21474836.47. The bounds
		// are widened to the start value.
		setRangeProperties((int) Math.rint(actualValue * this.resolutionFactor), 0, (int) Math.rint(minimalValue * this.resolutionFactor),
				(int) Math.rint(maximalValue * this.resolutionFactor), getValueIsAdjusting());
	}

	/**
	 * Sets the actual value of this delay to the given value.
	 * 
	 * @param progressValue
	 *            The new progresses value.
	 */
	public void setProgressValue(double progressValue) {
		// This rounds to the nearest unit, and a value outside the bounds widens them
		// instead of being rejected.
		setValue((int) Math.rint(progressValue * this.resolutionFactor));
	}

	/**
	 * Delivers the actual progress value as calculated float value.
	 * 
	 * @return The actual progress value. This value is automatically calculated and built out of the int values returned
	 *         by {@link AbstractDelay#getValue()}.
	 */
	public double getProgressValue() {
		// This divides by the factor, so 1234 gives 12.34.
		return getValue() / this.resolutionFactor;
	}

	/**
	 * Creates a decimal format with as many decimal places as the decimal logarithm of the resolution factor.
	 * 
	 * @param resolutionFactor
	 *            The factor in its decimal power version, e.g. 100.0 leads to two decimal places.
	 * @return A decimal format that can be used for presenting formatted values.
	 */
	private static DecimalFormat getDecimalFormatFor(final double resolutionFactor) {
		// The rounded count sets the number of zeros after the point; a count of 2 gives the
		// pattern "0.00".
		int decimalPlacesCount = (int) Math.round(Mathematics.lg(resolutionFactor));
		StringBuffer format = new StringBuffer();
		format.append("0.");
		for (int i = 0; i < decimalPlacesCount; i++) {
			format.append("0");
		}
		return new DecimalFormat(format.toString());
	}

	/**
	 * This method returns just the percentage of this delay object.
	 * 
	 * @see com.pririto.base.application.progress.AbstractDelay#getProgressText()
	 */
	@Override
	public String getProgressText() {
		// The percentage is scaled to 0..100, so 0.1234 is formatted as 12.34. The decimal
		// separator follows the default locale of DecimalFormat.
		return Base.getTextContent().getParametrizedText("ContinousDelay.message",
				new Object[] { this.percentageFormatter.format(getProcessedPercentage() * Percent.percentageFactor) });
	}
}
