/*
 * Builds a production list: a tree of entries for the resolvable items of a bill of materials,
 * rooted either at a project or at one generated entry for a single article. The factories walk
 * each bill of materials recursively, and every entry links itself into its parent when it is
 * constructed, so only the top-level entries are stored here. zuordnenVon then matches work orders
 * to entries by coordinate.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.projekt.Projekt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Liste von auszurüstenden Baugruppen nach Abarbeitungsreihenfolge
 */
public class Produktionsliste extends LoggedObject {

    /**
     * The project serves both as the bill-of-materials root and as the production properties. Its
     * direct items become the main assemblies, without a parent, so their coordinates start with
     * their own position.
     */
    public static Produktionsliste für(Projekt projekt) {
        Produktionsnummer nummer = projekt.produktionsnummer();

        Produktionsliste result = new Produktionsliste(nummer);

        result.mit(
            fürUntergeordnet(nummer, Optional.empty(), projekt, projekt)
        );
        return result;
    }

    /**
     * Ermöglicht, eine Produktionsliste für einen einzelnen Artikel zu erstellen.
     *
     * Die Produktionsliste wird unter die neu erzeugte Produktionsnummer eingeordnet
     * und die Stückliste des übergebenen Artikels wird als Baumstruktur unter diesen Artikel als erzeugte Baugruppe eingehangen.
     *
     * Dieses Verfahren sollte nur genutzt werden, wenn in der Erfüllungsplanung ohnehin nur die Stückliste für die Erzeugung dieses Artikels
     * Teil der Planung ist. Sobald beispielsweise auf unterliegenden Stückliste bereits verfügbare Artikel vorliegen oder die Reihenfolge
     * zugekaufter Artikel und selbst produzierter Artikel kritisch ist, fehlen die entsprechenden Planungsdaten.
     *
     * @param artikel Stückliste dieses Artikels wird als Baumstruktur untergeordnet.
     * @return Produktionsliste
     */
    public static Produktionsliste für(Artikel<?> artikel, Produktionseigenschaften eigenschaften) {
        Produktionsnummer nummer = new Produktionsnummer(artikel.bezeichnung());
        Produktionsliste result = new Produktionsliste(nummer);

        // The single top entry gets position 1 and count 1, so its coordinate is [1] and every
        // item beneath it starts with 1.
        Produktionsartikel zuProduzieren = new Produktionsartikel(new Produktionskoordinate(nummer, List.of(1)), artikel);
        Produktionslisteneintrag selbst = new Produktionslisteneintrag(nummer, Optional.empty(), 1, 1, zuProduzieren);

        result.mit(List.of(selbst));

        // The returned list is not kept because each entry built below attaches itself to selbst
        // or to a deeper parent during construction, which already forms the whole tree.
        fürUntergeordnet(nummer, Optional.of(selbst), zuProduzieren, eigenschaften);

        return result;
    }

    /**
     * Builds one entry per item of aktuell's bill of materials and recurses into each item's
     * article, but returns only the entries of this level. An item whose article cannot be
     * resolved is logged and skipped together with everything below it.
     */
    private static List<Produktionslisteneintrag> fürUntergeordnet(Produktionsnummer produktion, Optional<Produktionslisteneintrag> übergeordnet, Stufccklistenbehaftet aktuell, Produktionseigenschaften eigenschaften) {
        List<Produktionslisteneintrag> result = new ArrayList<>();
        for (var each : aktuell.stücklisteneinträge()) {
            Optional<Artikel<?>> maybeArtikel = each.artikel();
            if (maybeArtikel.isEmpty()) {
                getStaticLogger().error("Ein Artikel aus der Stückliste kann nicht aufgelöst werden: " + each.artikelreferenz().artikelnummerMitRevisionAlsAnzeigetext());
                continue;
            }
            Artikel<?> artikel = maybeArtikel.get();
            List<Integer> positionen = new ArrayList<>();
            // The coordinate is the parent's number sequence plus this item's position, e.g.
            // parent [1, 2] and position 5 give [1, 2, 5]; without a parent it is just [5].
            übergeordnet.map(Produktionslisteneintrag::koordinate).map(Produktionskoordinate::alsZahlenfolge).ifPresent(p -> p.forEach(positionen::add));
            positionen.add(each.position());
            Produktionskoordinate koordinate = new Produktionskoordinate(produktion, positionen);
            Produktionsartikel zuProduzieren = new Produktionsartikel(koordinate, artikel);
            Produktionslisteneintrag eintrag = new Produktionslisteneintrag(produktion, übergeordnet, each.position(), each.anzahl(), zuProduzieren);

            // The entry must exist before recursing, because the children receive it as their
            // parent and attach themselves to it.
            fürUntergeordnet(produktion, Optional.of(eintrag), artikel, eigenschaften);

            result.add(eintrag);
        }
        return result;
    }

    private final Produktionsnummer nummer;
    private final List<Produktionslisteneintrag> hauptbaugruppen;

    protected Produktionsliste(Produktionsnummer nummer) {
        this.nummer = nummer;
        this.hauptbaugruppen = new ArrayList<>();
    }

    /**
     * Post-order: each entry reaches aktion after all entries below it, e.g. A with children B and
     * C gives B, C, A.
     */
    public void eachDepthFirst(Consumer<Produktionslisteneintrag> aktion) {
        for (var each : hauptbaugruppen) {
            each.eachDepthFirst(aktion);
        }
    }


    /**
     * Pre-order: the same tree gives A, B, C.
     */
    public void eachHierarchically(Consumer<Produktionslisteneintrag> aktion) {
        for (var each : hauptbaugruppen) {
            each.eachHierarchically(aktion);
        }
    }

    protected void mit(List<Produktionslisteneintrag> einträgen) {
        hauptbaugruppen.addAll(einträgen);
    }

    public Produktionsnummer nummer() {
        return nummer;
    }

    public Iterable<Produktionslisteneintrag> hauptbaugruppen() {
        return hauptbaugruppen;
    }

    public Iterable<Produktionslisteneintrag> hierarchieAlsListe() {
        List<Produktionslisteneintrag> result = new ArrayList<>();

        eachHierarchically(result::add);

        return result;
    }

    /**
     * Every entry gets a list, empty when no order matches, so lookups need no null check. An
     * order matches when its list coordinate equals an entry's computed coordinate; unmatched
     * orders are logged and left out.
     */
    public Map<Produktionslisteneintrag, List<Arbeitsauftrag>> zuordnenVon(Iterable<Arbeitsauftrag> aufträge) {
        Map<Produktionslisteneintrag, List<Arbeitsauftrag>> result = new HashMap<>();

        Map<Produktionskoordinate, Produktionslisteneintrag> koordinate2Eintrag = new HashMap<>();

        for (Produktionslisteneintrag each : hierarchieAlsListe()) {
            // Entries are keys by object identity, since Produktionslisteneintrag does not
            // override equals or hashCode.
            result.put(each, new ArrayList<>());
            // If two entries had equal coordinates, the later one in pre-order would replace the
            // earlier one here and receive all their orders.
            koordinate2Eintrag.put(each.koordinate(), each);
        }

        for (Arbeitsauftrag each : aufträge) {
            Optional.ofNullable(koordinate2Eintrag.get(each.listenkoordinate()))
                .ifPresentOrElse(
                    ple -> result.get(ple).add(each),
                    () -> getLogger().error("Kann den Arbeitsauftrag nicht einem Produktionslisteneintrag zuordnen: " + each.identifikation().alsText()));
        }

        return result;
    }
}
