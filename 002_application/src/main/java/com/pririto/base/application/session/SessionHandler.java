package com.pririto.base.application.session;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * Verwaltet die Sessions der Benutzer. Für einen Benutzer wird eine neue Session erzeugt und wieder beendet.
 * 
 */
public interface SessionHandler<S extends PriritoSession<U>, U extends PriritoUser> extends OnlineStatusHandler<U> {

	/**
	 * Creates and registers a new session. Further sessions for the same user are allowed.
	 */
	S createSessionFor(U user, PermissionDecider<U> permissions, PriritoApplication application,
			ActionManager<S, U> actionManager);

	/**
	 * Ends only the given session. Other sessions of the same user stay registered.
	 */
	void endSession(S session);

	Iterable<S> sessionsFor(U user);

}
