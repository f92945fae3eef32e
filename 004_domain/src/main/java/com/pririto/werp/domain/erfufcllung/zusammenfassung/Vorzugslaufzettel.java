/*
 * Groups the work orders of one production run by their work step, keeping only the steps marked
 * as able to be done early, and makes one routing slip per group. Each slip sorts its orders by
 * article number and has no predecessor or successor slips, so it stands on its own. Its
 * identifier and title combine the production number with the step.
 */
package com.pririto.werp.domain.erfufcllung.zusammenfassung;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Vorzugslaufzettel extends LoggedObject implements Laufzettel {
    private final Produktionsnummer produktion;
    private final Arbeitsschritt tätigkeit;
    private final List<Arbeitsauftrag> sortierteVorziehbareAufträge;

    public Vorzugslaufzettel(Produktionsnummer produktion, Arbeitsschritt tätigkeit,
            List<Arbeitsauftrag> vorziehbareAufträge) {
        this.produktion = produktion;
        this.tätigkeit = tätigkeit;
        // Copies the given list before sorting, so the caller's list keeps its order. The sort is
        // stable, so orders with equal article numbers stay in input order.
        this.sortierteVorziehbareAufträge = new ArrayList<>(vorziehbareAufträge);

        var artikelsortierung = Produktionsartikel.alphabetischNachArtikelnummer();
        Collections.sort(
                this.sortierteVorziehbareAufträge,
                (left, right) -> artikelsortierung.compare(
                        left.fürArtikel(),
                        right.fürArtikel()));
    }

    @Override
    public String identifier() {
        // For example, production "4711" gives "Vorzug-4711-" followed by the step number. That
        // makes it unique per production and step.
        return "Vorzug-" + produktion.alsText() + "-" + tätigkeit.nummer();
    }

    @Override
    public String titel() {
        return "Vorgezogene " + tätigkeit.nummerMitTätigkeit() + " für " + produktion.alsText();
    }

    @Override
    public Iterable<Arbeitsauftrag> schritte() {
        return sortierteVorziehbareAufträge;
    }

    @Override
    public Iterable<? extends Laufzettel> nachfolger() {
        return Collections.emptyList();
    }

    @Override
    public Iterable<? extends Laufzettel> vorgänger() {
        return Collections.emptyList();
    }

    public static Iterable<Vorzugslaufzettel> erstellenFür(Produktionsnummer produktion,
            Iterable<Arbeitsauftrag> arbeitsaufträge) {
        var result = new ArrayList<Vorzugslaufzettel>();

        // Orders are grouped by Arbeitsschritt equality, so how that type defines equals and
        // hashCode decides the grouping.
        var vorziehbarNachTätigkeit = new HashMap<Arbeitsschritt, List<Arbeitsauftrag>>();
        for (var each : arbeitsaufträge) {
            if (each.tätigkeit().istVorziehbar()) {
                // Creates the list when a step first appears, then appends the order to it. Orders
                // keep their input sequence within each group.
                vorziehbarNachTätigkeit.compute(each.tätigkeit(), (as, bestehendeListe) -> {
                    var liste = null == bestehendeListe ? new ArrayList<Arbeitsauftrag>() : bestehendeListe;
                    liste.add(each);
                    return liste;
                });
            }
        }

        LoggedObject.getStaticLogger().debug("Vorziehbare Arbeitsaufträge: " + vorziehbarNachTätigkeit.size());
        LoggedObject.getStaticLogger().debug("Unterschiedliche Arbeitsschritte: " + vorziehbarNachTätigkeit.keySet().size());
        
        // Slips come out in HashMap iteration order, so callers must not rely on their sequence.
        vorziehbarNachTätigkeit.forEach((tätigkeit, aufträge) -> {
            Vorzugslaufzettel vorzug = new Vorzugslaufzettel(produktion, tätigkeit, aufträge);
            result.add(vorzug);
        });
        return result;
    }
}
