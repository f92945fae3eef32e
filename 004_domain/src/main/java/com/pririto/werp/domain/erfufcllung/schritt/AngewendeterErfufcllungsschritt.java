/*
 * Records one work step as applied to a concrete production article at a coordinate, together with
 * the steps that must precede it. Successors are linked through etabliereAlsNachfolger, which lets
 * placeholder steps drop out of the chain: a successor of a placeholder depends directly on the
 * placeholder's own prerequisites.
 */
package com.pririto.werp.domain.erfufcllung.schritt;

import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;

import java.util.ArrayList;
import java.util.List;

public class AngewendeterErfufcllungsschritt {

    /**
     * Starts empty and grows through hatVoraussetzung.
     */
    private final List<AngewendeterErfufcllungsschritt> voraussetzungen;
    private final Produktionskoordinate produktionskoordinate;
    private final int produktionsanzahl;
    private final Produktionsartikel artikel;
    private final Arbeitsschritt tätigkeit;
    private final boolean istLetzterAufErfüllungsweg;

    private final String kommentar;

    public AngewendeterErfufcllungsschritt(Produktionskoordinate produktionskoordinate, int produktionszahl, Produktionsartikel artikel, Arbeitsschritt tätigkeit, boolean istLetzterAufErfüllungsweg, String kommentar) {
        this.produktionskoordinate = produktionskoordinate;
        this.produktionsanzahl = produktionszahl;
        this.artikel = artikel;
        this.kommentar = kommentar;
        this.voraussetzungen = new ArrayList<>();
        this.tätigkeit = tätigkeit;
        this.istLetzterAufErfüllungsweg = istLetzterAufErfüllungsweg;
    }

    public Produktionskoordinate produktionskoordinate() {
        return produktionskoordinate;
    }

    public int produktionsanzahl() {
        return produktionsanzahl;
    }

    public Produktionsartikel artikel() {
        return artikel;
    }

    public Arbeitsschritt tätigkeit() {
        return tätigkeit;
    }

    public String tätigkeitsbeschreibung() {
        return tätigkeit.nummerMitTätigkeit();
    }

    public boolean istLetzterAufErfüllungsweg() {
        return istLetzterAufErfüllungsweg;
    }

    public boolean istVorziehbar() {
        return tätigkeit.istVorziehbar();
    }

    public void hatVoraussetzung(AngewendeterErfufcllungsschritt neu) {
        voraussetzungen.add(neu);
    }

    public String kommentar() { return kommentar; }

    /**
     * Adds this step's connection points as prerequisites of nachfolger at the moment of the call.
     * Prerequisites added to a placeholder afterwards therefore do not reach nachfolger.
     */
    public void etabliereAlsNachfolger(AngewendeterErfufcllungsschritt nachfolger) {
        this.anschlusspunkteFürNachfolger().forEach(nachfolger::hatVoraussetzung);
    }

    /**
     * A placeholder passes on its own prerequisites and a real step passes itself. Only one level
     * is skipped, so a placeholder among those prerequisites is passed on as it is.
     */
    protected Iterable<AngewendeterErfufcllungsschritt> anschlusspunkteFürNachfolger() {
        if (tätigkeit.istPlatzhalter()) {
            return voraussetzungen();
        } else {
            return List.of(this);
        }
    }

    /**
     * Returns the live list, so later additions are visible through it.
     */
    public Iterable<AngewendeterErfufcllungsschritt> voraussetzungen() {
        return voraussetzungen;
    }
}
