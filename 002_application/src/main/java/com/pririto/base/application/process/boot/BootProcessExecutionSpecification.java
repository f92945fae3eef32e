package com.pririto.base.application.process.boot;

/**
 * This interface represents a single bootPart process execution specification.
 *
 */
public interface BootProcessExecutionSpecification {

    /**
     * @return Human-readable description of the action.
     */
    String getDenotation();

    /**
     * @return Name of the process to execute (see {@link BootProcessExecutor}).
     */
    String getBootProcessName();

    /**
     * @return If the main loop waits for the thread of this process or is
     * synchronized with it.
     */
    boolean isSynchronized();

    /**
     * @return If the bootPart execution is enabled.
     */
    boolean isEnabled();

}
