package com.pririto.base.input.validation;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.input.inputs.generic.Input;

/**
 * A {@link ValidationResult} that indicates that the Input is valid.
 */
public class ValidInputResult extends AbstractValidationResult {

    /**
     * Creates a new instance with the supplied {@link Input} as source.
     * 
     * @param source
     *            the source (maybe null)
     */
    public ValidInputResult(Input source) {
        super(source, new EmptyText());
    }

    /**
     * {@inheritDoc}
     * Always returns {@code true}.
     */
    @Override
    public boolean isCorrect() {
        // A valid result is never displayed, so its HINT type has no effect on the dialog.
        return true;
    }

    /**
     * {@inheritDoc}
     * Always returns {@link ValidationMessageType#HINT}.
     */
    @Override
    public ValidationMessageType getMessageType() {
        return ValidationMessageType.HINT;
    }

    /**
     * {@inheritDoc}
     * Always returns {@code false}.
     */
    @Override
    public boolean needsDisplay() {
        // Filtered out before grouping, so a dialog only appears when other results need display.
        return false;
    }

    @Override
    public String getCategoryMessage() {
        return "";
    }
}
