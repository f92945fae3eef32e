/*
 * Builds an Erfufcllungsweg from one spreadsheet sheet. Rows before the "Arbeitsschrittabfolgen"
 * marker row supply the four header values through ErwarteteParameter. Rows after it form a grid
 * in which each column holds a strand of consecutive work steps, and neighbouring columns branch
 * off from or merge into one another. aus reads the grid row by row and keeps a list of open
 * strands: Start, Ende and Join cells add special strands, and each step cell either extends the
 * open strand in its column or opens a new strand linked to its neighbours. It then turns each
 * strand into chained Erfufcllungsschritt objects, makes each strand's first step depend on the
 * last step of each predecessor strand, and collects every step into the result.
 */
package com.pririto.werp.produktion.engine;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.format.excel.Exceldatei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Eine Erfüllungswegdefinition kann nicht nur eine sequenziell Abfolge von Schritten beschreiben, sondern auch wie viele Schritte
 * in der Wertschöpfungskette parallel ablaufen und wann diese sich wieder zusammenführen. Das Ende schließt alle offenen
 * Stränge mit dem Einlagern des gefertigten Artikels ab.
 */
public class ParallelenErfufcllungswegEinlesen extends LoggedObject {

    /**
     * The first four constants are the header keys that must all get a value. A cell in a header
     * row counts as a key when its text starts with one of them.
     */
    private static final String erfüllungsweg_Beschreibung = "Beschreibung";
    private static final String erfüllungsweg_Zusammengesetzter_Schlüssel = "Zusammengesetzter Schlüssel";
    private static final String erfüllungsweg_Beschaffungskategorie = "Beschaffungskategorie";
    private static final String erfüllungsweg_Name = "Name (ID)";
    /**
     * First cell of the row that ends the header part, compared ignoring case. Every row after it
     * is read as grid.
     */
    private static final String definitionsbeginn = "Arbeitsschrittabfolgen";

    /**
     * Grid cell texts with a fixed meaning, compared ignoring case. Any other non-blank cell is
     * looked up as a work step.
     */
    private static final String start = "Start";
    private static final String ende = "Ende";
    private static final String zusammenschluss = "Join";

    /**
     * Resolves grid cell text to an Arbeitsschritt, and also supplies the fixed storage step that
     * every Ende cell adds.
     */
    private final ArbeitsschrittRepository bekannteSchritte;

    public ParallelenErfufcllungswegEinlesen(ArbeitsschrittRepository bekannteSchritte) {
        this.bekannteSchritte = bekannteSchritte;
    }

    /**
     * Only the sheet name decides, and startsWith is case-sensitive, so "Erfüllungsweg_A"
     * qualifies but "erfüllungsweg_A" does not.
     */
    public boolean istErfüllungswegdefinition(final Exceldatei.Exceltabelle tabelle) {
        return tabelle.name().startsWith("Erfüllungsweg_");
    }

    /**
     * Holds one entry per expected key, where a null value means no value has been found yet.
     */
    private static class ErwarteteParameter extends LoggedObject {

        private final Map<String, String> angaben;

        public ErwarteteParameter(String... schlüssel) {
            this(List.of(schlüssel));
        }

        public ErwarteteParameter(Iterable<String> schlüssel) {
            angaben = new HashMap<>();
            for (String each : schlüssel) {
                angaben.put(each, null);
            }
        }

        /**
         * True only when no entry is still null, so a key that no row supplied makes aus return
         * empty.
         */
        public boolean alleGesetzt() {
            return angaben.entrySet().stream().filter(entry -> entry.getValue() == null).findAny()
                .isEmpty();
        }

        public Optional<String> parameterFür(String schlüssel) {
            return Optional.ofNullable(angaben.get(schlüssel));
        }

