package com.pririto.base.application.usermanagement;

import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.application.usermanagement.internal.DenyInDoubtInferenceHandler;
import com.pririto.base.application.usermanagement.model.CredentialInferenceHandler;
import com.pririto.base.application.usermanagement.model.NoSuchUserException;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserDataHolder;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.application.usermanagement.model.WrongLoginException;
import com.pririto.base.logging.LoggedObject;

import java.util.NoSuchElementException;

/**
 * For evaluation of user data.
 */
public class DefaultUserManager<T extends PriritoUser> extends LoggedObject implements UserManager<T> {

    /**
     * Everything related to user management, e.g. users, rights, groups.
     */
    private final UserDataHolder<T> userDataHolder;

    /**
     * The handler for permissions.
     */
    private final CredentialInferenceHandler credentialInferenceHandler;

    /**
     * Constructor.
     * 
     * @param userDataHolder
     *            a data holder for user related objects
     */
    public DefaultUserManager(final UserDataHolder<T> userDataHolder) {
        this.userDataHolder = userDataHolder;
        // Captured once from the right handler the holder returns at construction; this class
        // never asks the holder for its right handler again.
        credentialInferenceHandler = new DenyInDoubtInferenceHandler(this.userDataHolder.getRightHandler());
    }

    /**
     * Returns the containing class for all user objects.
     * 
     * @return the containing class for all user objects, never <code>null</code>
     *         .
     */
    private UserDataHolder<T> getUserDataHolder() {
        return userDataHolder;
    }

    /**
     * Check the given login data.
     * 
     * @param loginname
     *            the loginname to check
     * @param password
     *            the password to check
     * @return <code>true</code> if the login is valid; <code>false</code>
     *         otherwise
     */
    private boolean checkLogin(final String loginname, Password password) {
        // An unknown login yields false here, so handleLogin reports it with WrongLoginException
        // exactly like a wrong password.
        if (hasUserWithLogin(loginname)) {
            T user = getUserFor(loginname);
            return user.isValidPassword(password);
        }
        return false;
    }

    /**
     * Checks whether the user with the given log in exists.
     * 
     * @param loginname
     *            the log in
     * @return <code>true</code> if the user exists, else <code>false</code>
     */
    private boolean hasUserWithLogin(final String loginname) {
        // Existence is tested by catching the lookup's NoSuchElementException. Each call scans the
        // whole user list.
        try {
            getUserFor(loginname);
            return true;
        } catch (NoSuchElementException e) {
            // user does not exist
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.pririto.base.application.usermanagement.model.UserManager#
     * handleLogin(java.lang.String, com.pririto.base.application.usermanagement.
     * crypto.Password)
     */
    @Override
    public T handleLogin(final String loginname, Password password) throws NoSuchUserException, WrongLoginException {
        if (checkLogin(loginname, password)) {
            return getUserFor(loginname);
        } else {
            throw new WrongLoginException();
        }
    }

    /**
     * Returns the user with the specified login name.
     * <p>
     * It is assumed that all user logins are unique.
     * 
     * @param loginname
     *            user login associated to the user that should be retrieved
     *            from back end
     * @return the user with the given user login
     * @throws NoSuchElementException if this user hasn't been found
     */
    protected T getUserFor(String loginname) throws NoSuchElementException {
        // A new finder is made per call and the current user list is scanned each time. When
        // logins repeat, the first user in iteration order wins.
        UserFinder<T> userFinder = new UserFinder<T>();
        return userFinder.getUserFor(loginname, getUserDataHolder().getUserHandler().getAll());
    }

    /**
     * Retrieves the credential inference handler to be used.
     * 
     * @return the credential inference handler, never <code>null</code>.
     */
    public CredentialInferenceHandler getCredentialInferenceHandler() {
        return credentialInferenceHandler;
    }

    /*
     * (non-Javadoc)
     * @see com.pririto.base.application.usermanagement.model.UserManager#
     * hasPermission(com. pririto.base.application.usermanagement.model.User,
     * com.pririto .base.application.usermanagement.model.RightIdentifier)
     */
    @Override
    public boolean hasPermission(T user, final RightIdentifier credentialIdentifier) {
        // A null right identifier means the action is unrestricted, so permission is granted for
        // any user, including null.
        if (null == credentialIdentifier) {
            // no permission, everybody can do the things here
            return true;
        }
        // The right is passed on by its representation string. The deny-in-doubt handler made in
        // the constructor decides.
        return getCredentialInferenceHandler().hasPermission(user, credentialIdentifier.getRepresentation());
    }

    @Override
    public Iterable<T> getUsers() {
        // Returns the handler's own iterable, not a copy made here.
        return getUserDataHolder().getUserHandler().getAll();
    }

}
