package com.pririto.base.text;

import com.pririto.base.text.transformation.Fillup;

/**
 * Helpers for whitespace in texts.
 */
public final class Whitespace {

    private Whitespace() {
    }

    /**
     * @return a text of <code>count</code> blanks, e.g. for indentation
     */
    public static String blanks(final int count) {
        return Fillup.leadingWith(" ", count, "");
    }
}
