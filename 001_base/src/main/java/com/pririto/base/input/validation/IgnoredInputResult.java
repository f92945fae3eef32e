package com.pririto.base.input.validation;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.input.inputs.generic.Input;

/**
 * A {@link ValidationResult} that indicates that an {@link Input} was ignored
 * in the validation.<br>
 * 
 */
public class IgnoredInputResult extends AbstractValidationResult {

    /**
     * Creates a new instance with the supplied {@link Input}.
     * 
     * @param source
     *            the source (maybe null)
     */
    public IgnoredInputResult(Input source) {
        // An empty text and no display mean a source given here only affects getMessage(), never
        // the dialog.
        super(source, new EmptyText());
    }

    /**
     * {@inheritDoc}
     * Always returns {@code true}.
     */
    @Override
    public boolean isCorrect() {
        // Ignoring an input never makes the overall validation fail.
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
        // Filtered out before grouping, so it never reaches the dialog.
        return false;
    }

    @Override
    public String getCategoryMessage() {
        return "";
    }

}
