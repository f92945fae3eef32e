/*
 * Reports an optional current state once triggered; caught() simply tests whether currentState()
 * is present.
 */
package com.pririto.base.eventbus.util.indicator;

import java.util.Optional;

public interface Indicator<PAYLOAD> {

    default boolean caught() {
        return currentState().isPresent();
    }

    Optional<PAYLOAD> currentState();

    void disconnect();

}
