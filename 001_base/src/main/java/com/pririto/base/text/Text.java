package com.pririto.base.text;

import com.pririto.base.text.transformation.TextModification;

/**
 * Small helpers for plain texts.
 */
public final class Text {

    private static final String ITEM_MARKER = "- ";

    private Text() {
    }

    /**
     * @return <code>true</code> for <code>null</code> or ""
     */
    public static boolean isEmpty(final String text) {
        return null == text || text.isEmpty();
    }

    public static boolean hasContent(final String text) {
        return !isEmpty(text);
    }

    /**
     * @return the characters of the text in reverse order, so "<!--" gives "--!<"
     */
    public static String reverse(final String text) {
        if (null == text) {
            return null;
        }
        return new StringBuilder(text).reverse().toString();
    }

    /**
     * @return the text cut after <code>maxLength</code> characters; a shorter text or
     *         <code>null</code> unchanged
     */
    public static String restrictTo(final int maxLength, final String text) {
        if (null == text || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * @return the text as one item of a list: "x" gives "- x"
     */
    public static String itemize(final String text) {
        return ITEM_MARKER + text;
    }

    public static TextModification modify(final String text) {
        return new TextModification(text);
    }
}
