package com.pririto.base.application.usermanagement;

import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

import java.util.NoSuchElementException;

/**
 * Helper class to find users from a list of users.
 * 
 * @param <T>
 *            which inherits from PriritoUser
 */
public class UserFinder<T extends PriritoUser> extends LoggedObject {

    /**
     * Constructor.
     */
    public UserFinder() {
        // default
    }

    /**
     * Returns the user with the specified login name. If no such user can be
     * found an {@link java.util.NoSuchElementException} is thrown.
     * <p>
     * It is assumed that all user logins are unique.
     * 
     * @param loginname
     *            user login associated to the user that should be retrieved
     *            from back end
     * @param allUsers
     *            all available users
     * @return the user with the given user login
     * @throws NoSuchElementException
     *             if this user hasn't been found
     */
    public T getUserFor(final String loginname, final Iterable<T> allUsers) throws NoSuchElementException {
        // Linear scan with case-sensitive String.equals on each user's login. A null loginname
        // never matches. With duplicate logins, the first in iteration order is returned.
        for (T user : allUsers) {
            if (user.getLogIn().equals(loginname)) {
                return user;
            }
        }

        // Reached for an empty user list as well as for no match.
        throw new NoSuchElementException("Did not find user with login name " + loginname);
    }

}
