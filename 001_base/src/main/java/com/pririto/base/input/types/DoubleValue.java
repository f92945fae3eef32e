package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.input.datatypes.DoubleValueRange;
import com.pririto.base.input.global.GlobalInputFrameworkOptions;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.NumericValue;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.EmptyValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import java.text.DecimalFormat;
import java.text.ParsePosition;

/**
 * This class represents a double value typed in by the user and stores and
 * validates it. It therefore offers two range borders against the value is
 * validated. If comma conversion is enabled globally, ',' is accepted as
 * floating point seperator as well.
 * 
 * @ingroup SupportingElements
 * 
 */
public class DoubleValue extends ValueBase implements NumericValue {
    /**
     * Range checks, bound queries and the texts of the range descriptions all go to this object.
     * It is fixed at construction.
     */
    private final DoubleValueRange bounds;

    /**
     * Defines the format used for input and output of this value.
     */
    private DecimalFormat formatter = null;

    /** The SI unit in which we deal with the values here. */
    private final String unitString;

    /**
     * Stores the last read value, to return a possibly null or invalid input.
     */
    private Double lastValue;

    /**
     * This constructor creates a new Double value with the standards ranges and
     * value equal to 0 (zero).
     */
    public DoubleValue() {
        // Chains down to the main constructor with the default range, no original value and no
        // explicit unit.
        this(new EmptyValueInformation());
    }

    /**
     * This constructor creates a new Double value with the standards ranges and
     * value equal to 0 (zero).
     * 
     * @param valueInformation
     *            The Information about this value.
     */
    public DoubleValue(ValueInformation valueInformation) {
        this(valueInformation, null, DoubleValueRange.DEFAULT_RANGE, null);
    }

    /**
     * This constructor creates a new Double value with the default range and
     * setting it to the given value.
     * 
     * @param valueInformation
     *            The Information about this value.
     * @param originalValue
     *            The value to start with, null for no value.
     */
    public DoubleValue(ValueInformation valueInformation, Double originalValue) {
        // The cast picks the String overload. A bare null would also match the overload taking a
        // DoubleValueRange.
        this(valueInformation, originalValue, (String) null);
    }

    public DoubleValue(ValueInformation valueInformation, String unitString) {
        this(valueInformation, null, DoubleValueRange.DEFAULT_RANGE, unitString);
    }

    public DoubleValue(ValueInformation valueInformation, Double originalValue,
            String unitString) {
        this(valueInformation, originalValue, DoubleValueRange.DEFAULT_RANGE,
                unitString);
    }

    /**
     * This constructor allows to specialize the value range restrictions in any
     * combination, as well as the starting value.
     * 
     * @param valueInformation
     *            the Information about this value.
     * @param valueRange
     *            the object describing the ranges this double value may acquire
     *            (and how to justify it!).
     */
    public DoubleValue(ValueInformation valueInformation,
            DoubleValueRange valueRange) {
        this(valueInformation, null, valueRange, null);
    }

    /**
     * This constructor allows to specialize the value range restrictions in any
     * combination, as well as the starting value.
     * 
     * @param valueInformation
     *            the Information about this value.
     * @param originalValue
     *            the value to start this Input with.
     * @param valueRange
     *            the object describing the ranges this double value may acquire
     *            (and how to justify it!).
     */
    public DoubleValue(ValueInformation valueInformation,
            double originalValue, DoubleValueRange valueRange) {
        // Boxes the primitive so this constructor can share the main constructor, which takes a
        // nullable Double.
        this(valueInformation, Double.valueOf(originalValue), valueRange, null);
    }

    /**
     * This constructor allows to specialize the value range restrictions in any
     * combination, as well as the starting value.
     * 
     * @param valueInformation
     *            the Information about this value.
     * @param originalValue
     *            the value to start this Input with.
     * @param valueRange
     *            the object describing the ranges this double value may acquire
     *            (and how to justify it!).
     */
    public DoubleValue(ValueInformation valueInformation,
            Double originalValue, DoubleValueRange valueRange) {
        this(valueInformation, originalValue, valueRange, null);
    }

    public DoubleValue(ValueInformation valueInformation,
            DoubleValueRange valueRange, String unitString) {
        this(valueInformation, null, valueRange, unitString);
    }

    public DoubleValue(ValueInformation valueInformation,
            Double originalValue, DoubleValueRange valueRange, String unitString) {
        super(valueInformation, originalValue);
        bounds = valueRange;
        // The unit comes from ValueBase.determineUnit, which gets both the value information and
        // the explicit unit string, which may be null.
        this.unitString = ValueBase.determineUnit(valueInformation, unitString);

        // lastValue is seeded only when there is an original value. Otherwise it stays null, so
        // reads with no source and no parseable text return 0, or throw for internal access.
        if (hasOriginalValue()) {
            lastValue = originalValue;
        }
    }

