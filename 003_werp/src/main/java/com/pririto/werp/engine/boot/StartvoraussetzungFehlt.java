/*
 * Unchecked error for an incomplete environment at start, e.g. thrown by
 * Anwendungsumgebung.ausUmgebung when a module is missing.
 */
package com.pririto.werp.engine.boot;

/**
 * Nicht vollständige Anwendungsumgebung beim Start.
 */
public class StartvoraussetzungFehlt extends RuntimeException {

	private static final long serialVersionUID = -179178383200844033L;

	public StartvoraussetzungFehlt(String meldung, Throwable ursache) {
		super(meldung, ursache);
	}

	public StartvoraussetzungFehlt(String meldung) {
		super(meldung);
	}
}
