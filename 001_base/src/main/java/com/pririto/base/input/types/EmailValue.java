/*
 * Holds an email address typed into an attached input, reading it as an EmailAddress and checking
 * its text with EmailAddress.isValidString. The constructor and each getValue call store the last
 * successfully parsed address in lastValue, so lenient reads can fall back to it when the current
 * text does not parse. getCurrentValueRepresentation and getTextualValue both go through the
 * lenient getValue, and setValue writes the address text back into the input.
 */
package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.input.datatypes.EmailAddress;
import com.pririto.base.input.datatypes.EmailFormatException;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.EmptyValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.programming.NotYetImplementedException;

public class EmailValue extends ValueBase {

    /**
     * Null until some text has parsed as an address; a failed parse leaves the previous address in
     * place.
     */
    private EmailAddress lastValue;

    /**
     * Constructor for a EmailValue with empty value information.
     */
    public EmailValue() {
        this(new EmptyValueInformation());
    }

    /**
     * Constructor for a EmailValue, with an empty text.
     * 
     * @param information
     *            e.g. a {@link AbstractValueInformation}
     */
    public EmailValue(ValueInformation information) {
        this(information, "");
    }

    /**
     * Constructor for an EmailValue.
     * 
     * @param information
     *            a {@link ValueInformation}
     * @param originalValue
     *            the initial value of the email address to set as a string.
     */
    public EmailValue(ValueInformation information, String originalValue) {
        super(information, originalValue);
        // A null start value skips parsing; text that fails to parse is only logged, so
        // construction does not fail on format and lastValue stays null.
        if (null != originalValue) {
            try {
                this.lastValue = new EmailAddress(originalValue);
            } catch (EmailFormatException e) {
                getLogger().warn("Wrong format.", e);
            }
        }
    }

    /**
     * Checks the source text directly with isValidString and leaves lastValue untouched; the
     * result is always a single valid or invalid entry.
     */
    @Override
    protected Iterable<ValidationResult> internalValidation() {
        if (!EmailAddress.isValidString(getSource().getText())) {
            return new SingleElementIterable<ValidationResult>(
                    new InvalidInputResult(
                            getSource(),
                            Localisation
                                    .getLocalizedText("value.email.error.invalidInput")));
        }
        return new SingleElementIterable<ValidationResult>(
                new ValidInputResult(getSource()));
    }

    /**
     * @return the emailAdress as emailAdress
     */
    public EmailAddress getAddress() {
        return getValue();
    }

    /**
     * @return the emailAdress as emailAdress
     */
    public EmailAddress getValue() {
        return getValue(false);
    }

    /**
     * With internalAccess false, a parse failure or a missing source (ensureSource throws inside
     * the try) returns lastValue instead, which may be the address from the constructor or null;
     * with true, the EmailFormatException is rethrown.
     */
    public EmailAddress getValue(boolean internalAccess)
            throws EmailFormatException {
        try {
            ensureSource();
            this.lastValue = new EmailAddress(getSource().getText());
            return lastValue;
        } catch (EmailFormatException e) {
            if (internalAccess) {
                throw e;
            }
        }
        return lastValue;
    }

    private void ensureSource() throws EmailFormatException {
        if (getSource() == null) {
            throw new EmailFormatException(Localisation
                    .getLocalizedString("errormessage.noboundinput"));
        }
    }

    @Override
    public String getRestrictionDescription() {
        return Localisation.getLocalizedString("value.email.input.description");
    }

    @Override
    public String getUnitString() {
        return "";
    }

    /**
     * Value to set.
     * 
     * @param value
     *            the given email address to set.
     */
    public void setValue(EmailAddress value) {
        // The value must not be null, because its address text is read for the input.
        setOriginalValueIfNoSource(value);
        setInputText(value.getAddress());
    }

    @Override
    protected String getCurrentValueRepresentation() {
        // When no address has parsed, getValue returns null and this yields the text "null".
        return String.valueOf(getValue());
    }

    /**
     * Returns a string representation of an email address.
     * 
     * @see com.pririto.base.input.types.generic.ValueBase#getTextualValue()
     */
    @Override
    public String getTextualValue() {
        // Appending a null address also gives "null", matching getCurrentValueRepresentation.
        StringBuffer result = new StringBuffer();
        result.append(getValue());
        return result.toString();
    }

    @Override
    @Deprecated
    public Input createNaturalInput() {
        return new TextfieldInput(this);
    }

    @Override
    public Input createNaturalInput(InputFactory inputFactory) {
        throw new NotYetImplementedException("createNaturalInput");
    }
}
