/*
 * Tracks open sessions per user, keyed by login, so one user may hold several sessions at once.
 * Subclasses only build the session. createSessionFor registers it and endSession unregisters it,
 * and every map access synchronizes on the map itself.
 */
package com.pririto.base.application.session;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSessionHandler<S extends PriritoSession<U>, U extends PriritoUser>
		extends LoggedObject implements
		SessionHandler<S, U> {

	/**
	 * Invariant: no login maps to an empty list, because endSession drops the key together with
	 * its last session.
	 */
	private final Map<String, List<S>> sessionMap;

	public AbstractSessionHandler() {
		sessionMap = new HashMap<>();
	}

	@Override
	public final S createSessionFor(U user, PermissionDecider<U> permissions, PriritoApplication application,
			ActionManager<S, U> actionManager) {
		if (user != null) {
			// The session is built outside the lock. A null user yields null, and nothing is built
			// or registered.
			final S result = buildSession(user, permissions, application, actionManager);
			synchronized (sessionMap) {
				sessionMap.computeIfAbsent(keyOf(user), s -> new ArrayList<>()).add(result);
			}
			return result;
		} else {
			return null;
		}
	}

	private String keyOf(U user) {
		return user.getLogIn();
	}

	protected abstract S buildSession(U user, PermissionDecider<U> permissions, PriritoApplication application,
			ActionManager<S, U> actionManager);

	@Override
	public final void endSession(S session) {
		if (session != null) {
			synchronized (sessionMap) {
				// Expects the session's login to still be registered. Removal from the list uses
				// equals.
				final List<S> sessionList = sessionMap.get(keyOf(session.getUser()));
				sessionList.remove(session);
				if (sessionList.isEmpty()) {
					sessionMap.remove(keyOf(session.getUser()));
				}
			}
		}
	}

	@Override
	public final boolean hasActiveSessions(U sessionUser) {
		if (null == sessionUser) {
			return false;
		}
		synchronized (sessionMap) {
			// Because no list is left empty, a present key means at least one open session.
			return sessionMap.containsKey(keyOf(sessionUser));
		}
	}

	@Override
	public Iterable<S> sessionsFor(U user) {
		synchronized (sessionMap) {
			// Returns a snapshot, so sessions created or ended later do not affect the caller's
			// iteration.
			return new ArrayList<>(sessionMap.getOrDefault(keyOf(user), Collections.emptyList()));
		}
	}

}
