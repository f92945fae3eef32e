package com.pririto.base.application.usermanagement.model;

/**
 * Entity that can decide whether a holder of one or more {@link PriritoCredential}s is in possession of a
 * {@link Right} defined by {@link Right#getIdentifier()}.
 * 
 */
public interface CredentialInferenceHandler {
    /**
     * Evaluates the status of the <code>user</code> object and decides whether or not it contains a sufficient number
     * of {@link PriritoCredential}s that are associated with the given <code>rightIdentifier</code>.
     * 
     * @param user
     *            The user that must be evaluated. Must not be <code>null</code>.
     * @param rightIdentifier
     *            The {@link Right#getIdentifier() right identifier}.
     * @return <code>true</code> if <code>user</code> has been attributed the specified <code>right</code> or
     *         {@link Right} is inherited from a parent {@link Right}.
     */
    public boolean hasPermission(PriritoUser user, String rightIdentifier);
}
