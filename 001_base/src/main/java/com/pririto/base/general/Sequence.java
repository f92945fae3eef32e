package com.pririto.base.general;

import com.pririto.base.threading.ThreadMutex;

/**
 * Zählt hochzählend Indexwerte. Erhöht den Stand bei jedem Aufruf. Ist für Zählproblemen in Threads geeignet:
 * Sichert Synchronisation.
 */
public class Sequence {

    private final ThreadMutex lock;

    private final String name;

    /**
     * Starts at 0; volatile so toString() sees a recent value without taking the lock.
     */
    private volatile int nextIndex;

    public Sequence() {
        this("");
    }

    public Sequence(String name) {
        this.name = name;
        this.lock = new ThreadMutex();
        this.nextIndex = 0;
    }

    /**
     * Liefert den nächsten Indexwert. Wird danach erhöht.
     * 
     * @return Nächster Indexwert
     */
    public int next() {
        // The lock makes read and increment one step, so concurrent callers never get the same
        // index.
        synchronized (this.lock) {
            int result = this.nextIndex;
            this.nextIndex++;
            return result;
        }
    }

    @Override
    public String toString() {
        return "Sequence " + this.name + " (at " + this.nextIndex + ")";
    }

}
