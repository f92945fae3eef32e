/*
 * Runs a session without a real user or application bus: the base class gets a SystemUser on a
 * DummyEventBus and null for its other three constructor arguments, and the overrides answer with
 * fixed values.
 */
package com.pririto.werp.domain.session.testing;

import com.pririto.base.application.session.BasicPriritoSession;
import com.pririto.base.eventbus.DummyEventBus;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUser;
import com.pririto.werp.domain.benutzer.plain.SystemUser;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.web.WebWerpSession;

import java.time.Clock;
import java.util.Optional;

/**
 * Spezielle Session um werp im Vorführmodus (DemoMode) auszuführen.
 */
public class DemoWerpSession extends BasicPriritoSession<WerpSession, PlainWerpUser> implements WerpSession {

	public DemoWerpSession() {
		super(new SystemUser(new DummyEventBus()), null, null, null);
	}

	@Override
	public boolean isUserSession() {
		return true;
	}

	@Override
	public Optional<WebWerpSession> webSession() {
		return Optional.empty();
	}

	@Override
	public Clock zeitgeber() {
		return Clock.systemDefaultZone();
	}

	/**
	 * Each call creates a new DummyEventBus, so the result differs from the bus given to the
	 * SystemUser and from earlier calls.
	 */
	@Override
	public EventBus getApplicationBus() {
		return new DummyEventBus();
	}

}
