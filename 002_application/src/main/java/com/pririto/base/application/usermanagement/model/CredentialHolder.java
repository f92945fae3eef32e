package com.pririto.base.application.usermanagement.model;

/**
 * Represents objects that allow accessing (sub)sets of {@link PriritoCredential}.
 * 
 */
public interface CredentialHolder {
    /**
     * Both PriritoUser and PriritoUserGroup extend this, so users and groups hold credentials
     * the same way.
     */
    public Iterable<PriritoCredential> getCredentials();

    public void addCredential(PriritoCredential credential);

    public void removeCredential(PriritoCredential credential);
}
