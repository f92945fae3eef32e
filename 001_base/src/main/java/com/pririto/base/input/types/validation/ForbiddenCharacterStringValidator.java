package com.pririto.base.input.types.validation;

import com.pririto.base.i18n.I18NText;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;

/**
 * A {@link StringValidationAspect} that will declare the Input invalid if the
 * String value contains specified (forbidden) {@link Character}.
 */
public class ForbiddenCharacterStringValidator implements StringValidationAspect {

    /**
     * The Character String used.
     */
    private final String character;

    /**
     * Creates a new instance of ForbiddenCharacterStringValidator with a
     * Character represented by a String.
     * 
     * @param character
     *            the String representation of the Character used to invalidate
     *            the input.
     */
    public ForbiddenCharacterStringValidator(String character) {
        // Any String is accepted, so a multi-character value forbids that whole sequence rather
        // than a single character.
        this.character = character;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ValidationResult validate(String currentText, Input source) {
        // Substring match: the result is invalid if the sequence appears anywhere in the text. A
        // null text throws NullPointerException.
        if (currentText.contains(this.character)) {
            // The forbidden string is passed as the message parameter so the user sees which one
            // was rejected.
            return new InvalidInputResult(source,
                    new I18NText("StringValidation.forbidden.character", character));
        } else {
            return new ValidInputResult(source);
        }
    }

}
