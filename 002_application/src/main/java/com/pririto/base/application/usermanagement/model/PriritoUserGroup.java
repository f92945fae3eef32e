package com.pririto.base.application.usermanagement.model;

/**
 * Entity that constitutes a sub-division of large user masses in order to simplify access right management, discussion
 * or statistics.
 * 
 */
public interface PriritoUserGroup extends CredentialHolder {
    /**
     * A non-<code>null</code> identifier for this instance.
     */
    public String getIdentifier();

    /**
     * @return The human-readable name of this {@link PriritoUserGroup}. Must not be <code>null</code>.
     */
    public String getName();

    /**
     * @return The parent user group.
     */
    public PriritoUserGroup getParentGroup();

    /**
     * Convenience method for checking whether this user group has a parent or not.
     * 
     * @return True, if {@link #getParentGroup()} is not <code>null</code>, false otherwise.
     * @see #getParentGroup()
     */
    public boolean hasParentGroup();

    /**
     * @return Whether this group is only seen a unchangeable part of the application logic from a user's viewpoint.
     *         <code>false</code> if a user may change this group.
     */
    public boolean getIsInternal();

    /**
     * Adds a {@link UserGroupValueChangeListener} to this {@link PriritoUserGroup}. Must not be <code>null</code>.
     * 
     * @param listener
     *            Must not be <code>null</code>.
     */
    public void addUserGroupValueChangeListener(UserGroupValueChangeListener listener);

    /**
     * Removes a {@link UserGroupValueChangeListener} from this {@link PriritoUserGroup}. Must not be
     * <code>null</code>.
     * 
     * @param listener
     *            Must not be <code>null</code>.
     */
    public void removeUserGroupValueChangeListener(UserGroupValueChangeListener listener);

    /**
     * Updates this {@link PriritoUserGroup} object. In case that some of the parameters are <code>null</code>, their
     * previous value remain field of this instance.
     * 
     * @param name
     *            The possibly new name for this group.
     * @param parentGroup
     *            The parent user group which properties shall be transferred to this {@link PriritoUserGroup}.
     * @param isInternal
     *            Whether this group shall be just part of the internal structure of the application (not editable by
     *            the user) or a ready user purpose configuration option.
     * @param credentialSet The credentials.
     */
    public void update(String name, PriritoUserGroup parentGroup, boolean isInternal,
            Iterable<PriritoCredential> credentialSet);

    /**
     * @return Whether this user group is both, saved in the used backend medium and assigned to its parent user group in
     *         case that it has one.
     */
    public boolean isCommitted();

    /**
     * Commits this {@link PriritoUserGroup} to its backend medium and informs the parent user group in case that it has
     * one.
     */
    public void commit();
}
