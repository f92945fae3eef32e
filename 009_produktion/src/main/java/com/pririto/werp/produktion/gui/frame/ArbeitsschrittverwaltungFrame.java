/*
 * Shows every Arbeitsschritt of a repository as rows of a scrollable Swing table. The frame keeps
 * only the repository; buildUIFor wraps it in the nested table model, hands that model to a JTable
 * and adds the table inside a scroll pane to the given frame. The model fixes five columns in its
 * constructor and asks the repository for the row count and for the entity behind each row on
 * every call.
 */
package com.pririto.werp.produktion.gui.frame;

import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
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

public class ArbeitsschrittverwaltungFrame extends WerpFrame {

    private final ArbeitsschrittRepository entities;

    /**
     * Erzeugt den Frame.
     *
     * @param entities Repository der Arbeitsschritte.
     */
    public ArbeitsschrittverwaltungFrame(final WerpSession session, final ArbeitsschrittRepository entities) {
        super(session, "Arbeitsschritt verwalten");
        this.entities = entities;
    }

    @SuppressWarnings("java:S1604")
    @Override
    protected void buildUIFor(final JFrame frame) {
        // The model stores the repository reference itself, so rows are read from it on demand
        // rather than from a snapshot taken here.
        final TableModel tabellendaten = new Arbeitsschrittdaten(entities);
        final JTable datentabelle = new JTable(tabellendaten);

        final JScrollPane scrolling = new JScrollPane(datentabelle);
        frame.getContentPane().add(scrolling);
    }

    /**
     * {@link Arbeitsschritt}-Daten als Tabelle.
     *
     */
    public static final class Arbeitsschrittdaten extends AbstractTableModel {

        private static final long serialVersionUID = -2942460779120915795L;

        /**
         * Serves as the title of a column index without an entry and as the cell text when the
         * repository has no Arbeitsschritt at the requested row.
         */
        private static final String fehlerindikator = "FEHLER!";

        private final ArbeitsschrittRepository repository;

        private final Map<Integer, String> spaltentitel;
        /**
         * Keyed by column index; getColumnCount returns its size, so every index from 0 to size
         * minus one needs a function, because getValueAt looks it up without a default.
         */
        private final Map<Integer, Function<Arbeitsschritt, Object>> zellendaten;

        public Arbeitsschrittdaten(final ArbeitsschrittRepository repository) {
            this.repository = repository;

            spaltentitel = new HashMap<>();
            zellendaten = new HashMap<>();

            // The boolean istVorziehbar is shown as "Ja" or "Nein"; the other four columns pass
            // the accessor's value to the table unchanged.
            final Iterable<Tabellenspalte> spalten = List.of(
                    new Tabellenspalte(0, "Nummer", a -> a.nummer()),
                    new Tabellenspalte(1, "Tätigkeit", a -> a.tätigkeit()),
                    new Tabellenspalte(2, "Beschreibung", a -> a.beschreibung()),
                    new Tabellenspalte(3, "Bedingung", a -> a.bedingungsbeschreibung()),
                    new Tabellenspalte(4, "Vorziehbar", a -> a.istVorziehbar() ? "Ja" : "Nein"));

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
            // Asked of the repository on every call rather than kept in the model.
            return repository.anzahl();
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            // The method reference evaluates zellendaten.get(columnIndex) before the Optional is
            // checked, so an unknown column index raises a NullPointerException, while an empty
            // Optional for the row yields fehlerindikator.
            final Optional<Arbeitsschritt> maybeEntity = repository.anIndex(rowIndex);
            return maybeEntity
                    .map(zellendaten.get(columnIndex)::apply)
                    .orElseGet(() -> fehlerindikator);
        }

    }

    // Types

    private record Tabellenspalte(int index,
            String titel,
            Function<Arbeitsschritt, Object> datenextraktion) {}

}
