package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.crypt.EncryptionException;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.model.CredentialValueChangeListener;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserValueChangeListener;
import com.pririto.base.application.usermanagement.news.UserChanged;
import com.pririto.base.datatypes.IdentifierGenerator;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.listener.ListenerContainer;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Basic implementation for the representation of a user.
 */
public class BasicPriritoUser extends LoggedObject implements PriritoUser, CredentialValueChangeListener {

    /**
     * Shared by all instances, so each new user draws the next identifier from one sequence.
     */
    private static final IdentifierGenerator IDENTIFIER = new IdentifierGenerator();

    private String identifier;
    private String logIn;
    private String forename;
    private String surname;
    private Password password;

    /**
     * List of all user groups of the user.
     */
    private final List<PriritoUserGroup> groupList;

    /**
     * List of all credentials of the user.
     */
    private final List<PriritoCredential> credentialList;

    /**
     * List of all registered {@link UserValueChangeListener}.
     */
    private final ListenerContainer<UserValueChangeListener> changeListeners;

    /**
     * Defines whether the user is used as internal user.
     */
    private boolean isInternal;

    private final EventBus eventBus;

    /**
     * Constructor
     * 
     * @param login
     *            of the user
     * @param forename
     *            of the user
     * @param surname
     *            of the user
     * @param password
     *            of the user
     * @param isInternal
     *            <code>true</code> if the user is internal
     * @param eventBus 
     *            used for communication between the components for example the observer pattern
     */
    public BasicPriritoUser(final String login, final String forename, final String surname, final Password password,
            final boolean isInternal, final EventBus eventBus) {
        
        this.eventBus = eventBus;
        groupList = new ArrayList<PriritoUserGroup>();
        credentialList = new ArrayList<PriritoCredential>();
        changeListeners = new ListenerContainer<UserValueChangeListener>();

        // May be overwritten later through setIdentifier.
        this.identifier = IDENTIFIER.getNextIdentifier();
        this.logIn = login;
        this.forename = forename;
        this.surname = surname;
        this.password = password;
        this.isInternal = isInternal;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getLogIn() {
        return logIn;
    }

    @Override
    public String getForename() {
        return forename;
    }

    @Override
    public String getSurname() {
        return surname;
    }

    @Override
    public Password getPassword() {
        return password;
    }

    @Override
    public String getFullName() {
        DirectChunkBuffer chunkBuffer = new DirectChunkBuffer(" ");
        chunkBuffer.add(this.getForename());
        chunkBuffer.add(this.getSurname());
        return chunkBuffer.toString();
    }

    @Override
    public boolean isValidPassword(Password passwordCandidate) {
        try {
            // Any failure, such as a null candidate, is logged and counts as a mismatch, so
            // verification errors never let a login through.
            return password.isSameAs(passwordCandidate);
        } catch (Exception e) {
            getLogger().warn("Cannot verify password because of internal errors.", e);
            return false;
        }
    }

    @Override
    public boolean getIsInternal() {
        return isInternal;
    }

    @Override
    public void addUserGroup(final PriritoUserGroup group) {
        // A null group is ignored. Listeners and the event bus run while the list lock is held.
        if (null == group) {
            return;
        }
        synchronized (groupList) {
            groupList.add(group);
            notifyValueChanged();
        }
    }

    @Override
    public void removeUserGroup(final PriritoUserGroup group) {
        synchronized (groupList) {
            groupList.remove(group);
            notifyValueChanged();
        }
    }

    @Override
    public Iterable<PriritoUserGroup> getUserGroups() {
        synchronized (groupList) {
            // A copy taken under the lock, so callers can iterate without locking and cannot
            // change the list.
            return new ArrayList<PriritoUserGroup>(groupList);
        }
    }

    @Override
    public void addCredential(PriritoCredential credential) {
        if (credential != null) {
            synchronized (credentialList) {
                credentialList.add(credential);
                // Notification happens before the listener is registered. Later changes of this
                // credential arrive through notifyCredentialValueChanged.
                notifyValueChanged();
                credential.addCredentialValueChangeListener(this);
            }
        }
    }

    @Override
    public void removeCredential(PriritoCredential credential) {
        synchronized (credentialList) {
            // Detached first, so changes to a removed credential no longer notify this user.
            credential.removeCredentialValueChangeListener(this);
            credentialList.remove(credential);
            notifyValueChanged();
        }
    }

    @Override
    public Iterable<PriritoCredential> getCredentials() {
        synchronized (credentialList) {
            return new ArrayList<PriritoCredential>(credentialList);
        }
    }

    public void setUserGroups(final Iterable<PriritoUserGroup> groupIdentifiers) {
        synchronized (groupList) {
            groupList.clear();
            CollectionUtil.addAll(groupList, groupIdentifiers);
            // One notification for the whole replacement, not one per group.
            notifyValueChanged();
        }
    }

    public void setCredentials(final Iterable<PriritoCredential> credentials) {
        synchronized (credentialList) {
            for (PriritoCredential oldCredential : credentialList) {
                if (oldCredential != null) {
                    oldCredential.removeCredentialValueChangeListener(this);
                }
            }
            credentialList.clear();
            CollectionUtil.addAll(credentialList, credentials);
            for (PriritoCredential newCredential : credentialList) {
                if (newCredential != null) {
                    newCredential.addCredentialValueChangeListener(this);
                }
            }
            // One notification for the whole replacement, not one per credential.
            notifyValueChanged();
        }
    }

    /**
     * Sets the forename of the user.
     * 
     * @param forename
     *            the new forename
     */
    public void setForename(final String forename) {
        this.forename = forename;
        notifyValueChanged();
    }

    /**
     * Sets the identifier of the user.
     * 
     * @param identifier
     *            the new identifier
     */
    public void setIdentifier(final String identifier) {
        // Unlike the other setters, this sends no change notification.
        this.identifier = identifier;
    }

    /**
     * Sets the login name of the user.
     * 
     * @param logIn
     *            the new login name
     */
    public void setLogIn(final String logIn) {
        // The login defines equals and hashCode, so changing it while the user is held in a
        // hash-based collection breaks lookup there.
        this.logIn = logIn;
        notifyValueChanged();
    }

    @Override
    public void changePassword(String newPassword) {
        try {
            // On encryption failure the old password stays, no notification is sent, and the
            // caller gets the exception.
            password = Password.fromPlaintext(newPassword);
            notifyValueChanged();
        } catch (EncryptionException e) {
            getLogger().error("Cannot change password because the encryption failed.", e);
            throw new IllegalStateException("Cannot change password because the encryption failed.", e);
        }
    }

    /**
     * Sets whether the user is used as internal user.
     * 
     * @param isInternal
     *            <code>true</code> if the user is internal
     */
    public void setIsInternal(final boolean isInternal) {
        this.isInternal = isInternal;
        notifyValueChanged();
    }

    /**
     * Sets the surname of the user.
     * 
     * @param surname
     *            the new surname
     */
    public void setSurname(final String surname) {
        this.surname = surname;
        notifyValueChanged();
    }

    @Override
    public void update(String login, String newForename, String newSurname, boolean newIsInternal,
            Iterable<PriritoUserGroup> groups, Iterable<PriritoCredential> credentials) {
        // Plain fields are assigned without notifying. setUserGroups and setCredentials then
        // notify once each, so two notifications follow one update, both after all fields are set.
        this.logIn = login;
        this.forename = newForename;
        this.surname = newSurname;
        this.isInternal = newIsInternal;
        this.setUserGroups(groups);
        this.setCredentials(credentials);
    }

    // ==========================================
    // Listener
    // ==========================================

    @Override
    public void notifyCredentialValueChanged(PriritoCredential newCredential) {
        // A change in any credential of this user is propagated as a change of the user.
        this.notifyValueChanged();
    }

    /**
     * Notifies all {@link UserValueChangeListener} that the content of this user has changed.
     */
    protected void notifyValueChanged() {
        // Local listeners are notified first, then a UserChanged event goes on the bus for every
        // change.
        for (UserValueChangeListener changeListener : changeListeners.getListeners()) {
            changeListener.notifyUserValueChanged(this);
        }
        
        this.eventBus.publish(new UserChanged(this));
    }
    
    @Override
    public void addUserValueChangeListener(UserValueChangeListener changeListener) {
        this.changeListeners.addListener(changeListener);
    }

    @Override
    public void removeUserValueChangeListener(UserValueChangeListener changeListener) {
        this.changeListeners.removeListener(changeListener);
    }

    // ==========================================
    // Java default
    // ==========================================

    @Override
    public int hashCode() {
        // Identity rests on the login alone. Identifier, names, groups and password are ignored.
        return Objects.hash(logIn);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Class equality means a subclass instance never equals a BasicPriritoUser with the same
        // login.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BasicPriritoUser other = (BasicPriritoUser) obj;
        return Objects.equals(logIn, other.logIn);
    }

    /**
     * Gets a representation as string.
     * 
     * @return the string representation
     */
    @Override
    public String toString() {
        // Returns only the login.
        return getLogIn();
    }
}
