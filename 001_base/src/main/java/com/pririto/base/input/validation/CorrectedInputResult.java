package com.pririto.base.input.validation;

import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.generic.Input;

/**
 * A {@link ValidationResult} that indicates that a correction was performed by
 * the {@link Input}.
 */
public class CorrectedInputResult extends AbstractValidationResult {

    /**
     * Creates a new instance for the supplied source.
     * 
     * @param source
     *            the source (not null).
     */
    public CorrectedInputResult(Input source) {
        // The source is passed to the superclass, so the stored message is prefixed with the
        // input's title.
        super(source, new I18NKey("CorrectedInputResult.message"));
    }

    /**
     * {@inheritDoc}
     * Always returns {@code true}.
     */
    @Override
    public boolean isCorrect() {
        // A correction still counts as valid; it is reported only as a hint.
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
     * Always returns {@code true}.
     */
    @Override
    public boolean needsDisplay() {
        // Displayed even though it is correct, so the user learns the input was changed.
        return true;
    }

    @Override
    public String getCategoryMessage() {
        return new I18NKey("CorrectedInputResult.category.message").resolvedText();
    }

}
