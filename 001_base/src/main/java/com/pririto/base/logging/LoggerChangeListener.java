package com.pririto.base.logging;

/**
 * Listener, der über einen Wechsel des Loggertyps informiert wird.
 */
public interface LoggerChangeListener {

    /**
     * Changes the log target in all attached objects
     */
    void loggerTypeChanged();
}