    @Override
    public String getRestrictionDescription() {
        StringBuilder result = new StringBuilder();
        result.append(Localisation
                .getLocalizedString("value.abstractDouble.input.description"));
        // The range text is appended straight after the localized prefix with no separator, so the
        // prefix has to carry its own spacing.
        result.append(bounds.getIntuitiveDescription());
        return result.toString();
    }

    /**
     * Checks whether the given value lies within the bounds of this value.
     * 
     * @param value
     *            The candidate to validate.
     * 
     * @return true, if the value is in range and therefore valid, false if the
     *         value is out of range.
     */
    public boolean isValueInRange(double value) {
        return bounds.isValueInRange(value);
    }

    /**
     * This method returns the description of the range of valid values in human
     * readable form.
     * 
     * @return the range of valid values, human readable.
     */
    public String getValueRangeDescription() {
        return bounds.getFullDescription();
    }

    /**
     * Use this method to determine the minimum value the value shall take.
     * 
     * @return the lower bound of valid inputs.
     */
    public double getLowerBound() {
        return bounds.getLowerBound();
    }

    public DoubleValueRange getBounds() {
        return bounds;
    }

    /**
     * Use this to determine the upper bound of validity used by
     * {@link #isValueInRange(double)} and {@link #validate()}.
     * 
     * @return the upper bound of valid inputs.
     */
    public double getUpperBound() {
        return bounds.getUpperBound();
    }

    @Override
    public boolean hasLowerBound() {
        return bounds.hasLowerRestriction();
    }

    @Override
    public boolean hasUpperBound() {
        return bounds.hasUpperRestriction();
    }

    /**
     * This triggers the underlying text field to show the exact textual value
     * passed, according to the current formatter. In case of any doubts, feel
     * free to query {@link #getFormatter()}, and then operate on it. This will
     * not trigger new validation against its range restrictions automatically,
     * so make sure you call {@link #validate()} later on. <br />
     * <b> Important:</b>: In case there is no associated {@link ModifiableInput},
     * this will update the {@link #getOriginalValue()} as well. You therefore
     * must not loose the original Value when calling this method, if there is
     * no source attached.
     * 
     * @param value
     *            The value to set, this need not lie within bounds.
     */
    public void setValue(double value) {
        setValue(value, getFormatter());
    }

    /**
     * This method allows to set the value by passing an explicit formatter to
     * apply for displaying the value. In most cases you should just call
     * {@link #setValue(double)} for the default case. This is just for
     * exceptions like integer values in a real valued field. It may also be
     * used to display the value differently for a short span of time, for
     * temporary outputs on the GUI.
     * 
     * @param value
     *            The value to set, this need not lie within bounds (and will
     *            not be tested anyway).
     * @param currentFormatter
     *            The decimal format to apply for displaying.
     * @see #setValue(double)
     */
    public void setValue(double value, DecimalFormat currentFormatter) {
        // With no source attached, the original value is updated first, so later reads without a
        // source return this number.
        setOriginalValueIfNoSource(value);
        // The text is set unvalidated, so values out of range show normally until validate() runs.
        setInputText(getFormattedValue(value, currentFormatter));
    }

    /**
     * This method ensures we have a valid source attached. Because currently,
     * you can join a {@link ValueBase value} without an {@link Input input} to
     * a {@link ValidationForm}, which will try to accessing the value and
     * therefore also traverse to the associated input. This causes a
     * NullPointerException whilst constituting the Validation Forms result.
     * 
     * @throws NumberFormatException
     *             whenever there is no source associated.
     */
    protected final void ensureSource() throws NumberFormatException {
        // Throws NumberFormatException rather than failing on a null source. Number parsing
        // callers then handle a missing input and bad text through one catch.
        if (null == getSource()) {
            throw new NumberFormatException(Localisation
                    .getLocalizedString("errormessage.noboundinput"));
        }
    }

    /**
     * This creates a formatted output suited for displaying the current values
     * in the text fields.
     * 
     * @param value
     *            the double value to format.
     * @param currentFormatter
     *            the formatter used for displaying the values, null for the
     *            plain textual representation.
     * @return a formatted version of the value for displaying the current
     *         value in this texfield.
     */
    protected final String getFormattedValue(double value,
            DecimalFormat currentFormatter) {
        // Without a formatter the plain Java form is used, e.g. 2.5 gives "2.5" and 10000000.0
        // gives "1.0E7".
        if (null == currentFormatter) {
            return String.valueOf(value);
        }
        return currentFormatter.format(value);
    }

    public boolean hasFormatter() {
        return getFormatter() != null;
    }

