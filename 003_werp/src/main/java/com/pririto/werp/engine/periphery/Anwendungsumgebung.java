package com.pririto.werp.engine.periphery;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.werp.engine.boot.StartvoraussetzungFehlt;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;

import java.util.Optional;
import java.util.function.Function;

/**
 * Low Level System um den Werp-Tresoren eine Umgebung zu bereiten, in der sie
 * Funktion im Verbund bieten können, ohne sich direkt aufeinander zu mischen.
 */
public interface Anwendungsumgebung {

	/**
	 * Liefere einen Modul, sofern ein Datenimport vornehmbar ist.
	 * @return ein Datenimport oder {@link Optional#empty()}, sollte dieser
	 * nicht geladen oder aktiviert worden sein.
	 */
	Optional<Datenimport> datenimport();

	/**
	 * Liefere einen Modul, welcher die persistente Datenspeicherung übernehmen
	 * kann.
	 * @return die Datenspeicherung oder {@link Optional#empty()}, falls keine
	 * verfügbar ist.
	 */
	Optional<Datenspeicherung> datenspeicherung();

	/**
	 * May be empty. Use ausUmgebung when the module is required.
	 */
	Optional<Dokumenterstellung> dokumenterstellung();

	/**
	 * Holt ein Modul aus der Umgebung.
	 * @param holen Zugriff auf das Modul in der Umgebung
	 * @param bezeichnung Name des Moduls für die Fehlermeldung
	 * @return das geladene Modul
	 * @throws StartvoraussetzungFehlt wenn das Modul nicht geladen ist
	 */
	default <M extends ApplicationModule<M>> M ausUmgebung(Function<Anwendungsumgebung, Optional<M>> holen,
			String bezeichnung) {
		// Fails at lookup time so startup stops early. Example: bezeichnung "Datenimport" gives
		// "Kein Datenimport-Modul geladen." If holen returns null instead of an Optional, a
		// NullPointerException is thrown instead.
		return holen.apply(this).orElseThrow(() -> new StartvoraussetzungFehlt("Kein " + bezeichnung + "-Modul geladen."));
	}
}
