/*
 * Supplies a Consumer that ignores its argument, for callers that require an action but need none.
 */
package com.pririto.base.functional;

import java.util.function.Consumer;

public final class No {

    private No() {
        super();
    }

    public static <N> Consumer<N> op() {
        return whatever -> {
            // do nothing
        };
    }

}
