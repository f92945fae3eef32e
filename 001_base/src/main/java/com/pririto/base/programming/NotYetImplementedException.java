package com.pririto.base.programming;

/**
 * Thrown where a feature is not implemented yet.
 */
public class NotYetImplementedException extends UnsupportedOperationException {

    private static final long serialVersionUID = 1L;

    public NotYetImplementedException() {
        super("Not yet implemented");
    }

    /**
     * @param what
     *            the part that is not implemented yet
     */
    public NotYetImplementedException(final String what) {
        super("Not yet implemented: " + what);
    }
}
