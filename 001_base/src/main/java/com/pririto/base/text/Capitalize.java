package com.pririto.base.text;

/**
 * Capitalisation of texts.
 */
public final class Capitalize {

    private Capitalize() {
    }

    /**
     * @return the text with its first character in upper case, the rest unchanged: "masse" gives
     *         "Masse"
     */
    public static String initialCharacterOf(final String text) {
        if (Text.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
