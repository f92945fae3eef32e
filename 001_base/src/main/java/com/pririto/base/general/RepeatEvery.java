/*
 * Runs a command on every iterationCount-th tick and counts how many times it has run, so the
 * total number of ticks can be reconstructed. Counter updates lock on the command object.
 */
package com.pririto.base.general;

import com.pririto.base.functional.Command;

public class RepeatEvery {

    private final int iterationCount;

    private final Command action;

    private int iterations;

    private int current;

    private RepeatEvery(int iterationCount, Command action) {
        super();
        this.iterationCount = iterationCount;
        this.iterations = 0;
        this.action = action;
    }

    public static RepeatEvery times(int iterationCount, Command action) {
        return new RepeatEvery(iterationCount, action);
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

    /**
     * @return Anzahl der bisherigen Ausführungen der Aktion
     */
    public int times() {
        synchronized (this.action) {
            return this.iterations;
        }
    }

    public void tick() {
        synchronized (this.action) {
            this.current++;

            if (0 == (this.current % this.iterationCount)) {
                this.current = 0;
                // The run count and reset happen before perform, so they already stand if the
                // command throws; perform runs while the lock is held.
                this.iterations++;

                this.action.perform();
            }
        }
    }

    /**
     * @return Gesamtanzahl der Aufrufe
     */
    public int totalTicks() {
        // With iterationCount 3 and seven ticks, times is 2 and current is 1, giving 3 × 2 + 1 =
        // 7.
        return (this.iterationMaximum() * this.times()) + this.current();
    }

}
