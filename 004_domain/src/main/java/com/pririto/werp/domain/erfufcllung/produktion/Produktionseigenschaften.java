/*
 * Exposes the production number that a set of production properties belongs to.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.werp.domain.produktion.Produktionsnummer;

public interface Produktionseigenschaften {
	Produktionsnummer produktionsnummer();
}
