package com.pririto.base.application.usermanagement.model;

/**
 * Thrown in case when there is no user with an id, that has been entered in the login form.
 * 
 */
public class NoSuchUserException extends LoginException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 5088724676284047065L;
}
