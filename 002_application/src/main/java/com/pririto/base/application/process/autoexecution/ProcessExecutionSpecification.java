package com.pririto.base.application.process.autoexecution;

/**
 * This interface represents a single automatic process execution specification.
 *
 */
public interface ProcessExecutionSpecification {

    /**
     * @return Human-readable description of the action.
     */
    String getDenotation();

    /**
     * @return Name of the process to execute (see {@link AutoProcessExecutor}).
     */
    String getProcessName();

    /**
     * @return If the main loop waits for the thread of this process or is
     * synchronized with it.
     */
    boolean isSynchronized();

    /**
     * @return If the automatic execution is enabled.
     */
    boolean isEnabled();

}
