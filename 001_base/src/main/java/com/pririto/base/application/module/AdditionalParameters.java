package com.pririto.base.application.module;

import java.util.Optional;

/**
 * Zusätzliche Parameter/Abhängigkeiten werden über dieses Informationsobjekt gebündelt.
 */
public interface AdditionalParameters {
	/**
	 * Liefert passend zur Klasse das Objekt, sofern vorhanden.
	 *
	 * @param parameter    Klasse, für die das Objekt gesucht wird.
	 * @param <T> Verlangter Typ des Objekts (Klassengleicher Typ muss vorhanden sein).
	 * @return Objekt, sofern vorhanden, sonst Optional.empty().
	 */
	<T> Optional<T> getFor(Class<T> parameter);
}