        /**
         * Blank cells are skipped. Non-blank cells are tried as keys until one matches, and each
         * later non-blank cell is then stored under that key, so the last one wins. For example,
         * the cells "Beschreibung", "", "a", "b" store "b".
         */
        public void berücksichtige(final Exceldatei.Excelzeile zeile) {
            List<String> zellen = zeile.alsTextliste();
            Optional<String> fürSchlüssel = Optional.empty();

            for (String each : zellen) {
                if (each.isBlank()) {
                    continue;
                }

                if (fürSchlüssel.isEmpty()) {
                    fürSchlüssel = schlüsselFür(each);
                    continue;
                }

                getLogger().debug("Parameter gefunden: " + fürSchlüssel.get() + " --> " + each);
                angaben.put(fürSchlüssel.get(), each);
            }
        }

        /**
         * Prefix match, so "Name (ID):" finds "Name (ID)". No key is a prefix of another, so at
         * most one key can match.
         */
        protected Optional<String> schlüsselFür(final String zellentext) {
            return angaben.keySet().stream().filter(s -> zellentext.startsWith(s))
                .findAny();
        }
    }

    /**
     * The header check runs only after the whole grid has been read, so unresolved step cells are
     * logged even when the result is empty.
     */
    public Optional<Erfufcllungsweg> aus(final Exceldatei.Exceltabelle tabelle) {
        Exceldatei.Tabellengruf6udfe größe = tabelle.größe();
        final int zeilen = größe.zeilen();
        final ErwarteteParameter parameter = new ErwarteteParameter(erfüllungsweg_Name, erfüllungsweg_Beschaffungskategorie, erfüllungsweg_Zusammengesetzter_Schlüssel, erfüllungsweg_Beschreibung);

        // alleStränge keeps creation order, which fixes the order of steps in the result.
        // offeneStränge holds the strands that cells in later rows may attach to.
        final List<Erfufcllungsstrang> alleStränge = new ArrayList<>();
        final List<Erfufcllungsstrang> offeneStränge = new ArrayList<>();

        boolean imDefinitionsteil = false;
        for (int zeile = 1; zeile <= zeilen; zeile++) {

            final Optional<Exceldatei.Excelzeile> maybeInhalt = tabelle.zeile(zeile);
            if (maybeInhalt.isEmpty()) {
                continue;
            }

            final Exceldatei.Excelzeile inhalt = maybeInhalt.get();

            if (definitionsbeginn.equalsIgnoreCase(inhalt.stringIn(0))) {
                imDefinitionsteil = true;
                continue;
            }

            if (!imDefinitionsteil) {
                parameter.berücksichtige(inhalt);
                continue;
            }

            // Strands are closed only after the whole row is read, so several cells in one row can
            // share a predecessor. For example, with column C open, new steps in B and D both
            // follow C; if C were removed right away, only B would follow it.
            final List<Erfufcllungsstrang> schließtAmEndeDerZeile = new ArrayList<>();

            for (int spalte = 0; spalte < größe.spalten(); spalte++) {
                // A copy of the loop variable that the lambdas below can capture, because spalte
                // changes on every pass and so is not effectively final.
                int aktuelleSpalte = spalte;
                final String zelle = inhalt.stringIn(spalte);

                if (zelle.equalsIgnoreCase(start)) {
                    final Startpunkt beginn = new Startpunkt();
                    alleStränge.add(beginn);
                    offeneStränge.add(beginn);
                    continue;
                }

                if (zelle.equalsIgnoreCase(ende)) {
                    // The repository must resolve this tätigkeit, otherwise Optional.get throws
                    // NoSuchElementException and the whole read fails.
                    final PositionierterArbeitsschritt finalesEinlagern = new PositionierterArbeitsschritt(zeile, spalte,
                        bekannteSchritte.fürIdentifierOderTätigkeit("Einlagern (Gefertigter Artikel)")
                            .get());
                    // The Endpunkt is built before it is added to offeneStränge, so it takes every
                    // strand open at that moment as a predecessor, but not itself.
                    final Endpunkt schluss = new Endpunkt(offeneStränge, finalesEinlagern);
                    offeneStränge.add(schluss);
                    alleStränge.add(schluss);
                    // This list includes the new Endpunkt, so after an Ende row no strand is left
                    // open.
                    schließtAmEndeDerZeile.addAll(offeneStränge);
                    continue;
                }

                if (zelle.equalsIgnoreCase(zusammenschluss)) {
                    final Zusammenschluss join = new Zusammenschluss(aktuelleSpalte);

                    // Only strands in adjacent columns are merged, not a strand in the join's own
                    // column. An open Startpunkt also qualifies, because its kannVorgängerSein
                    // always returns true.
                    offeneStränge.stream()
                        .filter(es -> es.kannVorgängerSein(aktuelleSpalte))
                        .forEach(vorgänger -> {
                            join.mitVorgänger(vorgänger);
                            schließtAmEndeDerZeile.add(vorgänger);
                        });

                    alleStränge.add(join);
                    offeneStränge.add(join);
                    continue;
                }

                // The first open strand in the same column, other than a join, takes the step, and
                // a neighbouring strand is then left open.
                final Optional<Erfufcllungsstrang> zugehörigerStrang = offeneStränge.stream()
                    .filter(es -> !(es instanceof Zusammenschluss) && es.gehörtDazu(aktuelleSpalte))
                    .findFirst();

                // Runs after the strand lookup, but a blank cell only skips the cell; no strand is
                // changed.
                if (zelle.isBlank()) {
                    continue;
                }

                final Optional<Arbeitsschritt> schrittAusZelle = bekannteSchritte.fürIdentifierOderTätigkeit(zelle);
                // An unresolved cell is dropped, so no strand is created or extended for it, and
                // parsing goes on.
                if (schrittAusZelle.isEmpty()) {
                    getLogger().error("Kann den Arbeitsschritt " + zelle + " nicht auflösen.");
                    continue;
                }

                final PositionierterArbeitsschritt schritt = new PositionierterArbeitsschritt(zeile, spalte,
                    schrittAusZelle.get());

                if (zugehörigerStrang.isPresent()) {
                    zugehörigerStrang.get().mitSchritt(schritt);
                    continue;
                }

                // A step with no strand in its own column opens one. It follows every open strand
                // in an adjacent column, an open join in its own column, and the start if that is
                // open.
                final Erfufcllungsstrang neu = new Erfufcllungsstrang(spalte);

                offeneStränge.stream()
                    .filter(es -> es.kannVorgängerSein(aktuelleSpalte)
                        || (es instanceof Zusammenschluss && es.gehörtDazu(aktuelleSpalte)))
                    .forEach(vorgänger -> {
                        neu.mitVorgänger(vorgänger);
                        schließtAmEndeDerZeile.add(vorgänger);
                    });

                alleStränge.add(neu);
                offeneStränge.add(neu);

                neu.mitSchritt(schritt);
            }

            // The predecessors used in this row now close, and any strand that was only extended
            // stays open.
            offeneStränge.removeAll(schließtAmEndeDerZeile);
        }

        alleStränge.forEach(es -> getLogger().debug(es));

        if (!parameter.alleGesetzt()) {
            getLogger().error("Nicht alle Angaben für " + tabelle.name() + " gesetzt.");
            return Optional.empty();
        }

        // Maps each strand to its last resolved step. Strands without steps, such as Startpunkt,
        // joins or an Endpunkt without predecessors, get no entry, so a dependency on them is
        // skipped. Erfufcllungsstrang does not override equals, so lookups go by identity.
        final Map<Erfufcllungsstrang, Erfufcllungsschritt> strangabschluss = new HashMap<>();
        for (Erfufcllungsstrang each : alleStränge) {
            IterableUtil.maybeLastOf(each.erfüllungsfolge())
                .ifPresent(es -> strangabschluss.put(each, es));
        }

        for (Erfufcllungsstrang each : alleStränge) {
            final Optional<Erfufcllungsschritt> maybeFirst = IterableUtil.maybeFirst(each.erfüllungsfolge());
            if (maybeFirst.isEmpty()) {
                continue;
            }

            final Erfufcllungsschritt first = maybeFirst.get();
            // vorgänger() replaces each join with the strands it merged, so a step below a join
            // depends on the last step of every merged strand.
            each.vorgänger().forEach(v -> {
                final Optional<Erfufcllungsschritt> maybeStrangvorgänger = Optional.ofNullable(
                    strangabschluss.get(v));
                maybeStrangvorgänger.ifPresent(first::hängtAbVon);
            });
        }

        // Each strand returns its cached list here, so the steps collected are the same objects
        // whose dependencies were just set.
        final List<Erfufcllungsschritt> schritte = new ArrayList<>();
        for (Erfufcllungsstrang each : alleStränge) {
            each.erfüllungsfolge()
                .forEach(schritte::add);
        }

        // Each get succeeds because alleGesetzt was checked above.
        final Erfufcllungsweg result = new Erfufcllungsweg(parameter.parameterFür(erfüllungsweg_Name).get(),
            parameter.parameterFür(erfüllungsweg_Beschaffungskategorie).get(),
            parameter.parameterFür(erfüllungsweg_Zusammengesetzter_Schlüssel).get(),
            parameter.parameterFür(erfüllungsweg_Beschreibung).get(),
            schritte);

        return Optional.of(result);
    }

