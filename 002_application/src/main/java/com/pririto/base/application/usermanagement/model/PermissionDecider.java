package com.pririto.base.application.usermanagement.model;

/**
 * Interface definition for the conceptual relation between a {@link PriritoUser} and its presumed (local) permission
 * to do any action connected to a certain {@link RightIdentifier identified} access right.
 * 
 * @param <U>
 *            Actual type of users this manager takes care of.
 * 
 */
public interface PermissionDecider <U extends PriritoUser> {
    /**
     * Tests whether the given <code>user</code> object has been attributed the specified <code>right</code>.
     * 
     * @param user
     *            The user that shall be examined.
     * @param right
     *            The right the <code>user</code> must dispose of.
     * @return <code>true</code> if <code>user</code> has been attributed the specified <code>right</code> or
     *         {@link PriritoUser} is inherited from a parent {@link PriritoUserGroup}.
     * 
     * @throws IllegalArgumentException
     *             In case that <code>user</code> is not known by this {@link UserManager}, <code>right</code> is not in
     *             {@link RightHandler} or either of them is <code>null</code>.
     */
    public boolean hasPermission(U user, RightIdentifier right);
}
