package com.pririto.base.application.usermanagement.model;

/**
 * Exception to be thrown when a user id is not associated with the correct password.
 * 
 */
public class WrongLoginException extends LoginException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1179379437767611976L;
}
