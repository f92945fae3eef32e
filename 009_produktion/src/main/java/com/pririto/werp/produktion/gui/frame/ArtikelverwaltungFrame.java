/*
 * Lists the articles of an ArtikelRepository in a scrollable Swing table and reacts to double
 * clicks on a row. buildUIFor builds the table model, attaches a mouse listener to the table and
 * adds the table in a scroll pane to the frame. The listener resolves the clicked row to an
 * article through the model's getArtikelAt, which reads the repository at that index, and passes
 * the result to onDoubleClickOf. The model defines six columns in its constructor and reads row
 * count and cells from the repository on each call.
 */
package com.pririto.werp.produktion.gui.frame;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.frame.generic.WerpFrame;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ArtikelverwaltungFrame extends WerpFrame {

    private final ArtikelRepository artikel;

    /**
     * Erzeugt den Frame.
     *
     * @param artikel Artikelrepository, aus dem die Daten gelesen werden.
     */
    public ArtikelverwaltungFrame(final WerpSession session, final ArtikelRepository artikel) {
        super(session, "Artikel verwalten");
        this.artikel = artikel;
    }

    @SuppressWarnings("java:S1604")
    @Override
    protected void buildUIFor(final JFrame frame) {
        final Artikeldaten artikeldaten = new Artikeldaten(artikel);
        final JTable artikeltabelle = new JTable(artikeldaten);
        artikeltabelle.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent e) {
                final Point point = e.getPoint();
                final int row = artikeltabelle.rowAtPoint(point);
                // Acts only when the press lies on a row (rowAtPoint returns -1 outside all rows),
                // is at least the second click in a series, and some row is selected; the view row
                // goes to the repository unchanged, as no sorter or filter is set on this table.
                if (row != -1 && e.getClickCount() == 2
                    && artikeltabelle.getSelectedRow() != -1) {
                    final Optional<Artikel<?>> maybeArtikel = artikeldaten.getArtikelAt(row);
                    onDoubleClickOf(maybeArtikel);
                }
            }
        });

        final JScrollPane scrolling = new JScrollPane(artikeltabelle);
        frame.getContentPane().add(scrolling);
    }

    /**
     * Protected, so subclasses can replace the reaction; an empty Optional ends the method without
     * effect, otherwise the chosen article is printed to standard output.
     */
    protected void onDoubleClickOf(final Optional<Artikel<?>> maybeArtikel) {
        EDT.always();
        if (maybeArtikel.isEmpty()) {
            return;
        }
        final Artikel<?> gewählt = maybeArtikel.get();
        System.out.println("Zeige Edit für " + gewählt);
    }

    /**
     * {@link Artikel}-Daten als Tabelle.
     *
     */
    public static final class Artikeldaten extends AbstractTableModel {

        private static final long serialVersionUID = -2942460779120915795L;

        private static final String fehlerindikator = "FEHLER!";

        private final ArtikelRepository repository;

        private final Map<Integer, String> spaltentitel;
        private final Map<Integer, Function<Artikel<?>, Object>> zellendaten;

        public Artikeldaten(final ArtikelRepository repository) {
            this.repository = repository;

            spaltentitel = new HashMap<>();
            zellendaten = new HashMap<>();

            // Six columns: article number and revision are shown through alsText, istBaugruppe as
            // "Baugruppe" or "Einzelteil", and column 5 as the number of elements in
            // stücklisteneinträge.
            final Iterable<Tabellenspalte> spalten = List.of(
                    new Tabellenspalte(0, "Artikelnummer", a -> a.artikelnummer().alsText()),
                    new Tabellenspalte(1, "Bezeichnung", a -> a.bezeichnung()),
                    new Tabellenspalte(2, "Baugruppe", a -> a.istBaugruppe() ? "Baugruppe" : "Einzelteil"),
                    new Tabellenspalte(3, "Erfüllungsweg", a -> a.erfüllungsweg()),
                    new Tabellenspalte(4, "Revision", a -> a.revision().alsText()),
                    new Tabellenspalte(5, "Stücklisteneinträge",
                            a -> IterableUtil.getSizeFor(a.stücklisteneinträge())));

            spalten.forEach(s -> {
                spaltentitel.put(s.index(), s.titel());
                zellendaten.put(s.index(), s.datenextraktion());
            });
        }

        @Override
        public String getColumnName(final int columnIndex) {
            return spaltentitel.getOrDefault(columnIndex, fehlerindikator);
        }

        @Override
        public int getColumnCount() {
            return zellendaten.size();
        }

        @Override
        public int getRowCount() {
            return repository.anzahl();
        }

        /**
         * Shared by getValueAt and the double-click listener, so both use the same row-to-article
         * mapping.
         */
        public Optional<Artikel<?>> getArtikelAt(final int rowIndex) {
            return repository.anIndex(rowIndex);
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            // The extraction function is looked up when the method reference is built, before the
            // Optional is checked, so a column index without an entry throws a
            // NullPointerException; only an empty Optional yields fehlerindikator.
            return getArtikelAt(rowIndex)
                    .map(zellendaten.get(columnIndex)::apply)
                    .orElseGet(() -> fehlerindikator);
        }

    }

    // Types

    private record Tabellenspalte(int index,
            String titel,
            Function<Artikel<?>, Object> datenextraktion) {}

}
