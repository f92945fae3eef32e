package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.input.datatypes.IntegerValueRange;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.SpinnerInput;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.NumericValue;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParsePosition;

/**
 * This class represents a integer value typed in by the user and stores and
 * validates it. It therefore offers two range borders against the value is
 * validated.
 * 
 * @ingroup SupportingElements
 * 
 */
public class IntegerValue extends ValueBase implements NumericValue {

    /**
     * Defines the format used for input and output of this value.
     */
    private DecimalFormat formatter = null;
    /**
     * Not final, because setValueRange may replace it after construction.
     */
    private IntegerValueRange bounds;
    private String unitString;

    /**
     * Stores the last read value, to return a possibly null or invalid input.
     */
    private int lastValue;

    public IntegerValue(ValueInformation valueInfo) {
        // Every instance gets its own default range object.
        this(valueInfo, null, new IntegerValueRange(), null);
    }

    /**
     * This constructor creates a new Integer value with the default range and
     * setting it to the given value.
     * 
     * @param valueInfo
     *            The Information about this value.
     * @param originalValue
     *            The value to start with, null for no value.
     */
    public IntegerValue(ValueInformation valueInfo, Integer originalValue) {
        this(valueInfo, originalValue, null);
    }

    public IntegerValue(ValueInformation valueInfo, String unitString) {
        this(valueInfo, null, new IntegerValueRange(), unitString);
    }

    public IntegerValue(ValueInformation valueInfo, Integer originalValue,
            String unitString) {
        this(valueInfo, originalValue, new IntegerValueRange(), unitString);
    }

    /**
     * This constructor allows to specialize the value range restrictions in any
     * combination, as well as the starting value.
     * 
     * @param valueInfo
     *            The Information about this value.
     * @param valueRange
     *            The object describing the ranges this value may occupy.
     */
    public IntegerValue(ValueInformation valueInfo,
            IntegerValueRange valueRange) {
        this(valueInfo, null, valueRange, null);
    }

    /**
     * This constructor allows to specialize the value range restrictions in any
     * combination, as well as the starting value.
     * 
     * @param valueInfo
     *            The Information about this value.
     * @param originalValue
     *            The value to start this Input with.
     * @param valueRange
     *            The object describing the ranges this value may occupy.
     */
    public IntegerValue(ValueInformation valueInfo, int originalValue,
            IntegerValueRange valueRange) {
        this(valueInfo, Integer.valueOf(originalValue), valueRange, null);
    }

    public IntegerValue(ValueInformation valueInfo,
            IntegerValueRange valueRange, String unitString) {
        this(valueInfo, null, valueRange, unitString);
    }

    protected IntegerValue(ValueInformation valueInfo, Integer originalValue,
            IntegerValueRange valueRange, String unitString) {
        super(valueInfo, originalValue);
        bounds = valueRange;
        this.unitString = ValueBase.determineUnit(valueInfo, unitString);

        if (hasOriginalValue()) {
            // Seeds the fallback returned when later text cannot be parsed.
            lastValue = originalValue.intValue();
        }
    }

    /**
     * Allows you to set another value range for this instance. Note that Value
     * Information remains the same.
     * 
     * @param newBounds
     *            The new Bounds this instance has.
     */
    public void setValueRange(IntegerValueRange newBounds) {
        this.bounds = newBounds;
        Input currentInput = getSource();
        // Bound-aware inputs such as spinners must reread the limits after the range changes, or
        // they keep offering the old ones.
        if (null != currentInput && currentInput instanceof BoundAwareInput) {
            ((BoundAwareInput) currentInput).adjustBounds();
        }
    }

    /**
     * Returns this, so a range can be set in the same expression that creates the value.
     */
    public IntegerValue withRange(IntegerValueRange newBounds) {
        this.setValueRange(newBounds);
        return this;
    }

