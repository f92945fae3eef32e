package com.pririto.base.application.usermanagement.model;

import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;

/**
 * A helper interface, that is uses, when a DAO like the existing ones has to be used.
 * 
 * @param <U>
 *            The concrete implementation of user required for this user data database.
 */
public interface UserDataHolder<U extends PriritoUser> {
    /** @return The user group database. */
    public UserGroupHandler getPriritoUserGroupHandler();

    /** @return The user database. */
    public PriritoUserHandler<U> getUserHandler();

    /** @return The right database. */
    public RightHandler getRightHandler();

    /**
     * Destroys this {@link UserDataHolder} instance and its associated handler instances.
     */
    public void destroy();

    /** @return The additional input handler. */
    public AdditionalInputHandler<U> getAdditionalInputHandler();
}
