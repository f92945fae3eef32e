/*
 * Groups a sequence of work orders into Laufzettel. An order that is a start point, follows a fork
 * or is a join opens a new Laufzettel, numbered 1, 2, 3 and so on in creation order. That
 * Laufzettel is linked both ways to the Laufzettel of its already mapped predecessors. Any other
 * order is appended to the Laufzettel of its predecessors and mapped to the one of its first
 * predecessor. Lookups only see orders handled earlier, so predecessors must come first in the
 * sequence.
 */
package com.pririto.werp.produktion.engine;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Laufzettel;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Erstellt alle Laufzettel für einen Arbeitsauftragsverlauf. */
public class LaufzettelErstellen extends LoggedObject {

    private final ArbeitsauftragRepository alleAufträge;

    public LaufzettelErstellen(final ArbeitsauftragRepository alleAufträge) {
        this.alleAufträge = alleAufträge;
    }

    public Iterable<? extends Laufzettel> für(
            final Produktionsnummer produktion, final Iterable<Arbeitsauftrag> verlauf) {
        // Maps each handled order to the Laufzettel it was put on; later orders find their
        // predecessors' Laufzettel here.
        Map<Arbeitsauftrag, ModifizierbarerLaufzettel> auftrag2Laufzettel = new HashMap<>();
        List<ModifizierbarerLaufzettel> result = new ArrayList<>();
        for (Arbeitsauftrag each : verlauf) {
            Optional<ModifizierbarerLaufzettel> aktuell = Optional.empty();
            // Any of these cases breaks a chain, so the order begins its own Laufzettel.
            if (each.istStartpunkt() || each.folgtAufFork(alleAufträge) || each.istJoin()) {
                ModifizierbarerLaufzettel neu =
                        new ModifizierbarerLaufzettel(produktion, result.size() + 1);
                neu.mitSchritt(each);

                // Verknüpfe den neuen Laufzettel mit den aktuellen Vorgängerlaufzetteln.
                IterableUtil.asStream(each.vorarbeiten(alleAufträge))
                        .map(aa -> auftrag2Laufzettel.get(aa))
                        .filter(ml -> ml != null)
                        .forEach(ml -> {
                            ml.alsNachfolger(neu);
                            neu.alsVorgänger(ml);
                        });
                result.add(neu);
                aktuell = Optional.of(neu);
            } else {
                // Vermutlich einfache Kette.
                // Wenn mehr als eine Vorarbeit vorliegen sollte,
                // verletzt das die Regeln der Domäne. Mache was auch immer.
                if (IterableUtil.getSizeFor(each.vorarbeiten()) != 1) {
                    getLogger()
                            .warn(
                                    "Ein Arbeitsauftrag in einer Kette hat mehr als eine Vorarbeit. Das verletzt die Domänenregeln: "
                                            + each.identifikation().alsText());
                }
                // With several mapped predecessors the order is appended to each of their
                // Laufzettel.
                IterableUtil.asStream(each.vorarbeiten(alleAufträge))
                        .map(aa -> auftrag2Laufzettel.get(aa))
                        .filter(ml -> ml != null)
                        .forEach(ml -> ml.mitSchritt(each));

                // Only the first predecessor's Laufzettel is recorded; if that one is unmapped the
                // order stays unmapped, and its successors find no Laufzettel for it.
                aktuell =
                        IterableUtil.maybeFirst(each.vorarbeiten(alleAufträge))
                                .map(auftrag2Laufzettel::get)
                                .filter(ml -> ml != null);
            }
            aktuell.ifPresent(ml -> auftrag2Laufzettel.put(each, ml));
        }
        return result;
    }

    /** Veränderbare Version eines Laufzettels. */
    private static class ModifizierbarerLaufzettel implements Laufzettel {

        private final String identifier;
        private final List<ModifizierbarerLaufzettel> vorgänger;
        private final List<Arbeitsauftrag> schritte;
        private final List<ModifizierbarerLaufzettel> nachfolger;

        public ModifizierbarerLaufzettel(final Produktionsnummer produktion, final int index) {
            this(Laufzettel.identifierFür(produktion, index));
        }

        protected ModifizierbarerLaufzettel(final String identifier) {
            this.identifier = identifier;
            this.vorgänger = new ArrayList<>();
            this.schritte = new ArrayList<>();
            this.nachfolger = new ArrayList<>();
        }

        public void alsVorgänger(final ModifizierbarerLaufzettel voran) {
            vorgänger.add(voran);
        }

        public void alsNachfolger(final ModifizierbarerLaufzettel danach) {
            nachfolger.add(danach);
        }

        public void mitSchritt(final Arbeitsauftrag auftrag) {
            schritte.add(auftrag);
        }

        @Override
        public String identifier() {
            return identifier;
        }

        @Override
        public String titel() {
            // The title is the identifier itself.
            return identifier();
        }

        @Override
        public Iterable<? extends Laufzettel> nachfolger() {
            // Returns a copy, so callers cannot change the links; vorgänger returns the internal
            // list itself.
            return List.copyOf(nachfolger);
        }

        @Override
        public Iterable<Arbeitsauftrag> schritte() {
            return List.copyOf(schritte);
        }

        @Override
        public Iterable<? extends Laufzettel> vorgänger() {
            return vorgänger;
        }
    }
}
