/*
 * Holds user groups in an in-memory list whose contents exist only as long as this instance.
 * Adding a group registers this handler as a change listener on it, and deleting unregisters it.
 * Every access locks on the list, and reads return a copy.
 */
package com.pririto.base.application.usermanagement.internal;

import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps user groups in memory only; {@link #load()} has no effect.
 * 
 */
public class VolatileUserGroupHandler extends LoggedObject implements
		UserGroupHandler {

	private final List< PriritoUserGroup > userGroupList;

	/**
	 * Constructor
	 */
	public VolatileUserGroupHandler() {
		userGroupList = new ArrayList< PriritoUserGroup >();
	}

	/** {@inheritDoc} */
	public void load() throws IOException {
		// Does nothing
	}

	/** {@inheritDoc} */
	public void addUserGroup(PriritoUserGroup userGroup) {
		synchronized (userGroupList) {
			userGroupList.add(userGroup);
			// Registering inside the same lock as the add means a concurrent delete of this group
			// cannot run between the two steps.
			userGroup.addUserGroupValueChangeListener(this);
		}
	}

	/** {@inheritDoc} */
	public void deleteUserGroup(PriritoUserGroup userGroup) {
		synchronized (userGroupList) {
			userGroup.removeUserGroupValueChangeListener(this);
			userGroupList.remove(userGroup);
		}
	}

	/** {@inheritDoc} */
	public Iterable< PriritoUserGroup > getUserGroups() {
		final ArrayList< PriritoUserGroup > list;
		synchronized (userGroupList) {
			// Copying under the lock gives callers a snapshot that later adds or deletes do not
			// change.
			list = new ArrayList< PriritoUserGroup >(userGroupList);
		}
		return list;
	}

	/** {@inheritDoc} */
	public void notifyUserGroupValueChanged(PriritoUserGroup newUserGroup) {
		// Ignores notifications
	}
}
