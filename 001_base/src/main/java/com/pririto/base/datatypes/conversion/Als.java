package com.pririto.base.datatypes.conversion;

import java.util.Optional;

/**
 * Conversions of texts into other types, empty when the text does not fit.
 */
public final class Als {

    private Als() {
    }

    /**
     * @return the integer the text (without surrounding whitespace) stands for, or empty when it
     *         is <code>null</code> or does not parse as an integer
     */
    public static Optional<Integer> integer(final String text) {
        if (null == text) {
            return Optional.empty();
        }
        try {
            return Optional.of(Integer.valueOf(text.trim()));
        }
        catch (final NumberFormatException e) {
            return Optional.empty();
        }
    }
}
