/*
 * Read access to work orders, grouped by production number, plus access to the store of completion
 * states through bearbeitung(). The default methods build everything else from
 * verfügbareProduktionen, alleFür and für.
 */
package com.pririto.werp.domain.erfufcllung.auftrag;

import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.Optional;
import java.util.stream.Stream;

public interface ArbeitsauftragRepository {
	Stream<Produktionsnummer> verfügbareProduktionen();

	Optional<Arbeitsauftrag> für(ArbeitsauftragIdentifikation identifikation);

	Stream<Arbeitsauftrag> alleFür(Produktionsnummer nummer);

	ArbeitsauftragbearbeitungRepository bearbeitung();

	/**
	 * Concatenates the orders of every available production in the order the productions are
	 * streamed.
	 */
	default Stream<Arbeitsauftrag> alle() {
		return verfügbareProduktionen().flatMap(this::alleFür);
	}

	default boolean verwaltet(ArbeitsauftragIdentifikation identifikation) {
		return für(identifikation).isPresent();
	}

	/**
	 * Scans all orders of the coordinate's production and matches with
	 * Produktionskoordinate.equals; if several orders share the coordinate, findAny may return any
	 * of them.
	 */
	default Optional<Arbeitsauftrag> für(Produktionskoordinate koordinate) {
		Stream<Arbeitsauftrag> projektaufträge = alleFür(koordinate.nummer());
		return projektaufträge.filter(aa -> koordinate.equals(aa.listenkoordinate())).findAny();
	}
}
