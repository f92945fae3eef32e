package com.pririto.base.application.interaction.model;

/**
 * Specification - Repäsentiert eine Spezifikation. Enthält Informationen
 * für Objekte des Interaktion-Paketes
 * 
 */
public interface Specification {

	/**
	 * Gibt den Anzeigetext für den Nutzer zurück
	 * 
	 * @return Bezeichnung, welche für den gegebenen Nutzer erkennbar ist und
	 *         gegebenenfalls anwendungsspezifische Eigenschaften wie
	 *         Aktivierte Shortcuts enthält
	 */
	public String getDisplayText();

	/**
	 * Tells whether getMnemonic() holds a usable value. AbstractSpecification answers false, and
	 * returns -1, while no I18N resource is set.
	 */
	public boolean hasMnemonic();

	/**
	 * Gibt den Schnellselektor an
	 * 
	 * @return Char, auf den später der Schnelselektor wirkt oder 0 wenn kein
	 *         SChnellselektor vorhanden ist
	 */
	public int getMnemonic();
}
