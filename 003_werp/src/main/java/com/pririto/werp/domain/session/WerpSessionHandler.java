/*
 * Builds each werp session as a DefaultWerpSession and gives every one the Clock passed to this
 * handler, so all sessions read time from the same source.
 */
package com.pririto.werp.domain.session;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.session.AbstractSessionHandler;
import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;

import java.time.Clock;

/**
 * Erzeugt die Sessions von werp; alle teilen sich denselben Zeitgeber.
 */
public class WerpSessionHandler extends AbstractSessionHandler<WerpSession, PlainWerpUser> {

	private final Clock zeitgeber;

	public WerpSessionHandler(Clock zeitgeber) {
		this.zeitgeber = zeitgeber;
	}

	@Override
	protected WerpSession buildSession(PlainWerpUser user, PermissionDecider<PlainWerpUser> permissions,
			PriritoApplication application, ActionManager<WerpSession, PlainWerpUser> actionManager) {
		// The handler's shared clock goes to each new session; the other arguments are passed
		// through unchanged.
		return new DefaultWerpSession(user, permissions, application, actionManager, zeitgeber);
	}

}
