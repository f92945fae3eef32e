/*
 * Renders a sequence of work orders as text art showing which order follows which. für first turns
 * the orders into linked entries, joining each one to predecessors that appeared earlier in the
 * sequence. Eintragsgrid then places each entry in the column to the right of its first placed
 * predecessor, in the first free row. Darstellungsgrid turns these positions into rows of
 * fixed-width pieces: padded descriptions, blanks and two-character connectors drawn according to
 * each entry's successor count. Rows are finally joined with line breaks.
 */
package com.pririto.werp.produktion.engine;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.base.text.transformation.Fillup;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Visualisiert die Abfolge der Arbeitsaufträge in eine für Menschen besser lesbare Darstellung.
 */
public class ArbeitsauftragverlaufDarstellen extends LoggedObject {

    private final ArbeitsauftragRepository alleAufträge;

    public ArbeitsauftragverlaufDarstellen(final ArbeitsauftragRepository alleAufträge) {
        this.alleAufträge = alleAufträge;
    }

    public String für(final Iterable<Arbeitsauftrag> verlauf) {
        // Entries must be inserted in sequence order, since placement looks up positions of
        // predecessors placed earlier.
        List<Auftragseintrag> einträge = inEinträgen(verlauf);
        Eintragsgrid grid = new Eintragsgrid();
        einträge.forEach(ae -> grid.fügeEin(ae));
        return grid.alsDarstellung().toString();
    }

    /**
     * Longest description length over the sequence; 0 for an empty sequence.
     */
    protected int maximaleTextlängeVon(final Iterable<Arbeitsauftrag> verlauf) {
        int result = 0;
        for (Arbeitsauftrag each : verlauf) {
            if (each.tätigkeitsbeschreibung().length() > result) {
                result = each.tätigkeitsbeschreibung().length();
            }
        }
        return result;
    }

    protected List<ArbeitsauftragverlaufDarstellen.Auftragseintrag> inEinträgen(
            final Iterable<Arbeitsauftrag> verlauf) {
        // Entries are looked up by Arbeitsauftrag equality; an order repeated in the sequence gets
        // a second entry that replaces the first in this map, while both stay in the result.
        Map<Arbeitsauftrag, Auftragseintrag> einträge = new HashMap<>();
        List<Auftragseintrag> result = new ArrayList<>();
        for (Arbeitsauftrag each : verlauf) {
            Auftragseintrag eintrag = new Auftragseintrag(each);
            result.add(eintrag);
            einträge.put(each, eintrag);
            // A predecessor not yet seen in the sequence is only logged, so the sequence must list
            // predecessors before their successors for links to appear.
            for (Arbeitsauftrag vorgänger : each.vorarbeiten(alleAufträge)) {
                Optional.ofNullable(einträge.get(vorgänger))
                        .ifPresentOrElse(
                                ae -> {
                                    // Links are set on both entries so the grid can read
                                    // predecessors and the rendering can count successors.
                                    ae.neuerNachfolger(eintrag);
                                    eintrag.neuerVorgänger(ae);
                                },
                                () ->
                                        getLogger()
                                                .error(
                                                        "Kann den Auftragseintrag für den Arbeitsauftrag "
                                                                + vorgänger
                                                                        .identifikation()
                                                                        .alsText()
                                                                + " nicht finden."));
            }
        }
        return result;
    }

    /**
     * Common form of every piece of a rendered row; length is taken from the text.
     */
    private interface Texteintrag {

        String alsText();

        default int länge() {
            return alsText().length();
        }
    }

    /**
     * Connector pieces, each two characters wide, so they line up between equally wide text cells.
     */
    private enum Prue4fix implements Texteintrag {
        start("  "),
        rechts("__"),
        runter_rechts("\\_"),
        runter(" \\");
        private final String text;

        Prue4fix(final String text) {
            this.text = text;
        }

        @Override
        public String alsText() {
            return text;
        }
    }

    private enum Suffix implements Texteintrag {
        hoch("/ "),
        rechts_hoch("_/"),
        ende("  ");

        private final String text;

        Suffix(final String text) {
            this.text = text;
        }

        @Override
        public String alsText() {
            return text;
        }
    }

    /**
     * Node of the rendering graph holding an order's description and its linked entries; toString
     * shows predecessor count, text and successor count.
     */
    private static class Auftragseintrag implements Texteintrag {

        private final String text;
        private final List<Auftragseintrag> vorgänger;
        private final List<Auftragseintrag> nachfolger;

