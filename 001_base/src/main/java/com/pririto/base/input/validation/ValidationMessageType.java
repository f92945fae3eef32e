package com.pririto.base.input.validation;

import javax.swing.JOptionPane;

/**
 * An enumeration of possible types of validation messages that are used in the
 * {@link ValidationResult}.
 */
public enum ValidationMessageType {

    /**
     * A message that marks that this is purely to be used internally in the
     * application but not to be visible externally.
     */
    INTERNAL(JOptionPane.PLAIN_MESSAGE),
    /**
     * A message that marks that this information most likely is helpful for the
     * user.
     */
    HINT(JOptionPane.INFORMATION_MESSAGE),
    /**
     * A message that marks that a problem occurred but processing may continue.
     */
    WARNING(JOptionPane.WARNING_MESSAGE),
    /**
     * A message that marks that processing cannot continue at all due to a
     * problem.
     */
    ERROR(JOptionPane.ERROR_MESSAGE);

    /**
     * The internal type for Swing interoperability with the value of the
     * {@link JOptionPane} message type constants.
     */
    private int messageType;

    /**
     * Creates a new instance of the enumeration with the supplied message type value.
     * Incorrect values will not be checked.
     * @param displayType the display type value
     */
    private ValidationMessageType(final int displayType) {
        // Set only here, so each constant's value is fixed for its lifetime. The value is passed
        // straight to JOptionPane dialogs.
        this.messageType = displayType;
    }

    /**
     * Returns the integer for interoperability with the {@link JOptionPane}
     * message type constants.
     * 
     * @return an integer value from the {@link JOptionPane} constants.
     */
    public int getMessageType() {
        return messageType;
    }
}
