package com.pririto.base.input.validation;

import com.pririto.base.input.inputs.generic.Input;

/**
 * A ValidationResult indicates the content of a validation.
 * 
 */
public interface ValidationResult {

    /**
     * Checks if this Result is correct
     * 
     * @return {@code true} if the result is correct, otherwise {@code false}.
     */
    boolean isCorrect();

    /**
     * Returns the type of the message
     * 
     * @return the type of the message, never {@code null}
     */
    ValidationMessageType getMessageType();

    /**
     * Checks if this message should be displayed or not
     * 
     * @return {@code true} if the result should be displayed, {@code false}
     *         otherwise
     */
    boolean needsDisplay();

    /**
     * Returns the message to be displayed
     * 
     * @return the message to be displayed
     */
    String getMessage();

    /**
     * Returns the category message for the result.
     * @return a message for the category for this type of result.
     */
    String getCategoryMessage();

    /**
     * Returns the source {@link Input} for the validation.
     * @return the source {@link Input} for the validation
     */
    Input getSource();

}
