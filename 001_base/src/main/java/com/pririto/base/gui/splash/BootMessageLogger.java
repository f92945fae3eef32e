package com.pririto.base.gui.splash;

public interface BootMessageLogger {

    /**
     * Implementations may drop messages, as NoPriritoSplash does when disabled.
     */
    void logBootMessage(String message);

}
