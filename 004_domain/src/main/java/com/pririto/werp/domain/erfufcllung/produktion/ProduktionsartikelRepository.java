/*
 * Looks up production articles, either one by its coordinate or all those belonging to a
 * production number.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.Optional;
import java.util.stream.Stream;

public interface ProduktionsartikelRepository {
	Optional<Produktionsartikel> für(Produktionskoordinate koordinate);

	Stream<Produktionsartikel> alleFür(Produktionsnummer nummer);
}
