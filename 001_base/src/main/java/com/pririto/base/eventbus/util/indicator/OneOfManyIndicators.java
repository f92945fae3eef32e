/*
 * Combines several indicators into one. Its state is the first present state among the children,
 * in the order they were added, and disconnecting it disconnects every child.
 */
package com.pririto.base.eventbus.util.indicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class OneOfManyIndicators<PAYLOAD> implements Indicator<PAYLOAD> {

    private final List<Indicator<PAYLOAD>> indicators;

    public OneOfManyIndicators() {
        this.indicators = new ArrayList<>();
    }

    public void add(Indicator<PAYLOAD> indicator) {
        synchronized (this.indicators) {
            this.indicators.add(indicator);
        }
    }

    @Override
    public Optional<PAYLOAD> currentState() {
        // Holding the list lock while polling keeps add and disconnect from changing the list
        // mid-iteration; an empty list yields an empty state.
        synchronized (this.indicators) {
            for (Indicator<PAYLOAD> each : this.indicators) {
                final var state = each.currentState();
                if (state.isPresent()) return state;
            }
        }
        return Optional.empty();
    }

    @Override
    public void disconnect() {
        synchronized (this.indicators) {
            this.indicators.forEach(Indicator::disconnect);
        }
    }

}