    @Override
    protected Iterable<ValidationResult> internalValidation() {
        try {
            // Internal access throws on text that is not an integer. The catch turns that into an
            // invalid-input result instead of a range error.
            lastValue = getValue(true);
            if (bounds.isValueInRange(lastValue)) {
                return new SingleElementIterable<ValidationResult>(
                        new ValidInputResult(getSource()));
            }
            return new SingleElementIterable<ValidationResult>(
                    new InvalidInputResult(getSource(),
                            new DirectText(
                                    Localisation
                                            .getLocalizedString("value.error.rangeExceeded")
                                            + bounds.getFullDescription())));
        } catch (NumberFormatException e) {
            Parameter.isPresent(e);
            return new SingleElementIterable<ValidationResult>(
                    new InvalidInputResult(getSource(),
                            Localisation
                                    .getLocalizedText("value.integer.error.invalidInput")));
        }
    }

    /**
     * @return the current int value of this Input.
     */
    public int getValue() {
        return getValue(false);
    }

    public int getValue(boolean internalAccess) throws NumberFormatException {
        try {
            if (hasSource()) {
                ensureSource();
                String textualRepresentation = getSource().getText();
                this.lastValue = Integer.parseInt(textualRepresentation);
            } else {
                // Unboxing a null original value throws NullPointerException. The catch below
                // handles it: with no source, ensureSource there throws, so internal access fails
                // and outside callers get lastValue.
                lastValue = (Integer) getOriginalValue();
            }
            return this.lastValue;
        } catch (RuntimeException e) {
            // so in that case we have some floating lie somewhere in here,
            // let's just see whether it equates at least, then things will be ok.
            try {
                ensureSource();
                String textualRepresentation = readWithFormatter(getSource().getText());
                // Also accepts decimal forms of whole numbers, e.g. "12.0" or "1.2E1" both give
                // 12.
                BigDecimal decimal = new BigDecimal(textualRepresentation);
                BigInteger integer = decimal.toBigInteger();
                BigDecimal compare = new BigDecimal(integer);
                // compareTo ignores scale, so "12.00" is accepted while "12.5" (truncated to 12)
                // is rejected. bitLength < 32 covers -2147483648 to 2147483647, e.g. 2147483648
                // has bitLength 32 and is rejected.
                if (decimal.compareTo(compare) == 0 && integer.bitLength() < 32) {
                    // converted without losing anything and fits into an int
                    this.lastValue = integer.intValue();
                    return this.lastValue;
                }
            } catch (NumberFormatException e1) {
                // Text that is not even a decimal number ends here. Outside callers keep the last
                // good value.
                if (internalAccess) {
                    throw e1;
                }
                return this.lastValue;
            }
            // For a fraction or an overflow the exception from the first parse attempt is
            // rethrown, not a new one.
            if (internalAccess) {
                throw e;
            }
            return this.lastValue;
        }
    }

    /**
     * Converts text written by the formatter into plain number text; other text is returned as is.
     */
    private String readWithFormatter(String text) {
        if (null == formatter || null == text) {
            return text;
        }
        ParsePosition position = new ParsePosition(0);
        Number parsed = formatter.parse(text, position);
        if (null == parsed || position.getIndex() != text.length()) {
            return text;
        }
        return parsed.toString();
    }

    /**
     * This method ensures we have a valid source attached. Because currently,
     * you can join a {@link ValueBase value} without an {@link Input input} to
     * a {@link com.pririto.base.input.validation.ValidationForm form},
     * which will try accessing the value and therefore also traverse to the associated input.
     * This causes a NullPointerException whilst constituting the Validation
     * Forms result.
     * 
     * @throws NumberFormatException
     *             whenever there is no source associated.
     */
    private void ensureSource() throws NumberFormatException {
        // A missing source is reported as NumberFormatException, so callers handle it like
        // unparseable text.
        if (null == getSource()) {
            throw new NumberFormatException(Localisation
                    .getLocalizedString("errormessage.noboundinput"));
        }
    }