        public Auftragseintrag(final Arbeitsauftrag auftrag) {
            this.text = auftrag.tätigkeitsbeschreibung();
            this.vorgänger = new ArrayList<>();
            this.nachfolger = new ArrayList<>();
        }

        public Iterable<Auftragseintrag> vorgänger() {
            return vorgänger;
        }

        public Iterable<Auftragseintrag> nachfolger() {
            return nachfolger;
        }

        public void neuerVorgänger(final Auftragseintrag eintrag) {
            vorgänger.add(eintrag);
        }

        public void neuerNachfolger(final Auftragseintrag eintrag) {
            nachfolger.add(eintrag);
        }

        @Override
        public String alsText() {
            return text;
        }

        @Override
        public String toString() {
            return vorgänger.size() + " - " + text + " - " + nachfolger.size();
        }
    }

    private static class Normlue4ngentext implements Texteintrag {
        private final String text;

        public Normlue4ngentext(final Auftragseintrag auftrag, final int maximaleLänge) {
            // Description padded with "_" to the grid's longest description, so every text cell in
            // a row has the same width.
            this.text = Fillup.trailing(auftrag.alsText(), maximaleLänge, "_");
        }

        @Override
        public String alsText() {
            return text;
        }
    }

    private static class FreieStelle implements Texteintrag {
        private final String text;

        public FreieStelle(final int maximaleLänge) {
            // Blank cell as wide as a padded description, standing in for the text column in rows
            // below an entry.
            this.text = " ".repeat(maximaleLänge);
        }

        @Override
        public String alsText() {
            return text;
        }
    }

    /**
     * Position der Auftragseinträge.
     *
     * @param zeile Zeile
     * @param spalte Spalte
     */
    private static record Koordinate(int zeile, int spalte) {
        /**
         * Records are immutable, so moving yields a new coordinate; equality by fields lets
         * coordinates serve as map keys.
         */
        public Koordinate runter() {
            return new Koordinate(zeile + 1, spalte);
        }

        public Koordinate rechts() {
            return new Koordinate(zeile, spalte + 1);
        }
    }

    private static class Eintragsgrid extends LoggedObject {

        /**
         * Kept as exact inverses of each other: every insert writes both maps.
         */
        private final Map<Auftragseintrag, Koordinate> eintrag2Position;
        private final Map<Koordinate, Auftragseintrag> position2Eintrag;
        /**
         * zeilen and spalten are one more than the largest used row and column index.
         */
        private int zeilen;
        private int spalten;
        private int maximaleLänge;

        public Eintragsgrid() {
            this.eintrag2Position = new HashMap<>();
            this.position2Eintrag = new HashMap<>();
            this.zeilen = 0;
            this.spalten = 0;
            this.maximaleLänge = 0;
        }

        public void fügeEin(final Auftragseintrag neu) {
            // Suche die Position des ersten gefundenen Vorgängers.
            Optional<Koordinate> vorgängerposition =
                    IterableUtil.asStream(neu.vorgänger())
                            .map(
                                    ae ->
                                            eintrag2Position
                                                    .get(
                                                            ae))
                            .filter(k -> k != null)
                            .findFirst();
            // Without a placed predecessor the start (0,-1) moves right to (0,0), so start entries
            // stack in column 0. With a predecessor at (2,1) the first candidate is (2,2); if that
            // cell is taken, (3,2) is tried, and so on downwards.
            Koordinate aktuelleZeile = vorgängerposition.orElse(new Koordinate(0, -1)).rechts();
            while (position2Eintrag.containsKey(aktuelleZeile)) {
                aktuelleZeile = aktuelleZeile.runter();
            }
            position2Eintrag.put(aktuelleZeile, neu);
            eintrag2Position.put(neu, aktuelleZeile);
            // Placing at (3,2) raises zeilen to at least 4 and spalten to at least 3.
            this.zeilen = Math.max(this.zeilen, aktuelleZeile.zeile() + 1);
            this.spalten = Math.max(this.spalten, aktuelleZeile.spalte() + 1);
            this.maximaleLänge = Math.max(this.maximaleLänge, neu.länge());
        }

