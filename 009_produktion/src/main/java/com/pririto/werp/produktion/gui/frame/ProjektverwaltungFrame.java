/*
 * Presents the projects of a ProjektRepository in a scrollable Swing table. buildUIFor wraps the
 * repository in the nested table model, builds a JTable on it and adds the table inside a scroll
 * pane to the frame. The model fixes three columns in its constructor and answers row count and
 * cell values by asking the repository on every call.
 */
package com.pririto.werp.produktion.gui.frame;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.frame.generic.WerpFrame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ProjektverwaltungFrame extends WerpFrame {

    private final ProjektRepository projekte;

    /**
     * Erzeugt den Frame.
     *
     * @param projekte Repository der Projekte.
     */
    public ProjektverwaltungFrame(final WerpSession session, final ProjektRepository projekte) {
        super(session, "Projekte verwalten");
        this.projekte = projekte;
    }

    @SuppressWarnings("java:S1604")
    @Override
    protected void buildUIFor(final JFrame frame) {
        final TableModel projektdaten = new Projektdaten(projekte);
        final JTable projekttabelle = new JTable(projektdaten);

        final JScrollPane scrolling = new JScrollPane(projekttabelle);
        frame.getContentPane().add(scrolling);
    }

    /**
     * {@link Projekt}-Daten als Tabelle.
     *
     */
    public static final class Projektdaten extends AbstractTableModel {

        private static final long serialVersionUID = -2942460779120915795L;

        /**
         * Shown as the title of an unknown column index and as the cell value when the repository
         * has no project at the row.
         */
        private static final String fehlerindikator = "FEHLER!";

        private final ProjektRepository repository;

        private final Map<Integer, String> spaltentitel;
        /**
         * Keyed by column index with no gaps from 0, because getColumnCount uses its size and
         * getValueAt reads it without a default.
         */
        private final Map<Integer, Function<Projekt, Object>> zellendaten;

        public Projektdaten(final ProjektRepository repository) {
            this.repository = repository;

            spaltentitel = new HashMap<>();
            zellendaten = new HashMap<>();

            // Three columns: the project number as text, the description, and the number of
            // elements in stücklisteneinträge under the title "Anzahl Positionen".
            final Iterable<Tabellenspalte> spalten = List.of(
                    new Tabellenspalte(0, "Projektnummer", p -> p.nummer().alsText()),
                    new Tabellenspalte(1, "Beschreibung", Projekt::beschreibung),
                    new Tabellenspalte(2, "Anzahl Positionen",
                            p -> IterableUtil.getSizeFor(p.stücklisteneinträge())));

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
            // Read from the repository on every call rather than kept in the model.
            return repository.anzahl();
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            final Optional<Projekt> maybeProjekt = repository.anIndex(rowIndex);
            // The lookup in zellendaten happens when the method reference is created, so an
            // unknown column index throws a NullPointerException even for an existing row; an
            // empty Optional gives fehlerindikator.
            return maybeProjekt
                    .map(zellendaten.get(columnIndex)::apply)
                    .orElseGet(() -> fehlerindikator);
        }

    }

    // Types

    private record Tabellenspalte(int index,
            String titel,
            Function<Projekt, Object> datenextraktion) {}

}
