package com.pririto.base.input.validation;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.generic.Input;

/**
 * A {@link ValidationResult} that indicates that an {@link Input} is empty.
 */
public class EmptyInputResult extends AbstractValidationResult {

    /**
     * Creates a new instance for the supplied source.
     * 
     * @param source
     *            the source
     */
    public EmptyInputResult(Input source) {
        // The message text comes from a fixed key; the source only adds the title prefix.
        super(source, new I18NKey("EmptyInputResult.message"));
    }

    /**
     * {@inheritDoc}
     * Always returns {@code false}.
     */
    @Override
    public boolean isCorrect() {
        // An empty input fails validation and makes Validator.validate() return false.
        return false;
    }

    /**
     * {@inheritDoc}
     * Always returns {@link ValidationMessageType#ERROR}.
     */
    @Override
    public ValidationMessageType getMessageType() {
        return ValidationMessageType.ERROR;
    }

    /**
     * {@inheritDoc}
     * Always returns {@code true}.
     */
    @Override
    public boolean needsDisplay() {
        // Always shown, grouped with other ERROR results in the SwingValidator dialog.
        return true;
    }

    @Override
    public String getCategoryMessage() {
        return new I18NKey("EmptyInputResult.category.message").resolvedText();
    }
}
