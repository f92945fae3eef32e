package com.pririto.base.application.usermanagement.model;

import com.pririto.base.application.usermanagement.data.CredentialType;

/**
 * {@link PriritoCredential}s represent single rights that may be attributed to the associated {@link PriritoUser users}.
 *
 */
public interface PriritoCredential {
    /**
     * The identifier used when determining the permission, say in {@link RightHandler#rightFor(String)}.
     * May be <code>null</code>.
     */
    public String getIdentifier();

    /**
     * @return The key associated with this right. Must not be <code>null</code>.
     * @see #getIdentifier()
     */
    public String getKey();

    /**
     * Reflects the type of credential as defined by {@link CredentialType}.
     */
    public CredentialType getType();

    /**
     * Evaluates whether the given credential definition provides access to some form of content or locked part.
     * @return <code>true</code> if the present credential attributes access to a certain sections, <code>false</code> otherwise.
     */
    public boolean getIsPermission();
    
    /**
     * Sets the permission state of this credential.
     * @param isPermission <code>true</code> in case this credential shall be associated with an access grant.
     */
    public void setIsPermission(final boolean isPermission);

    /**
     * The human-readable description of this credential.
     */
    public String getDescription();

    /**
     * Adds a {@link CredentialValueChangeListener} for attribute-specific listening.
     */
    public void addCredentialValueChangeListener(CredentialValueChangeListener listener);

    /**
     * Removes a {@link CredentialValueChangeListener} from this credential.
     */
    public void removeCredentialValueChangeListener(CredentialValueChangeListener listener);

    /**
     * @return Whether this credential is only seen a unchangeable part of the application logic from a user's
     *         viewpoint. <code>false</code> if a user may change this credential.
     */
    public boolean getIsInternal();
}