    /**
     * Column -1 keeps it out of every grid column, so no step extends it, while the overridden
     * kannVorgängerSein lets a new strand in any column follow it.
     */
    public static class Startpunkt extends Erfufcllungsstrang {
        public Startpunkt() {
            super(-1);
        }

        @Override
        public boolean kannVorgängerSein(final int kandidat) {
            return true;
        }

        @Override
        public List<Erfufcllungsstrang> vorgänger() {
            return Collections.emptyList();
        }

        @Override
        protected List<PositionierterArbeitsschritt> schrittfolge() {
            return Collections.emptyList();
        }

        @Override
        public String name() {
            return start;
        }
    }

    /**
     * The storage step appears in the result only when the Endpunkt has predecessors. Through the
     * shared logic, that step then depends on the last step of each strand open at Ende.
     */
    public static class Endpunkt extends Erfufcllungsstrang {
        private final PositionierterArbeitsschritt finaleAktion;

        public Endpunkt(final Collection<Erfufcllungsstrang> alleAktiven, final PositionierterArbeitsschritt finaleAktion) {
            super(-1);
            this.finaleAktion = finaleAktion;
            alleAktiven.forEach(this::mitVorgänger);
        }

        @Override
        protected List<PositionierterArbeitsschritt> schrittfolge() {
            return vorgänger().isEmpty() ? Collections.emptyList() : List.of(finaleAktion);
        }

