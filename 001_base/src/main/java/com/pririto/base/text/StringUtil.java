package com.pririto.base.text;

import com.pririto.base.text.transformation.KeepOnly;

/**
 * Helpers for strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return <code>true</code> for <code>null</code> or ""
     */
    public static boolean isEmptyOrNull(final String text) {
        return Text.isEmpty(text);
    }

    /**
     * @return only the digit characters of the text, in their order: "a1b22" gives "122"
     */
    public static String extractDigits(final String text) {
        return KeepOnly.digits().from(text);
    }
}
