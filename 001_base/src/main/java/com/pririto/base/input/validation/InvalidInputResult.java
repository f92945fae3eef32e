package com.pririto.base.input.validation;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.inputs.generic.Input;

/**
 * A {@link ValidationResult} that indicates that the {@link Input} is invalid.
 */
public class InvalidInputResult extends AbstractValidationResult {

    /**
     * Creates a new instance with the default message.
     * 
     * @param source
     *            the source
     */
    public InvalidInputResult(Input source) {
        // Uses the generic invalid message when the caller has no specific one.
        this(source, new I18NKey("InvalidInputResult.message"));
    }

    /**
     * Creates a new instance with the supplied message.
     * 
     * @param source
     *            the source
     * @param message
     *            the message.
     */
    public InvalidInputResult(Input source, I18NResolvable message) {
        // The given message is resolved immediately and prefixed with the source's title if there
        // is a source.
        super(source, message);
    }

    /**
     * {@inheritDoc}
     * Always returns {@code false}.
     */
    @Override
    public boolean isCorrect() {
        // Any invalid result makes Validator.validate() return false.
        return false;
    }

    /**
     * {@inheritDoc}
     * Always returns {@link ValidationMessageType#ERROR}.
     */
    @Override
    public ValidationMessageType getMessageType() {
        // ERROR ranks first in SwingValidator.CATEGORIES, so this sets the dialog icon whenever it
        // is present.
        return ValidationMessageType.ERROR;
    }

    /**
     * {@inheritDoc}
     * Always returns {@code true}.
     */
    @Override
    public boolean needsDisplay() {
        // Always shown, grouped under the invalid category header.
        return true;
    }

    @Override
    public String getCategoryMessage() {
        return new I18NKey("InvalidInputResult.category.message").resolvedText();
    }

}
