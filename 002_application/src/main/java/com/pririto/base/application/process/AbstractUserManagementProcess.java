/*
 * Base for user management processes. It gives subclasses a check of whether the user of the
 * session may see internal information.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;

public abstract class AbstractUserManagementProcess<S extends PriritoSession<U>, U extends PriritoUser> extends AbstractPriritoProcess<S> {

	public AbstractUserManagementProcess(S session) {
		super(session);
	}

	protected boolean determineShowInternalInformation(UserManager<U> genericUserManager) {
		// Checks the current session user against the fixed right identifier
		// user.management.internal.
		return genericUserManager.hasPermission(session().getUser(), new RightIdentifier("user.management.internal"));
	}

}
