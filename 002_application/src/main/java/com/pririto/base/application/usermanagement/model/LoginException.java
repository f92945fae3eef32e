package com.pririto.base.application.usermanagement.model;

/**
 * Parent exception for all errors that may occur during the login process.
 * 
 */
public class LoginException extends Exception {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 6076920956914196722L;

    /**
     * Default constructor.
     */
    public LoginException() {
    }

    /**
     * Constructor for a more detailed exception.
     * 
     * @param message
     *            A human readable description explaining the error.
     */
    public LoginException(final String message) {
        // The message is passed on to Exception; NoSuchUserException and WrongLoginException only
        // use the no-argument constructor.
        super(message);
    }
}
