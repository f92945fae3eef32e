package com.pririto.base.input.validation;

import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.system.Base;

/**
 * Base implementation for a {@link ValidationResult}
 */
public abstract class AbstractValidationResult implements ValidationResult {

    /**
     * The message associated to this result.
     */
    private final String message;

    /**
     * The source of this result.
     */
    private final Input source;

    /**
     * Creates a new empty instance.
     */
    protected AbstractValidationResult() {
        // No source and an empty text, so getMessage() yields the resolved empty text without any
        // title prefix.
        this(new EmptyText());
    }

    /**
     * Creates an instance with the supplied message String.
     * 
     * @param message
     *            the message
     */
    protected AbstractValidationResult(I18NResolvable message) {
        this(null, message);
    }

    /**
     * Creates an instance with the supplied message String and source.
     * 
     * @param source
     *            the source (maybe null)
     * @param message
     *            the validation message
     */
    protected AbstractValidationResult(Input source, I18NResolvable message) {
        // The message is resolved once here and stored, so later calls to getMessage() never
        // re-resolve it. A null message throws NullPointerException.
        this.source = source;
        this.message = createValidationMessageFrom(source, message.resolvedText());
    }

    /**
     * Creates the final validation message. If a source is supplied, it will be
     * included in the message.
     * 
     * @param source
     *            the source
     * @param resolvedBaseMessage
     *            the base message from the subclass (resolved)
     * @return the final message.
     */
    private static String createValidationMessageFrom(Input source, String resolvedBaseMessage) {
        // Without a source there is no title to prefix, so the base message is used unchanged.
        if (null == source) {
            return resolvedBaseMessage;
        }
        // The input's title and the already resolved base message fill the two parameters of this
        // template.
        return Base.getTextContent().getParametrizedText(
                "AbstractValidationResult.input.source.message.title",
                source.getTitle(), resolvedBaseMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract boolean isCorrect();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ValidationMessageType getMessageType();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract boolean needsDisplay();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String getCategoryMessage();

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public Input getSource() {
        return source;
    }
}
