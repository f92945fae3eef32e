package com.pririto.base.application.usermanagement.news;

import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.eventbus.News;

/**
 * News that informs listeners that a certain {@link PriritoUserGroup} has been changed.
 * 
 */
public class UserGroupChanged implements News {
    /**
     * Holds the group reference exactly as passed in; null is not rejected.
     */
    private final PriritoUserGroup group;

    /**
     * Constructor for a indicating of the {@link PriritoUserGroup} value, that has changed its value.
     */
    public UserGroupChanged(final PriritoUserGroup group) {
        this.group = group;
    }

    /**
     * Returns the same instance given to the constructor, not a snapshot of its values.
     */
    public PriritoUserGroup changedGroup() {
        return group;
    }
}
