package com.pririto.base.application.process.autoexecution;

/**
 * This class represents a generic automatic process execution specification.
 *
 */
public class GenericProcessExecutionSpecification implements
        ProcessExecutionSpecification {

    /**
     * Immutable: every field is final and set once in the constructor.
     */
    private final String denotation;
    private final String processName;
    private final boolean isEnabled;
    private final boolean isSynchronized;

    /**
     * Constructor.
     *
     * @param processName   Name of the process to execute (see
     *                      {@link AutoProcessExecutor}).
     * @param denotation    Human-readable description of the action.
     * @param isEnabled     If the automatic execution is enabled.
     * @param isSynchronized If the main loop waits for the thread of this
     *                      process or is synchronized with it.
     */
    public GenericProcessExecutionSpecification(final String processName,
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
    public String getProcessName() {
        return processName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // For example, process "Login", enabled, not synchronized, denotation "Startup" gives
        // "Login [enabled; unsynchronized]: Startup".
        final StringBuffer result = new StringBuffer();

        result.append(getProcessName());
        result.append(" [");
        result.append(getEnabledRepresentation(isEnabled()));
        result.append("; ");
        result.append(getSynchronizedRepresentation(isSynchronized()));
        result.append("]: ");
        result.append(getDenotation());

        return result.toString();
    }

    /**
     * Transforms a boolean value to a human-readable representation.
     *
     * @param isEnabled Value to represent.
     * @return String representation of the value.
     */
    public static String getEnabledRepresentation(final boolean isEnabled) {
        // Also used by DefaultBootProcessExecutionSpecification, so both specification types
        // render their flags identically.
        if (isEnabled) {
            return "enabled";
        } else {
            return "disabled";
        }
    }

    /**
     * Transforms a boolean value to a human-readable representation.
     *
     * @param isSynchronized Value to represent.
     * @return String representation of the value.
     */
    public static String getSynchronizedRepresentation(
            final boolean isSynchronized) {
        // Shared in the same way as getEnabledRepresentation, so both toString formats stay
        // aligned.
        if (isSynchronized) {
            return "synchronized";
        } else {
            return "unsynchronized";
        }
    }
}
