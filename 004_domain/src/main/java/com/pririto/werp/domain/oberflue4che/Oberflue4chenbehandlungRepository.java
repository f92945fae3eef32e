/*
 * Provides surface treatments and the surfaces allowed for each. Implementations supply only the
 * two listings. The default methods search or combine those listings by linear scan on every call.
 */
package com.pririto.werp.domain.oberflue4che;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface Oberflue4chenbehandlungRepository {

    Iterable<Oberflue4chenbehandlung> oberflächenbehandlungen();

    /**
     * The match is exact and case-sensitive. The first match wins, so later duplicates are never
     * returned.
     */
    default Optional<Oberflue4chenbehandlung> oberflächenbehandlungFür(String bezeichnung) {
        for (Oberflue4chenbehandlung each : oberflächenbehandlungen()) {
            if (bezeichnung.equals(each.bezeichnung())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    Iterable<Oberflue4che> oberflächenFür(Oberflue4chenbehandlung behandlung);

    default Optional<Oberflue4che> oberflächeFür(Oberflue4chenbehandlung behandlung, String kennung) {
        for (Oberflue4che each : oberflächenFür(behandlung)) {
            if (kennung.equals(each.kennung())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    /**
     * Builds one specification per treatment–surface pair, with treatments in listing order. For
     * example, two treatments with three and two surfaces yield five entries.
     */
    default Iterable<Oberflue4chenspezifikation> alleMöglichkeiten() {

        List<Oberflue4chenspezifikation> result = new ArrayList<>();
        for (Oberflue4chenbehandlung behandlung : oberflächenbehandlungen()) {
            for (Oberflue4che oberfläche : oberflächenFür(behandlung)) {
                var eintrag = new Oberflue4chenspezifikation(behandlung, oberfläche);
                result.add(eintrag);
            }
        }
        return result;
    }

}
