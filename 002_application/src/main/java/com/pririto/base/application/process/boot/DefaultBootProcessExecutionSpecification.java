package com.pririto.base.application.process.boot;

import com.pririto.base.application.process.autoexecution.GenericProcessExecutionSpecification;

/**
 * This class represents a default boot process execution specification.
 *
 */
public class DefaultBootProcessExecutionSpecification implements
        BootProcessExecutionSpecification {

    /**
     * Immutable: all fields are final and set once.
     */
    private final String denotation;
    private final String processName;
    private final boolean isEnabled;
    private final boolean isSynchronized;

    /**
     * Constructor.
     *
     * @param processName    Name of the process to execute (see
     *                       {@link BootProcessExecutor}).
     * @param denotation     Human-readable description of the action.
     * @param isEnabled      If the automatic execution is enabled.
     * @param isSynchronized If the main loop waits for the thread of this
     *                       process or is synchronized with it.
     */
    public DefaultBootProcessExecutionSpecification(final String processName,
                                                    final String denotation, final boolean isEnabled,
                                                    final boolean isSynchronized) {
        this.denotation = denotation;
        this.processName = processName;
        this.isEnabled = isEnabled;
        this.isSynchronized = isSynchronized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDenotation() {
        return denotation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSynchronized() {
        return isSynchronized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBootProcessName() {
        // Returns the name given as processName in the constructor.
        return processName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Uses the static helpers of GenericProcessExecutionSpecification, so the format matches
        // it. For example, "Init", disabled, synchronized, denotation "Database" gives "Init
        // [disabled; synchronized]: Database".
        final StringBuffer result = new StringBuffer();

        result.append(getBootProcessName());
        result.append(" [");
        result.append(GenericProcessExecutionSpecification
                .getEnabledRepresentation(isEnabled()));
        result.append("; ");
        result.append(GenericProcessExecutionSpecification
                .getSynchronizedRepresentation(isSynchronized()));
        result.append("]: ");
        result.append(getDenotation());

        return result.toString();
    }
}
