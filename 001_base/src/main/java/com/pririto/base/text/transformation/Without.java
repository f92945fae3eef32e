package com.pririto.base.text.transformation;

/**
 * Removes parts of a text.
 */
public final class Without {

    private Without() {
    }

    /**
     * Each line break (\n, \r\n or \r) inside the text becomes a single blank together with the
     * whitespace around it, so the words on both sides stay apart: "Einlagern\n(Gefertigter
     * Artikel)" gives "Einlagern (Gefertigter Artikel)". Line breaks at the start or end are dropped.
     */
    public static String lineBreaks(final String text) {
        return text.replaceAll("^\\s*\\R\\s*|\\s*\\R\\s*$", "").replaceAll("\\s*\\R\\s*", " ");
    }
}
