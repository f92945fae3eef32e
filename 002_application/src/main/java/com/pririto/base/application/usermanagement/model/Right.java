package com.pririto.base.application.usermanagement.model;

/**
 * Represents an action that is constructed as a property of {@link PriritoUser}s in order to protect {@link Right}
 * specific actions.
 * 
 * 
 */
public interface Right {
    /**
     * @return The identifier of the action. Must be globally unique. Never <code>null</code>.
     */
    public String getIdentifier();

    /**
     * A human-readable name connected to this action. Must not be <code>null</code>.
     */
    public String getDenotation();

    /**
     * The parents' action identifier that is intended in the associated configuration. This is a shortcut in order to
     * be able to mount access rights right after parsing the configuration file so we do not have to dispose of
     * mounting topologies in {@link #setParentRight(Right)} took place before.
     * 
     * @return The parent right identifier determined by the integrated configuration file. May be <tt>null</tt>.
     */
    public String getParentRightIdentifier();

    /**
     * @return The parent right. May be <code>null</code>.
     * @see #hasParentRight()
     */
    public Right getParentRight();

    /**
     * Convenience method for checking whether this action has a parent or not.
     * 
     * @return True, if {@link #getParentRight()} is not <code>null</code>, false otherwise.
     * @see #getParentRight()
     */
    public boolean hasParentRight();

    /**
     * Sets a parent right. Only top-level rights should have no parent.
     * 
     * @see #hasParentRight()
     */
    public void setParentRight(Right newParent);

    /**
     * Gets the children rights of this action.
     */
    public Right[] getChildren();

    /**
     * Adds a new child action.
     * 
     * @param right
     *            The action that shall be attached to the action tree structure. Must not be <tt>null</tt>.
     */
    public void addChildRight(Right right);

    /**
     * Sets whether this action is just part of the internal structure of the application (not editable be the user) or
     * a ready user purpose configuration option.
     * 
     * @param isInternal
     *            <code>true</code> if this group shall only be accessed from parts of the application code, false if a
     *            user shall be able to modify it.
     * 
     */
    public void setIsInternal(boolean isInternal);

    /**
     * @return Whether this action is only seen a unchangeable part of the application logic from a user's viewpoint.
     *         <code>false</code> if a user may change this credential.
     */
    public boolean getIsInternal();
}
