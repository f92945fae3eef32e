/*
 * Lists the checkable rights as enum constants. Each constant wraps a `RightIdentifier` built from
 * its text form. Checking a right asks the session whether that identifier is allowed. The three
 * constructors chain into the last one.
 */
package com.pririto.werp.domain.benutzer.berechtigung;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.data.CredentialType;
import com.pririto.base.application.usermanagement.model.CheckableCredential;
import com.pririto.base.application.usermanagement.model.RightIdentifier;

import java.util.Optional;

/**
 * Kennt alle möglichen Berechtigungen (also die technischen Gegenstücke zu Anwender-Rollen).
 */
public enum Berechtigung implements CheckableCredential {
	
	/**
	 * Uses the predefined `NO_RIGHT` identifier instead of building one from a string.
	 */
	keine(RightIdentifier.NO_RIGHT, Optional.empty()),
	
	anmelden("gui.login"),
	
	anmeldenAufAdminoberfläche("gui.login.admin"),
	
	menüDerAdminoberfläche("serverside menu")
	
	;
	
	private final RightIdentifier identifier;
	
	private final Optional<String> officialName;

	/**
	 * Every constant except `keine` is built here, and `keine` also passes `Optional.empty()`, so
	 * `getName()` is empty for all four constants.
	 */
	private Berechtigung(final String representation) {
		this(representation, Optional.empty());
	}

	private Berechtigung(final String representation, final Optional<String> officialName) {
		this(new RightIdentifier(representation), officialName);
	}
	
	private Berechtigung(final RightIdentifier identifier, final Optional<String> officialName) {
		this.identifier = identifier;
		this.officialName = officialName;
	}

	/**
	 * Returns `PUBLIC` for every constant.
	 */
	protected CredentialType getType() {
		return CredentialType.PUBLIC;
	}

	public Optional<String> getName() {
		return this.officialName;
	}
	
	public RightIdentifier getIdentifier() {
		return this.identifier;
	}

	/**
	 * Delegates entirely to the session; the enum itself keeps no grant state.
	 */
	public boolean isGrantedFor(final PriritoSession<?> session) {
		return session.isAllowed(getIdentifier());
	}
}
