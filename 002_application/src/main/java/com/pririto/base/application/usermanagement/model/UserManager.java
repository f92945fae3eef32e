package com.pririto.base.application.usermanagement.model;

import com.pririto.base.application.usermanagement.crypto.Password;

/**
 * Base interface for user based application container objects, in which all user related information has to be saved
 * and read.
 * 
 * 
 * @param <U> The type of the user hold by this user manager.
 */
public interface UserManager<U extends PriritoUser> extends PermissionDecider<U> {
    /**
     * Tries to verify the login data and whether it is connected to an actual user object.
     * 
     * @param logIn
     *            The login identifier as entered by the user.
     * @param password
     *            The associated password which shall be verified.
     * 
     * @throws NoSuchUserException
     *             In case that no matching user object can be associated with the given <code>logIn</code>.
     * @throws WrongLoginException
     *             In case that the given <code>password</code> is associated with a user, but does not match its
     *             real password.
     */
    public U handleLogin(String logIn, Password password) throws NoSuchUserException, WrongLoginException;

    /**
     * Convenient access for all users under the responsability of this {@link UserManager}.
     */
    public Iterable<U> getUsers();
}