    /**
     * Returns the current (default) decimal format used for displaying this
     * value. This may also be null.
     * 
     * @return the current default format immediately used for the textfield
     *         contents.
     */
    public DecimalFormat getFormatter() {
        return formatter;
    }

    /**
     * This allows settings of a new decimal format for this DoubleValue. Null
     * is a proper value to remove all decimal formatting and use the plain
     * textual representation instead.
     * 
     * @param formatter
     *            the new formatter to use, null for avoiding any formatting.
     */
    public void setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    @Override
    protected Iterable<ValidationResult> internalValidation() {
        try {
            // Internal access throws on missing or unparseable text. That case ends up in the
            // catch below as an invalid-input result, not as a range error.
            lastValue = getValue(true);
            // Exactly one result is returned per validation. It is valid only when the parsed
            // number lies within the bounds.
            if (isValueInRange(lastValue)) {
                return new SingleElementIterable<ValidationResult>(
                        new ValidInputResult(getSource()));
            }
            // The error text is the localized prefix followed by the full range description.
            return new SingleElementIterable<ValidationResult>(
                    new InvalidInputResult(getSource(),
                            new DirectText(
                                    Localisation
                                            .getLocalizedString(
                                                    "value.error.rangeExceeded")
                                            + getValueRangeDescription())));
        } catch (NumberFormatException e) {
            Parameter.isPresent(e);
            return new SingleElementIterable<ValidationResult>(
                    new InvalidInputResult(getSource(),
                            Localisation
                                    .getLocalizedText("value.double.error.invalidInput")));
        }
    }

    /**
     * Returns the current representation of this DoubleValue.
     * 
     * @return the current double value of this Input.
     */
    public double getValue() {
        return getValue(false);
    }

    /**
     * Returns the text of the source, with ',' replaced by '.' if comma
     * conversion is enabled globally.
     */
    private String retrieveParseableSourceText() {
        String textualRepresentation = getSource().getText();
        // This is a plain character swap, e.g. "3,5" becomes "3.5". Text that uses both ',' and
        // '.' ends up with two dots and fails to parse.
        if (GlobalInputFrameworkOptions.isCommaConversionEnabled()) {
            textualRepresentation = textualRepresentation.replace(',', '.');
        }
        return textualRepresentation;
    }

    /**
     * Parses the source text; text written by the formatter, e.g. with grouping, is read back
     * through it.
     */
    private double parseSourceText() throws NumberFormatException {
        try {
            return Double.parseDouble(retrieveParseableSourceText());
        } catch (NumberFormatException e) {
            String text = getSource().getText();
            ParsePosition position = new ParsePosition(0);
            Number parsed = null == formatter ? null : formatter.parse(text, position);
            if (null == parsed || position.getIndex() != text.length()) {
                throw e;
            }
            return parsed.doubleValue();
        }
    }

    /**
     * This method parses the current text of the attached input, or uses the
     * original value if there is no input attached. If the text cannot be
     * parsed, the last read value is used.
     * 
     * @param internalAccess
     *            true to throw on invalid or missing values instead of falling
     *            back to the last value or 0 (zero).
     * @return the current double value.
     * @throws NumberFormatException
     *             in case of internal access and invalid or missing value.
     */
    public double getValue(boolean internalAccess) throws NumberFormatException {
        // Both an unparseable text and a null source (via ensureSource) raise
        // NumberFormatException here. Internal access rethrows it.
        if (hasSource()) {
            try {
                ensureSource();
                lastValue = parseSourceText();
            } catch (NumberFormatException e) {
                // For outside callers a parse failure keeps the last value read successfully, so a
                // half-typed field does not change the number they see.
                if (internalAccess) {
                    throw e;
                }
            }
        } else {
            // Without a source the original value is taken as is. The cast expects it to be a
            // Double or null.
            lastValue = (Double) getOriginalValue();
        }

        // A null here means nothing was ever read or set. Internal access throws, while outside
        // callers get 0.
        if (lastValue == null) {
            if (internalAccess) {
                throw new NumberFormatException();
            }
            return 0d;
        }
        return lastValue;
    }

    @Override
    public String getUnitString() {
        return unitString;
    }

    @Override
    protected String getCurrentValueRepresentation() {
        return getTextualValue();
    }

    @Override
    public String getTextualValue() {
        try {
            // Invalid or missing text makes getValue(true) throw, and any exception here results
            // in null rather than a formatted number.
            return getFormattedValue(getValue(true), getFormatter());
        } catch (Exception e) {
            Parameter.isPresent(e);
            return null;
        }
    }

    @Override
    @Deprecated
    public Input createNaturalInput() {
        return new TextfieldInput(this);
    }

    @Override
    public Input createNaturalInput(InputFactory inputFactory) {
        // The factory is not used; a text field is always created.
        return new TextfieldInput(this);
    }
}
