package com.pririto.base.util;

import java.util.Objects;

/**
 * Equality checks that allow <code>null</code>.
 */
public final class EqualnessUtil {

    private EqualnessUtil() {
    }

    /**
     * @return <code>true</code> if both are <code>null</code> or the first equals the second
     */
    public static boolean isEqualOrBothNull(final Object first, final Object second) {
        return Objects.equals(first, second);
    }
}
