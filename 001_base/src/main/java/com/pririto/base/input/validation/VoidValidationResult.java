package com.pririto.base.input.validation;

/**
 * A special empty {@link ValidationResult}, to be used in case no results are
 * applicable.<br>
 * The message of the validation result is resolved from an empty text.
 */
public class VoidValidationResult extends AbstractValidationResult {

    /**
     * Uses the implicit no-arg superclass constructor, so there is no source and the message
     * resolves from an empty text.
     */
    @Override
    public String getCategoryMessage() {
        return "";
    }

    @Override
    public ValidationMessageType getMessageType() {
        return ValidationMessageType.HINT;
    }

    @Override
    public boolean isCorrect() {
        return true;
    }

    @Override
    public boolean needsDisplay() {
        // Never displayed and always correct, so it affects neither the dialog nor the overall
        // validation result.
        return false;
    }
}
