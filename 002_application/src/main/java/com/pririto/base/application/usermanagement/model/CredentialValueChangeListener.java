package com.pririto.base.application.usermanagement.model;

/**
 * Represents entities that are interested in actions related with changes from {@link PriritoCredential} behind.
 * 
 */
public interface CredentialValueChangeListener {
    /**
     * Notifies this observer that a attributes in the given <code>credential</code> have been changed.
     * 
     * @param credential
     *            The changed collection of attributes that constitute the credential. Must not be <code>null</code>.
     */
    public void notifyCredentialValueChanged(PriritoCredential credential);
}