        @Override
        public String name() {
            return ende;
        }
    }

    public static class Zusammenschluss extends Erfufcllungsstrang {
        public Zusammenschluss(final int spalte) {
            super(spalte);
        }

        /**
         * A strand listing this join as a predecessor sees the join's own predecessors instead,
         * resolved recursively through nested joins. For example, a join merging B and D makes a
         * later strand report B and D.
         */
        @Override
        protected List<Erfufcllungsstrang> dereferenziert() {
            return vorgänger();
        }

        @Override
        protected List<PositionierterArbeitsschritt> schrittfolge() {
            return Collections.emptyList();
        }

        @Override
        public String name() {
            return zusammenschluss;
        }
    }

    public record PositionierterArbeitsschritt(String position, Arbeitsschritt schritt) {

        public PositionierterArbeitsschritt(final int zeile, final int spalte, final Arbeitsschritt schritt) {
            this(positionFür(zeile, spalte), schritt);
        }

        /**
         * The column index is added to 'A' and the row number is appended, so spalte 2 and zeile 5
         * give "C5".
         */
        private static String positionFür(final int zeile, final int spalte) {
            String spaltenname = String.valueOf((char) ('A' + spalte));
            return spaltenname + zeile;
        }
    }

    /**
     * A column of consecutive positioned steps together with the strands it follows. Subclasses
     * change its column test, its predecessors or its steps.
     */
    public static class Erfufcllungsstrang {

