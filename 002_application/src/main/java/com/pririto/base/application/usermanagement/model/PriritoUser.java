package com.pririto.base.application.usermanagement.model;

import com.pririto.base.application.usermanagement.crypto.Password;

/**
 * Representation of a login-able entity that is called "user".
 * 
 */
public interface PriritoUser extends CredentialHolder {
    /**
     * A unique identifier for a user object. Must not be <code>null</code>.
     */
    public String getIdentifier();

    /**
     * @return The login identifier
     */
    public String getLogIn();

    /**
     * @return The prename.
     */
    public String getForename();

    /**
     * @return The surname.
     */
    public String getSurname();

    /**
     * @return Whether this user is only seen a unchangeable part of the application logic from a user's viewpoint.
     *         <code>false</code> if a user may change this user.
     */
    public boolean getIsInternal();

    /**
     * @return A secure secret that authorizes the user.
     */
    public Password getPassword();

    /**
     * Returns all {@link PriritoUserGroup}s that this {@link PriritoUser} depends from.
     * 
     * @see CredentialHolder#getCredentials
     * @return Might be an empty {@link Iterable} but not <code>null</code>
     */
    public Iterable<PriritoUserGroup> getUserGroups();

    /**
     * @param userGroup
     *            Must not be <code>null</code>.
     */
    public void addUserGroup(PriritoUserGroup userGroup);

    /**
     * Removes the given {@link PriritoUserGroup} from this {@link PriritoUser}.
     * 
     * @param userGroup
     *            Must not be <code>null</code>. Must be among those {@link PriritoUserGroup} present in
     *            {@link #getUserGroups()}.
     */
    public void removeUserGroup(PriritoUserGroup userGroup);

    /**
     * Simultaneaus update for all evenutally changed attributes.
     * 
     * @param logIn
     *            login name, might be <code>null</code> if unchanged.
     * @param forename
     *            first name, might be <code>null</code> if unchanged.
     * @param surname
     *            last name, might be <code>null</code> if unchanged.
     * @param isInternal
     *            system-internal flag (unchangeable flag for application's user interface).
     * @param userGroups
     *            All assigned user groups. <code>null</code> for leaving them unchanged.
     * @param credentials
     *            All assigned credentials. <code>null</code> for leaving them unchanged.
     */
    public void update(final String logIn, final String forename, final String surname, final boolean isInternal,
            final Iterable<PriritoUserGroup> userGroups, final Iterable<PriritoCredential> credentials);

    /**
     * Changes the user's password.
     * 
     * @param plainText
     *            Must be the "reallly simple" version of the password, i.e. the password expressed using "favourite
     *            letters". In <b>most</b> cases this text is going to become subject of cryptography since only safe
     *            data of a certain quality level may be stored elsewhere.
     */
    public void changePassword(String plainText);

    /**
     * Adds a {@link UserValueChangeListener} for property change recording.
     */
    public void addUserValueChangeListener(UserValueChangeListener listener);

    /**
     * Removes a {@link UserValueChangeListener} from this {@link PriritoUser}. Must not be <code>null</code>.
     */
    public void removeUserValueChangeListener(UserValueChangeListener listener);

    /**
     * @return The full name for the user, evaluated as a token of the prename and surname
     */
    public String getFullName();

    /**
     * Checks whether the password is the same as the password of this user
     * 
     * @param password
     *            The password to be checked.
     * @return <code>true</code> if the password is the correct password of this user and <code>false</code> otherwise.
     * @see PriritoUser#getPassword()
     */
    public boolean isValidPassword(final Password password);
}
