package com.pririto.base.application.usermanagement.news;

import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.News;

/**
 * News that informs listeners that a certain {@link PriritoUser} has been changed.
 * 
 */
public class UserChanged implements News {
    /**
     * Holds the reference exactly as passed in; null is not rejected.
     */
    private final PriritoUser user;

    /**
     * Constructor for a indicating of the {@link PriritoUser} value, that has changed its value.
     */
    public UserChanged(final PriritoUser user) {
        this.user = user;
    }

    /**
     * Returns the same instance given to the constructor, not a snapshot of its values.
     */
    public PriritoUser changedUser() {
        return user;
    }
}
