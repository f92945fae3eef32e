package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.input.datatypes.ValueBound;
import com.pririto.base.input.global.GlobalInputFrameworkOptions;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

import org.jscience.physics.amount.Amount;

/**
 * Holds one amount in a single fixed unit. Input text is parsed as a plain number in that unit,
 * and bounds are checked against that number.
 */
public class QuantityValue<Q extends Quantity> extends ValueBase {

	// internal fields
	private final Unit<Q> unit;
	private Amount<Q> value;
	private DecimalFormat formatter;
	private final List<ValueBound> bounds;

	// public methods

	/**
	 * Constructor for QuantityValue. The given <var>unit</var> is the one physical unit which parses and realizes all numbers
	 * that are entered.
	 * 
	 * @param information
	 *            The information that describe the value. Must not be <code>null</code>
	 * @param unit
	 *            The unit to be assumed for the value. Must not be <code>null</code>
	 * @param initialValue
	 *            The initial value
	 * @throws IllegalArgumentException
	 *             Thrown, when <var>unit</var> is null.
	 */
	public QuantityValue(ValueInformation information, Unit<Q> unit, Amount<Q> initialValue) throws IllegalArgumentException {
		// Java requires the super call first, so the base class receives the initial value before
		// a null unit is rejected.
		super(information, initialValue);
		if (null == unit)
			throw new IllegalArgumentException(
					"Sorry, QuantityValue needs an unit to perform sane (it was null).");
		this.unit = unit;
		value = initialValue;
		// English symbols keep '.' as the decimal separator, which matches Double.parseDouble in
		// parseFromInput. Up to 13 fraction digits are kept and trailing zeros are dropped: 2.50
		// gives "2.5" and 3.0 gives "3".
		formatter = new DecimalFormat("0.#############", new DecimalFormatSymbols(Locale.ENGLISH));
		bounds = new ArrayList<ValueBound>();
	}

	/**
	 * Constructor for QuantityValue. The given <var>unit</var> is the one physical unit which parses and realizes all numbers
	 * that are entered.
	 * 
	 * @param information
	 *            The information that describe the value. Must not be <code>null</code>
	 * @param unit
	 *            The unit to be assumed for the value. Must not be <code>null</code>
	 * @param initialValue
	 *            The initial value represented as a raw floating-point value in the supplied unit. Can be <code>null</code> for an
	 *            empty QuantityValue
	 * @throws IllegalArgumentException
	 *             Thrown, when <var>unit</var> is null.
	 */
	public QuantityValue(ValueInformation information, Unit<Q> unit, Double initialValue) throws IllegalArgumentException {
		// A null Double becomes a null Amount, which is an empty QuantityValue.
		this(information, unit, getAmountFor(initialValue, unit));
	}

	private static <Q extends Quantity> Amount<Q> getAmountFor(Double initialValue, Unit<Q> unit) {
		if (null == initialValue) {
			return null;
		}
		return Amount.valueOf(initialValue.doubleValue(), unit);
	}

	/**
	 * Adds a specific bound that each value needs to fulfil to be valid.
	 */
	public void addValueBounds(ValueBound... valueBounds) {
		synchronized (bounds) {
			Collections.addAll(bounds, valueBounds);
		}
	}

	/**
	 * Removes a specific bound that each value needs to fulfil to be valid.
	 * 
	 */
	public void removeValueBounds(ValueBound... valueBounds) {
		synchronized (bounds) {
			for (ValueBound valueBound : valueBounds) {
				bounds.remove(valueBound);
			}
		}
	}

	/**
	 * Gets the bounds any value in the system must fulfil to be valid.
	 */
	public ValueBound[] getValueBounds() {
		synchronized (bounds) {
			// Returns a snapshot, so callers can iterate the bounds without holding the lock while
			// other threads add or remove bounds.
			return bounds.toArray(new ValueBound[bounds.size()]);
		}
	}

	@Override
	@Deprecated
	public Input createNaturalInput() {
		return new TextfieldInput(this);
	}
	
	@Override
	public Input createNaturalInput(InputFactory factory) {
		return factory.getTextfieldInputFor(this);
	}

	@Override
	protected String getCurrentValueRepresentation() {
		return this.getFormattedValue();
	}

	@Override
	public String getRestrictionDescription() {
		StringBuilder result = new StringBuilder();

		result.append(Localisation.getLocalizedString("value.quantity.input.description"));
		for (ValueBound valueBound : getValueBounds()) {
			if (null != valueBound)
				result.append(valueBound.getDescription());
		}
		return result.toString();
	}

	/**
	 * Formats the underlying number to a string using the current formatter.
	 */
	protected String getFormattedValue() {
		return getFormattedValueFor(this.getValue());
	}
	
	/**
	 * Formats the given amount to a string using the current formatter.
	 */
	protected String getFormattedValueFor(Amount<Q> toFormat) {
		if (null == toFormat )
			return "";
		// The amount is converted into this value's unit before formatting. For example, 1500 m
		// shown with a km unit formats as "1.5".
		return this.getFormatter().format(toFormat.doubleValue(this.getUnit()));
	}

