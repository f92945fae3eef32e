package com.pririto.base.application.usermanagement.model;

import com.pririto.base.application.session.PriritoSession;

/**
 * Represents an object that can be used to check a predetermined condition for a certain {@link PriritoUser}.
 * 
 */
public interface CheckableCredential {
    /**
     * @return The {@link RightIdentifier} that must be present in a user in order for this credential to be granted to
     *         it.
     */
    public RightIdentifier getIdentifier();

    /**
     * Checks whether this credential is granted for the user of the given {@link PriritoSession}.
     * 
     * @return <tt>true</tt> if this credential permits access to components that might be protected by this credential.
     */
    public boolean isGrantedFor(PriritoSession<?> session);
}