    /**
     * @return the {@link IntegerValueRange} of this IntegerValue
     */
    public IntegerValueRange getBounds() {
        return bounds;
    }

    @Override
    public String getRestrictionDescription() {
        StringBuffer result = new StringBuffer();
        result.append(Localisation
                .getLocalizedString("value.integer.input.description"));
        // The range text follows the localized prefix with no separator added.
        result.append(bounds.getIntuitiveDescription());
        return result.toString();
    }

    @Override
    public String getUnitString() {
        return unitString;
    }

    /**
     * @return lowest value possible
     */
    public int getLowerBound() {
        return bounds.getLowerBound();
    }

    /**
     * @return greatest value possible
     */
    public int getUpperBound() {
        return bounds.getUpperBound();
    }

    /**
     * @return true, if an lower Restriction exists
     */
    @Override
    public boolean hasLowerBound() {
        return bounds.hasLowerRestriction();
    }

    /**
     * @return true, if an greater Restriction exists
     */
    @Override
    public boolean hasUpperBound() {
        return bounds.hasUpperRestriction();
    }

    /**
     * May set values outside the locked value ranges. {@link Validation}
     * reports them invalid, although the resulting text fields appear normal.
     * No automated correction takes place.
     * 
     * @param value
     *            The int value to set.
     */
    public void setValue(int value) {
        setValue(value, getFormatter());
    }

    /**
     * This method allows to set the value by passing a explicit formatter to
     * apply for displaying the value; you may also use <code>null</code> for
     * the standard textual representation.
     * 
     * @param value
     *            the value to set, this need not lie within bounds (and will
     *            not be tested anyway).
     * @param usedFormatter
     *            the number-format to apply for displaying it in the UI. Use
     *            <code>null</code> for the standard textual representation
     *            (e.g. from {@link Integer#toString(int)}).
     * @see #setValue(int)
     */
    public void setValue(int value, DecimalFormat usedFormatter) {
        // With no source attached, the original value is updated first, so later reads without a
        // source return this number.
        setOriginalValueIfNoSource(value);
        // The text is set without a range check, so validate() has to run to report values out of
        // range.
        setInputText(getFormattedValue(value, usedFormatter));
    }

    @Override
    protected String getCurrentValueRepresentation() {
        return getTextualValue();
    }

    @Override
    public String getTextualValue() {
        try {
            return getFormattedValue(getValue(true), getFormatter());
        } catch (NumberFormatException e) {
            Parameter.isPresent(e);
            // Invalid text results in an empty string here, not null.
            return "";
        }
    }

    /**
     * This creates a formatted output suited for displaying the current values
     * in the text fields.
     * 
     * @param value
     *            the integer value to format.
     * @param usedFormatter
     *            the formatter used for displaying the values.
     * @return a formatted version of the value, suited for displaying the
     *         current value in this texfield.
     */
    protected final String getFormattedValue(int value,
            DecimalFormat usedFormatter) {
        if (null == usedFormatter) {
            return String.valueOf(value);
        }
        return usedFormatter.format(value);
    }

    /**
     * @return the current default format immediately used for the textfield
     *         contents.
     */
    public DecimalFormat getFormatter() {
        return formatter;
    }

    /**
     * This allows settings of a new decimal format for this IntegerValue.
     * 
     * @param formatter
     *            the new formatter to use, <code>null</code> for avoiding any
     *            formatting.
     */
    public void setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    @Override
    @Deprecated
    public Input createNaturalInput() {
        // Integers get a spinner, which can pick up the bounds of this value.
        return new SpinnerInput(this);
    }

    /**
     * Sets the unit value of this input.
     * 
     * @param unitString
     *            The unit of this input's value.
     */
    public void setUnitString(String unitString) {
        // Replaces the unit determined at construction.
        this.unitString = unitString;
    }

    @Override
    public Input createNaturalInput(InputFactory inputFactory) {
        // The factory is not used; this gives the same spinner as the deprecated variant.
        return createNaturalInput();
    }
}
