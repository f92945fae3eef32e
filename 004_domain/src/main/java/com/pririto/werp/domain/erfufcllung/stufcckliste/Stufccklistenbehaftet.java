/*
 * Describes things that carry bill-of-materials entries and an optional production number, and
 * renders them as an indented text tree. Rendering walks the entries, prints position, quantity,
 * article number with revision and name, then recurses into each resolved article's own entries.
 * It can do this because the article is itself passed in as a holder of entries.
 */
package com.pririto.werp.domain.erfufcllung.stufcckliste;

import com.pririto.base.text.transformation.Fillup;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.Optional;

/**
 * Ein mit einer {@link Stufcckliste} assoziiertes Element.
 */
public interface Stufccklistenbehaftet {

    /**
     * @return Die mit diesem Element assoziierten {@link Stufccklisteneintrag}.
     */
    public Iterable<? extends Stufccklisteneintrag> stücklisteneinträge();
    
    public Optional<Produktionsnummer> maybeProduktionsnummer();
    
    public default String bezeichnung() {
        // Falls back to "UNBEKANNT" when no production number is present.
        return maybeProduktionsnummer().map(Produktionsnummer::alsText).orElse("UNBEKANNT");
    }
    
    public static String alsText(Stufccklistenbehaftet stückliste) {
        StringBuilder result = new StringBuilder();
        result.append(stückliste.bezeichnung() + ":\n");
        result.append(alsText("", stückliste));
        return result.toString();
    }
    
    /**
     * The prefix grows by the parent's padded position plus a dot at each level. For example,
     * child 1 under entry 3 prints as " 3. 1 -  …". An unresolved entry prints "UNBEKANNT" and is
     * not descended into.
     */
    private static String alsText(String präfix, Stufccklistenbehaftet stückliste) {
        StringBuilder result = new StringBuilder();
        for (Stufccklisteneintrag each : stückliste.stücklisteneinträge()) {

            StringBuilder text = new StringBuilder();
            text.append(präfix);
            text.append(aufgefüllt(each.position()));
            text.append(" - ");
            text.append(aufgefüllt(each.anzahl()));
            text.append("x ");
            var maybeArtikel = each.artikel();
            if (maybeArtikel.isEmpty()) {
                text.append("UNBEKANNT");
                result.append(text.toString() + "\n");
                continue;
            }

            var artikel = maybeArtikel.get();
            text.append(artikel.artikelnummerMitRevision());
            text.append(": ");
            text.append(artikel.benennung());

            result.append(text.toString() + "\n");

            // Recurses into the article's own entries, so output depth follows the article
            // structure.
            result.append(alsText(präfix + aufgefüllt(each.position()) + ".", artikel));
        }
        return result.toString();
    }

    private static String aufgefüllt(int zahl) {
        // Asks for a space-filled width of two so that one- and two-digit numbers line up.
        return Fillup.leadingWith(" ", 2, String.valueOf(zahl));
    }
}
