/*
 * Bus news carrying a translatable text and a severity; plain text is wrapped as direct text, and
 * the severity defaults to INFO when not given.
 */
package com.pririto.base.application.news;

import com.pririto.base.eventbus.News;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;

import java.awt.Color;

public class SystemMessage implements News {

    /**
     * Each severity fixes a display colour: green, yellow or red.
     */
    public enum MessageSeverity {
        INFO(Color.GREEN),
        WARNING(Color.YELLOW),
        ERROR(Color.RED);

        private final Color color;

        private MessageSeverity(final Color color) {
            this.color = color;
        }

        public Color color() {
            return this.color;
        }
    }

    private final I18NResolvable message;
    private final MessageSeverity severity;

    public SystemMessage(CharSequence text) {
        this(text, MessageSeverity.INFO);
    }

    public SystemMessage(CharSequence text, MessageSeverity severity) {
        // Any CharSequence is converted with toString once, so later changes to a mutable builder
        // are not reflected.
        this(new DirectText(text.toString()), severity);
    }

    public SystemMessage(I18NResolvable message) {
        this(message, MessageSeverity.INFO);
    }

    public SystemMessage(I18NResolvable message, MessageSeverity severity) {
        this.message = message;
        this.severity = severity;
    }

    /**
     * Resolves the text anew on each call; toString returns the same.
     */
    public String asString() {
        return this.message.resolvedText();
    }

    public MessageSeverity severity() {
        return this.severity;
    }

    @Override
    public String toString() {
        return asString();
    }

}
