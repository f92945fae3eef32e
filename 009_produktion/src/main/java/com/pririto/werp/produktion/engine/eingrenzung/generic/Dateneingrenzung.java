/*
 * Generic contract for narrowing an iterable of data down to a subset.
 */
package com.pririto.werp.produktion.engine.eingrenzung.generic;

public interface Dateneingrenzung<A> {

  Iterable<A> grenzeEin(Iterable<A> daten);
}
