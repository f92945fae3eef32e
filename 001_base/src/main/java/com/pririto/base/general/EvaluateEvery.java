/*
 * Counts calls to tick and evaluates the supplier only on every iterationCount-th call, returning
 * the fixed default on all other calls. Access to the counter is serialized by locking on the
 * supplier.
 */
package com.pririto.base.general;

import java.util.function.Supplier;

public class EvaluateEvery<T> {

    private final int iterationCount;

    private final Supplier<T> action;

    private final T defaultResult;

    private int current;

    private EvaluateEvery(int iterationCount, T defaultResult, Supplier<T> action) {
        super();
        this.iterationCount = iterationCount;
        this.defaultResult = defaultResult;
        this.action = action;
    }

    public static <T> EvaluateEvery<T> times(int iterationCount, T defaultResult, Supplier<T> action) {
        return new EvaluateEvery<>(iterationCount, defaultResult, action);
    }

    /**
     * @return Anzahl der nötigen Aufrufe bis zum Abarbeiten der Aktion
     */
    public int iterationMaximum() {
        return this.iterationCount;
    }

    public int current() {
        synchronized (this.action) {
            return this.current;
        }
    }

    public T tick() {
        synchronized (this.action) {
            this.current++;

            // With iterationCount 3, ticks one and two return the default, and tick three returns
            // action.get() and resets current to 0. An iterationCount of 0 makes % throw
            // ArithmeticException.
            if (0 == (this.current % this.iterationCount)) {
                this.current = 0;
                return this.action.get();
            } else {
                return this.defaultResult;
            }
        }
    }

}
