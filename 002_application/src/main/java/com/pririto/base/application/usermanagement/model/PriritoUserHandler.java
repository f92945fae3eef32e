package com.pririto.base.application.usermanagement.model;

import java.io.IOException;

/**
 * Entity that recurrently loads a user object and confirms all value changes of these objects by logging them and
 * saving their values.
 * 
 */
public interface PriritoUserHandler<U extends PriritoUser> extends UserValueChangeListener {
    /**
     * Reads the users into this handler. The checked IOException leaves read failures to the
     * caller.
     */
    public void load() throws IOException;

    /** Adds a new user. */
    public void add(U user);

    /**
     * Deletes the user.
     * 
     * @param user
     *            The user to be removed from this pririto user handler.
     */
    public void delete(U user);

    /** @return All known pririto users. */
    public Iterable<U> getAll();
}
