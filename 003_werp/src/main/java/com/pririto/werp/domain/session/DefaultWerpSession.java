package com.pririto.werp.domain.session;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.session.BasicPriritoSession;
import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.SystemUser;
import com.pririto.werp.domain.session.web.WebWerpSession;

import java.time.Clock;
import java.util.Optional;

/**
 * Gewöhnliche Session von werp für einen Benutzer oder das System.
 */
public class DefaultWerpSession extends BasicPriritoSession<WerpSession, PlainWerpUser> implements WerpSession {

	private final Clock zeitgeber;

	public DefaultWerpSession(PlainWerpUser user, PermissionDecider<PlainWerpUser> permissions,
			PriritoApplication application, ActionManager<WerpSession, PlainWerpUser> actionManager,
			Clock zeitgeber) {
		super(user, permissions, application, actionManager);
		this.zeitgeber = zeitgeber;
	}

	@Override
	public boolean isUserSession() {
		// Only the session of the system user is no user session.
		return !(getUser() instanceof SystemUser);
	}

	@Override
	public Optional<WebWerpSession> webSession() {
		// A plain session is never a web session; only the WebWerpSession wrapper reports one.
		return Optional.empty();
	}

	@Override
	public Clock zeitgeber() {
		return zeitgeber;
	}

}
