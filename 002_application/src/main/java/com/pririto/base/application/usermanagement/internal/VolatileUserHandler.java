/*
 * Holds users in an in-memory list, locking on the list itself for every access. Adding a user
 * registers the group handler given at construction as a change listener on each of the user's
 * groups, and registers this handler as a listener on the user. Reads return a copy taken under
 * the lock.
 */
package com.pririto.base.application.usermanagement.internal;

import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps users in memory only; {@link #load()} has no effect.
 * 
 */
public class VolatileUserHandler< U extends PriritoUser > extends LoggedObject
		implements PriritoUserHandler< U > {

	private final UserGroupHandler	groupHandler;
	private final List< U >						userList;

	/**
	 * Constructor
	 * 
	 * @param groupHandler the handler for the user's user groups
	 */
	public VolatileUserHandler(UserGroupHandler groupHandler) {
		this.groupHandler = groupHandler;
		userList = new ArrayList< U >();
	}

	/** {@inheritDoc} */
	public void load() throws IOException {
		// Does nothing
	}

	/** {@inheritDoc} */
	public void add(U user) {
		synchronized (userList) {
			userList.add(user);
			// Only the groups the user has at this moment get the listener; groups added to the
			// user later get none from here.
			for (PriritoUserGroup group : user.getUserGroups()) {
				group.addUserGroupValueChangeListener(getUserGroupHandler());
			}
			user.addUserValueChangeListener(this);
		}
	}

	protected UserGroupHandler getUserGroupHandler() {
		return groupHandler;
	}

	/** {@inheritDoc} */
	public void delete(U user) {
		synchronized (userList) {
			userList.remove(user);
		}
	}

	/** {@inheritDoc} */
	public Iterable< U > getAll() {
		final List< U > result;
		synchronized (userList) {
			// Taking the copy under the lock lets callers iterate without holding it while other
			// threads add or delete users.
			result = new ArrayList< U >(userList);
		}
		return result;
	}

	/** {@inheritDoc} */
	public void notifyUserValueChanged(PriritoUser newUser) {
		// Ignores notifications
	}

}
