package com.pririto.werp.engine.eingrenzung;

import java.util.function.BiPredicate;

/**
 * Ein Modul, welches bestimmen kann, ob ein Entität-Objekt durchgelassen wird
 * oder nicht. Objekte, welche durchgelassen werden, werden in der Methode
 * {@code durchlassen(...)} true zurückgeben.<br/>
 * <b>Dessen Sinn liegt im Beantworten der Frage, ob ein Objekt den Eigenschaften
 * des zu prüfenden durchführenden Moduls genügt. Im weitesten Sinne kann auch
 * gesagt werden, es handle sich um eine Parametrierbare Schnittstelle, die eine
 * logische Operation ausführt: a (aufgrund seiner Eigenschaften, bspw. einem
 * Text, oder einem Bedingungsabfragemechanismus durch eine implementierende
 * Klasse, kann über die Vollmacht {@link Eingrenzung#durchlassen} ein Ergebnis
 * zuliefern) (und/oder/...) b (nachfolgender Filter A, Recherche, ...).<br/>
 * Zudem kann jeder Filter eine Bezeichnung anbieten, mittels derer man den
 * Filter leicht von anderen, speziellen, unterscheiden kann.</b>
 *
 * @param <Entity>   Entität, welche die Bedingung erfüllen muss
 *
 * @param <Datentyp> Datentype, welcher für die Bedingung für jede Entität
 *                   gebraucht wird, um die Methode {@link Eingrenzung#durchlassen}
 *                   realisieren zu können
 */
public interface Eingrenzung<Entity, Datentyp> extends BiPredicate<Entity, Datentyp> {

	/**
	 * @return die vom Benutzer des Filters auszuwählende Bezeichnung des Filters.
	 */
	public String bezeichnung();

	/**
	 * Bedingungsabfrage über das Zulassen des Objektes.
	 * @param objekt - zu prüfende Entität
	 * @param wert - Wert, welchen die Bedingung beachten muss.
	 * @return {@code true}, wenn das Entitäts-Objekt vor der Recherche das Modul
	 * durchläuft.
	 */
	public boolean durchlassen(Entity objekt, Datentyp wert);

	/**
	 * Bridges BiPredicate.test to durchlassen, so filters combine through and(), or() and
	 * negate(). Implementations override durchlassen, not test. With two abstract methods this is
	 * not a functional interface, so a lambda cannot implement it.
	 */
	@Override
	public default boolean test(Entity t, Datentyp u) {
		return durchlassen(t, u);
	}
}
