/*
 * Holds a user group's name, parent group, internal flag and credential list, and reports changes
 * to it. Every mutator leads to notifyValueChanged. That method stays silent until commit() has
 * been called, so a group can be built and filled without firing events. After commit, each change
 * notifies the registered group listeners and then publishes a UserGroupChanged on the event bus.
 * The group subscribes itself to every non-null credential it holds, so an edit to a credential is
 * also reported as a change of the group. The credential list is guarded by locking on the list
 * itself.
 */
package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.usermanagement.model.CredentialValueChangeListener;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupValueChangeListener;
import com.pririto.base.application.usermanagement.news.UserGroupChanged;
import com.pririto.base.datatypes.IdentifierGenerator;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.listener.ListenerContainer;

import java.util.ArrayList;
import java.util.List;

public class BasicPriritoUserGroup implements PriritoUserGroup, CredentialValueChangeListener {
    /**
     * Static, so one generator supplies the identifiers of every group built by this class.
     */
    private static final IdentifierGenerator IDENTIFIER = new IdentifierGenerator();

    private final List<PriritoCredential> credentialList;

    private final ListenerContainer<UserGroupValueChangeListener> changeListeners;
    private final EventBus eventBus;


    /**
     * Stays null when the first constructor gets createIdentifier false, until setIdentifier fills
     * it; equals and hashCode both read it.
     */
    private String identifier;

    private boolean isInternal;
    private PriritoUserGroup parentGroup;
    private String name;
    /**
     * One-way switch set by commit(); while it is false, notifyValueChanged returns at once.
     */
    private boolean isCommitted;


    /**
     * With createIdentifier false the group has no identifier, so setIdentifier must be called
     * before equals or hashCode are used.
     */
    public BasicPriritoUserGroup(boolean createIdentifier, EventBus eventBus) {
        this.eventBus = eventBus;

        isCommitted = false;

        if (createIdentifier) {
            this.identifier = IDENTIFIER.getNextIdentifier();
        }

        credentialList = new ArrayList<>();
        changeListeners = new ListenerContainer<>();
    }


    public BasicPriritoUserGroup(String name, PriritoUserGroup parentGroup, boolean isInternal, EventBus eventBus) {
        this(true, eventBus);

        this.name = name;
        this.parentGroup = parentGroup;

        // Runs before commit, so it sets up the empty list without sending any notification.
        this.setCredentials(new EmptyIterable<>());

        this.isInternal = isInternal;
    }


    public BasicPriritoUserGroup(String name, EventBus eventBus) {
        this(name, null, false, eventBus);
    }


    @Override
    public String getName() {
        return name;
    }


    @Override
    public Iterable<PriritoCredential> getCredentials() {
        // Returns a copy made under the lock, so callers can iterate it while other threads add or
        // remove credentials.
        synchronized (credentialList) {
            return new ArrayList<>(credentialList);
        }
    }


    @Override
    public void addCredential(PriritoCredential credential) {
        // A null credential is ignored and sends no notification.
        if (credential != null) {
            synchronized (credentialList) {
                this.credentialList.add(credential);
                this.notifyValueChanged();

                // Subscribes the group so later edits to this credential reach
                // notifyCredentialValueChanged.
                credential.addCredentialValueChangeListener(this);
            }
        }
    }


    @Override
    public void removeCredential(PriritoCredential credential) {
        synchronized (credentialList) {
            // Unsubscribes first, so the removed credential no longer triggers group
            // notifications.
            credential.removeCredentialValueChangeListener(this);

            this.credentialList.remove(credential);
            this.notifyValueChanged();
        }
    }


    @Override
    public PriritoUserGroup getParentGroup() {
        return parentGroup;
    }


    @Override
    public boolean hasParentGroup() {
        return getParentGroup() != null;
    }


    @Override
    public boolean getIsInternal() {
        return isInternal;
    }


    public void setIsInternal(boolean isInternal) {
        this.isInternal = isInternal;

        this.notifyValueChanged();
    }


    public void setName(String name) {
        this.name = name;

        this.notifyValueChanged();
    }


    public void setParentGroup(PriritoUserGroup parentGroup) {
        this.parentGroup = parentGroup;

        this.notifyValueChanged();
    }


    /**
     * Replaces the whole list in one step. It unsubscribes from each old credential, copies in the
     * new ones and subscribes to each non-null one. It then sends a single notification at the
     * end, not one per credential.
     */
    public void setCredentials(Iterable<PriritoCredential> credentials) {
        synchronized (credentialList) {
            for (PriritoCredential credential : this.credentialList) {
                if (credential != null) {
                    credential.removeCredentialValueChangeListener(this);
                }
            }

            this.credentialList.clear();
            CollectionUtil.addAll(this.credentialList, credentials);

            for (PriritoCredential credential : this.credentialList) {
                if (credential != null) {
                    credential.addCredentialValueChangeListener(this);
                }
            }

            this.notifyValueChanged();
        }
    }


    @Override
    public void update(String newName, PriritoUserGroup newParentGroup, boolean newIsInternal, Iterable<PriritoCredential> credentials) {
        this.name = newName;
        this.isInternal = newIsInternal;
        this.parentGroup = newParentGroup;

        setCredentials(credentials);
    }


    @Override
    public void notifyCredentialValueChanged(PriritoCredential newCredential) {
        this.notifyValueChanged();
    }


    protected void notifyValueChanged() {
        // Before commit nothing is reported; after it, each registered listener is called with
        // this group and then one UserGroupChanged carrying this group is published.
        if (!this.isCommitted()) {
            return;
        }

        for (UserGroupValueChangeListener changeListener : changeListeners.getListeners()) {
            changeListener.notifyUserGroupValueChanged(this);
        }
        eventBus.publish(new UserGroupChanged(this));
    }


    @Override
    public void addUserGroupValueChangeListener(UserGroupValueChangeListener changeListener) {
        changeListeners.addListener(changeListener);
    }


    @Override
    public void removeUserGroupValueChangeListener(UserGroupValueChangeListener changeListener) {
        changeListeners.removeListener(changeListener);
    }


    @Override
    public boolean equals(Object obj) {
        // Any PriritoUserGroup implementation counts as equal when the identifiers match.
        if (obj instanceof PriritoUserGroup) {
            PriritoUserGroup reference = (PriritoUserGroup) obj;

            return this.getIdentifier().equals(reference.getIdentifier());
        }

        return super.equals(obj);
    }


    /**
     * Hashes the identifier to match equals, so the identifier must be set before the group enters
     * a hash-based collection and must not change while it is there.
     */
    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }


    @Override
    public String getIdentifier() {
        return identifier;
    }


    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }


    @Override
    public boolean isCommitted() {
        return isCommitted;
    }


    /**
     * Only sets the flag and sends no notification of its own; nothing resets it to uncommitted.
     */
    @Override
    public void commit() {
        this.isCommitted = true;
    }
}