        /**
         * Cells are visited column by column, top to bottom, so each row's texts are appended in
         * column order.
         */
        public Darstellungsgrid alsDarstellung() {
            // The row count is only the starting size; Darstellungsgrid adds rows when connectors
            // reach below it.
            Darstellungsgrid result = new Darstellungsgrid(this.zeilen, this.maximaleLänge);
            for (int spalte = 0; spalte < spalten; ++spalte) {
                for (int zeile = 0; zeile < zeilen; ++zeile) {
                    var position = new Koordinate(zeile, spalte);
                    Optional<Auftragseintrag> maybeEintrag =
                            Optional.ofNullable(position2Eintrag.get(position));
                    if (!maybeEintrag.isEmpty()) {
                        // The successor count decides how many connector pieces follow the text
                        // and how many rows below receive branches.
                        result.fügeEin(
                                zeile,
                                new Normlue4ngentext(maybeEintrag.get(), this.maximaleLänge),
                                IterableUtil.getSizeFor(maybeEintrag.get().nachfolger()));
                    }
                }
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            for (int zeile = 0; zeile < zeilen; ++zeile) {
                DirectChunkBuffer zeilentext =
                        new DirectChunkBuffer(ArbeitsauftragverlaufDarstellen.Prue4fix.rechts.alsText());
                for (int spalte = 0; spalte < spalten; ++spalte) {
                    Optional<Auftragseintrag> maybeEintrag =
                            Optional.ofNullable(position2Eintrag.get(new Koordinate(zeile, spalte)));
                    String text =
                            maybeEintrag
                                    .map(ae -> ae.alsText())
                                    .orElseGet(() -> " ".repeat(this.maximaleLänge));
                    String printtext = Fillup.trailing(text, this.maximaleLänge, "_");
                    zeilentext.add(printtext);
                }
                result.append(zeilentext.toString());
                result.append("\n");
            }
            // trim removes leading blanks of the first row and the line break after the last row.
            return result.toString().trim();
        }
    }

    private static class Darstellungsgrid extends LoggedObject {

        /**
         * One list of pieces per row; pieces are appended in call order, so a row's layout depends
         * on the order of fügeEin calls.
         */
        private final List<List<Texteintrag>> zeileninhalte;
        private final int maximalLänge;

        public Darstellungsgrid(final int zeilen, final int maximalLänge) {
            this.maximalLänge = maximalLänge;
            zeileninhalte = new ArrayList<>();
            for (int i = 0; i < zeilen; ++i) {
                zeileninhalte.add(new ArrayList<>());
            }
        }

        /**
         * Row zeile must exist; missing rows up to zeile + nachfolger - 1 are added. For n
         * successors, the entry's row gets its text and n-1 (at
         * least one) "__" pieces. Each row i below, for i from 1 to n-1, gets a blank cell, i-1 "
         * ", n-i-1 " \" and one "\_". Example n = 3: row z gets text, "__", "__"; row z+1 gets
         * blank, " \", "\_"; row z+2 gets blank, "  ", "\_".
         */
        public void fügeEin(final int zeile, final Normlue4ngentext text, final int nachfolger) {
            zeileninhalte.get(zeile).add(text);
            while (zeileninhalte.size() < zeile + nachfolger) {
                zeileninhalte.add(new ArrayList<>());
            }
            // With no successors only the text is added; one successor still gets a single "__".
            int zwischenstücke = (nachfolger != 0) ? Math.max(1, (nachfolger - 1)) : 0;
            for (int i = 0; i < zwischenstücke; ++i) {
                zeileninhalte.get(zeile).add(ArbeitsauftragverlaufDarstellen.Prue4fix.rechts);
            }
            for (int i = 1; i < nachfolger; ++i) {
                zeileninhalte
                        .get(zeile + i)
                        .add(new FreieStelle(this.maximalLänge));
                // Pieces added to the same lower row by later calls follow these, which shifts
                // further content right.
                int empty = i - 1;
                int down = nachfolger - i - 1;
                int downRight = 1;
                for (int j = 0; j < empty; ++j) {
                    zeileninhalte
                            .get(zeile + i)
                            .add(ArbeitsauftragverlaufDarstellen.Prue4fix.start);
                }
                for (int j = 0; j < down; ++j) {
                    zeileninhalte
                            .get(zeile + i)
                            .add(ArbeitsauftragverlaufDarstellen.Prue4fix.runter);
                }
                for (int j = 0; j < downRight; ++j) {
                    zeileninhalte
                            .get(zeile + i)
                            .add(ArbeitsauftragverlaufDarstellen.Prue4fix.runter_rechts);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            for (List<Texteintrag> zeile : zeileninhalte) {
                StringBuilder zeilentext = new StringBuilder();
                zeile.forEach(te -> zeilentext.append(te.alsText()));
                result.append(zeilentext.toString());
                result.append("\n");
            }
            // trim strips the trailing line break and any leading blanks of the first row.
            return result.toString().trim();
        }
    }
}