	/**
	 * Gets the current formatter used to format the value holded by an QuantityValue.
	 */
	protected DecimalFormat getFormatter() {
		return formatter;
	}

	/**
	 * Sets the formatter used to format the value holded by an QuantityValue. It is an error to supply
	 * <code>null</code> as a formatter.
	 */
	public void setFormatter(DecimalFormat formatter) {
		this.formatter = formatter;
	}

	/**
	 * Gets the unit this value will be supplied with.
	 */
	protected Unit<Q> getUnit() {
		return unit;
	}

	@Override
	public String getTextualValue() {
		return getFormattedValue();
	}
	
	@Override
	public String getUnitString() {
		return getUnit().toString();
	}

	@Override
	protected Iterable<ValidationResult> internalValidation() {

		try {
			// Text that cannot be parsed is reported before any bound is tested.
			if (!isInputTextParseable())
				return new SingleElementIterable<ValidationResult>(new InvalidInputResult(getSource(),
						Localisation.getLocalizedText("value.double.error.invalidInput")));

			Double currentValue = getNumericValue();
			// Bounds are tested against the number in this value's unit. Only the first failing
			// bound is reported.
			ValueBound exceededValueBound = getExceededValueBound(currentValue);
			if (null != exceededValueBound)
				return new SingleElementIterable<ValidationResult>(new InvalidInputResult(getSource(), new DirectText(
						Localisation.getLocalizedString("value.error.rangeExceeded") + exceededValueBound.getDescription())));

			return new SingleElementIterable<ValidationResult>(new ValidInputResult(getSource()));
		}
		catch (NumberFormatException e) {
			Parameter.isPresent(e);
			return new SingleElementIterable<ValidationResult>(new InvalidInputResult(getSource(),
					Localisation.getLocalizedText("value.double.error.invalidInput")));
		}
	}

	private ValueBound getExceededValueBound(Double testedValue) {
		for (ValueBound valueBound : getValueBounds()) {
			// Null entries are skipped because addValueBounds does not filter them out.
			if (null != valueBound && !valueBound.isValueInRange(testedValue))
				return valueBound;
		}
		return null;
	}

	/**
	 * Sets the value.
	 */
	public void setValue(Amount<Q> newValue) {
		// A null is ignored, so setValue cannot clear the value. The previous amount and text stay
		// unchanged.
		if (null == newValue)
			return;
		this.value = newValue;
		// The amount is written back as text. The next getValue reparses this text, so the amount
		// is limited to the formatter's precision.
		setInputText(this.getFormattedValueFor(value));
	}
	
	/**
	 * Gets the current value.
	 */
	public Amount<Q> getValue() {
		// When a source is attached, its text wins over the stored amount. Unparseable text keeps
		// the last amount.
		resynchronizeWithInput();
		return value;
	}

	/**
	 * Resynchronizes with the value written in the source. Please use with caution and when you know what you're doing!
	 */
	protected void resynchronizeWithInput() {
		if (hasSource()) {
			try {
				// A missing source is signalled as a NumberFormatException, so it is swallowed
				// like bad text and leaves the value unchanged.
				ensureSource();
				value = parseFromInput();
			}
			catch (NumberFormatException e) {
				swallow(e);
			}
		}
	}

	/**
	 * Internal validation helper
	 */
	protected boolean isInputTextParseable() {
		try {
			parseFromInput();
			return true;
		}
		catch (NumberFormatException e) {
			Parameter.isPresent(e);
			return false;
		}
	}

	/**
	 * Internal parsing helper
	 */
	protected Amount<Q> parseFromInput() throws NumberFormatException {
		// Double.parseDouble trims surrounding whitespace, rejects empty text and accepts only '.'
		// as the decimal separator.
		return Amount.valueOf(Double.parseDouble(retrieveParseableSourceText()), this.getUnit());
	}

	/**
	 * Internal source ensuring
	 */
	private void ensureSource() throws NumberFormatException {
		if (null == getSource())
			throw new NumberFormatException(Localisation.getLocalizedString("errormessage.noboundinput"));
	}

	/**
	 * Internal helper to retrieve a parseable source text from the input and convert it if
	 * {@link GlobalInputFrameworkOptions#isCommaConversionEnabled()} is set.
	 */
	protected String retrieveParseableSourceText() {
		String textualRepresentation = getSource().getText();
		if (GlobalInputFrameworkOptions.isCommaConversionEnabled()) {
			// Every comma becomes a dot: "1,5" gives "1.5", but "1,000.5" gives "1.000.5", which
			// fails to parse.
			textualRepresentation = textualRepresentation.replace(',', '.');
		}
		return textualRepresentation;
	}

	/**
	 * Internal auto-unboxing value getter. Always retrieved from input.
	 */
	private Double getNumericValue() {
		resynchronizeWithInput();
		return value.doubleValue(this.getUnit());
	}

	/** internal exception ignore and comment method */
	@SuppressWarnings("unused")
	private void swallow(Throwable e) {
		e.hashCode(); // just you know, to be here
	}
}
