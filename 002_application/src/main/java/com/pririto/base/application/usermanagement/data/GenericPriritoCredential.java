/*
 * Represents a credential keyed by a right's identifier, with a description, a visibility type and
 * flags for internal and permission. It can be built from a Right through buildPriritoCredential,
 * or filled field by field after the no-argument constructor. In that case the type is passed as
 * its enum name string. Changes to key, description, permission and internal flag are pushed to
 * registered CredentialValueChangeListener objects. Equality and hash code use the key, not the
 * generated identifier.
 */
package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.usermanagement.model.CredentialValueChangeListener;
import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.datatypes.IdentifierGenerator;
import com.pririto.base.listener.ListenerContainer;

/**
 * Implementaion für ein einfaches Credential
 */
public class GenericPriritoCredential implements PriritoCredential {
    private static final IdentifierGenerator IDENTIFIER = new IdentifierGenerator();

    private final ListenerContainer<CredentialValueChangeListener> changeListeners;

    private String identifier;
    private boolean isPermission;
    private String description;
    private boolean isInternal;
    private String key;
    private CredentialType credentialType;


    /**
     * Leaves every field unset, identifier and type included, and creates only the listener
     * container; the setters are meant to fill the rest.
     */
    public GenericPriritoCredential() {
        this.changeListeners = new ListenerContainer<>();

    }


    public GenericPriritoCredential(String key, String description, CredentialType credentialType, boolean isInternal, boolean isPermission) {
        this();

        // A new identifier is drawn even though a key is given, so two credentials for the same
        // right get different identifiers yet still compare equal by key.
        this.identifier = IDENTIFIER.getNextIdentifier();
        this.key = key;

        this.credentialType = credentialType;

        this.description = description;
        this.isPermission = isPermission;

        this.isInternal = isInternal;
    }


    /**
     * The right's identifier becomes the key and its denotation the description, and the internal
     * flag is copied from the right; includeInternal true gives TOTAL, false gives PUBLIC.
     */
    public static PriritoCredential buildPriritoCredential(Right right, boolean isPermission, boolean includeInternal) {
        return new GenericPriritoCredential(
                right.getIdentifier(),
                right.getDenotation(),
                determineCredentialType(includeInternal),
                right.getIsInternal(),
                isPermission
        );
    }


    private static CredentialType determineCredentialType(boolean includeInternal) {
        if (includeInternal) {
            return CredentialType.TOTAL;
        }

        return CredentialType.PUBLIC;
    }


    @Override
    public String getIdentifier() {
        return identifier;
    }


    @Override
    public String getKey() {
        return key;
    }


    @Override
    public boolean getIsPermission() {
        return isPermission;
    }


    @Override
    public boolean getIsInternal() {
        return isInternal;
    }


    @Override
    public String getDescription() {
        return description;
    }


    @Override
    public CredentialType getType() {
        return credentialType;
    }


    private void setType(CredentialType type) {
        this.credentialType = type;
    }


    /**
     * Gives the type as its enum name, for example "PUBLIC", which is the string setCredentialType
     * reads back.
     */
    public String getCredentialType() {
        return getType().name();
    }


    /**
     * The string must match a constant name exactly, since Enum.valueOf throws
     * IllegalArgumentException otherwise; neither this setter nor setIdentifier sends a change
     * notification.
     */
    public void setCredentialType(String type) {
        setType(CredentialType.valueOf(type));
    }


    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }


    /**
     * The key drives equals and hashCode, so changing it alters the hash; it should not change
     * while the credential sits in a hash-based collection.
     */
    public void setKey(String key) {
        this.key = key;

        notifyValueChanged();
    }


    @Override
    public void setIsPermission(boolean isPermission) {
        this.isPermission = isPermission;

        notifyValueChanged();
    }


    public void setDescription(String description) {
        this.description = description;

        notifyValueChanged();
    }


    public void setIsInternal(boolean isInternal) {
        this.isInternal = isInternal;

        notifyValueChanged();
    }


    /**
     * Unlike the group, there is no commit gate here: every registered listener is called right
     * away on each change.
     */
    protected void notifyValueChanged() {
        for (CredentialValueChangeListener changeListener : changeListeners.getListeners()) {
            changeListener.notifyCredentialValueChanged(this);
        }
    }


    @Override
    public void addCredentialValueChangeListener(CredentialValueChangeListener changeListener) {
        changeListeners.addListener(changeListener);
    }


    @Override
    public void removeCredentialValueChangeListener(CredentialValueChangeListener changeListener) {
        changeListeners.removeListener(changeListener);
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PriritoCredential) {
            PriritoCredential reference = (PriritoCredential) obj;

            return this.getKey().equals(reference.getKey());
        }

        return super.equals(obj);
    }


    @Override
    public int hashCode() {
        return this.getKey().hashCode();
    }
}
