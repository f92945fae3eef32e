/*
 * Project data that acts both as a bill-of-materials holder and as a source of production
 * properties. Its production number is derived from the project number's text.
 */
package com.pririto.werp.domain.projekt;

import com.pririto.werp.domain.erfufcllung.produktion.Produktionseigenschaften;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public record Projekt(Projektnummer nummer, String kunde, String beschreibung, List<String> kommentare, Iterable<Projektstufccklisteneintrag> stücklisteneinträge) implements Stufccklistenbehaftet, Produktionseigenschaften {

    @Override
    public Produktionsnummer produktionsnummer() {
        return nummer.alsProduktionsnummer();
    }

    @Override
    public Optional<Produktionsnummer> maybeProduktionsnummer() {
        // Always present, because it is derived directly from nummer.
        return Optional.of(produktionsnummer());
    }

    @Override
    public String bezeichnung() {
        return nummer().alsText();
    }

    @Override
    public final String toString() {
        // For example, number "P-100" with description "Halle" prints "P-100: Halle".
        return nummer() + ": " + beschreibung();
    }

    public Stream<String> kommentareBeginnendMit(String präfix) {
        // The filter is case-sensitive and lazy, and it keeps the original comment order.
        return kommentare.stream().filter(s -> s.startsWith(präfix));
    }
}
