package com.pririto.werp.domain.erfufcllung.erfufcllender;

/**
 * Die Beschreibung eines Erfüllers (Mitarbeiter) innerhalb der Domäne, also nur Eigenschaften die für die Aufträge
 * selbst relevant sind.
 */
public interface Erfufcllender {
	/**
	 * The only property the domain needs from a worker here.
	 */
	String vollerName();
}
