package com.pririto.base.application.usermanagement.model;

/**
 * Shall be interested in changes constituted by changing settings connected to a {@link PriritoUserGroup}.
 * 
 */
public interface UserGroupValueChangeListener {
    /**
     * Gets notified when a settings value of a {@link PriritoUserGroup} changes.
     * 
     * @param userGroup
     *            The user group, which settings are to be observed. Must not be <code>null</code>.
     */
    public void notifyUserGroupValueChanged(PriritoUserGroup userGroup);
}