        private final List<PositionierterArbeitsschritt> schrittfolge;
        private final List<Erfufcllungsstrang> vorgänger;
        private final int spalte;

        /**
         * Caches the resolved steps so that repeated calls to erfüllungsfolge return the same
         * Erfufcllungsschritt objects. Without the cache, dependencies set in aus would land on
         * copies that never reach the result.
         */
        private final List<Erfufcllungsschritt> aufgelöst;

        public Erfufcllungsstrang(final int spalte) {
            this.spalte = spalte;
            this.schrittfolge = new ArrayList<>();
            this.vorgänger = new ArrayList<>();
            this.aufgelöst = new ArrayList<>();
        }

        public boolean gehörtDazu(final int nachfolgerspalte) {
            return horizontaleDistanzZu(nachfolgerspalte) == 0;
        }

        public boolean kannVorgängerSein(final int nachfolgerspalte) {
            return horizontaleDistanzZu(nachfolgerspalte) == 1;
        }

        /**
         * Distance 0 means same column (extend), and distance 1 means neighbour (may precede). For
         * example, a strand in column 3 precedes cells in columns 2 and 4.
         */
        protected int horizontaleDistanzZu(int nachfolgerspalte) {
            return Math.abs(nachfolgerspalte - inSpalte());
        }

        public String name() {
            return String.valueOf(inSpalte());
        }

        public int inSpalte() {
            return spalte;
        }

        public void mitVorgänger(final Erfufcllungsstrang neu) {
            vorgänger.add(neu);
        }

        public void mitSchritt(final PositionierterArbeitsschritt neu) {
            schrittfolge.add(neu);
        }

        /**
         * Builds a new list on each call, with each stored predecessor expanded through
         * dereferenziert.
         */
        public List<Erfufcllungsstrang> vorgänger() {
            final List<Erfufcllungsstrang> result = new ArrayList<>();
            vorgänger.forEach(es -> result.addAll(es.dereferenziert()));

            return result;
        }

        protected List<Erfufcllungsstrang> dereferenziert() {
            return List.of(this);
        }

        protected List<PositionierterArbeitsschritt> schrittfolge() {
            return schrittfolge;
        }

        public Iterable<Erfufcllungsschritt> erfüllungsfolge() {
            // The cache counts as empty for a strand without steps, so such a strand resolves
            // again on each call, which still yields an empty list.
            if (aufgelöst.isEmpty()) {
                final List<Erfufcllungsschritt> result = new ArrayList<>();
                Optional<Erfufcllungsschritt> vorangegangen = Optional.empty();

                for (PositionierterArbeitsschritt each : schrittfolge()) {
                    final Erfufcllungsschritt neu = new Erfufcllungsschritt(each.position(),
                        each.schritt());

                    // Chains each step to the one before it in the same strand, so only the first
                    // step is left to be linked to predecessor strands.
                    vorangegangen.ifPresent(neu::hängtAbVon);

                    result.add(neu);
                    vorangegangen = Optional.of(neu);
                }

                aufgelöst.addAll(result);
            }

            return aufgelöst;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();

            result.append("Erfüllungsstrang " + name() + " ");
            result.append("(");

            // Uses the raw fields rather than the overridable methods, so joins show up by name
            // and an Endpunkt lists no steps.
            if (vorgänger.isEmpty()) {
                result.append("Keine Vorgänger");
            }
            else {
                String vorher = String.join(", ", vorgänger.stream()
                    .map(es -> es.name())
                    .collect(Collectors.toList()));

                result.append("Vorgänger: " + vorher);
            }

            result.append("): ");
            result.append(String.join(", ", schrittfolge.stream().map(as -> as.schritt().tätigkeit()).collect(
                Collectors.toList())));

            return result.toString();
        }
    }
}
