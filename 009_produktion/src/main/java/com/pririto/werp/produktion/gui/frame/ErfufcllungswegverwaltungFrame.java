/*
 * Shows the Erfüllungswege of a repository in a scrollable Swing table. buildUIFor wraps the
 * repository in the nested table model, creates a JTable on it and adds the table inside a scroll
 * pane to the frame. The model sets up five columns once in its constructor, each mapping an index
 * to a title and to a function that extracts the cell value, and reads the row count and the
 * entity of each row from the repository whenever Swing asks.
 */
package com.pririto.werp.produktion.gui.frame;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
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

public class ErfufcllungswegverwaltungFrame extends WerpFrame {

    private final ErfufcllungswegRepository entities;

    /**
     * Erzeugt den Frame.
     *
     * @param entities Repository der Erfüllungswege.
     */
    public ErfufcllungswegverwaltungFrame(final WerpSession session, final ErfufcllungswegRepository entities) {
        super(session, "Erfüllungsweg verwalten");
        this.entities = entities;
    }

    @SuppressWarnings("java:S1604")
    @Override
    protected void buildUIFor(final JFrame frame) {
        final TableModel tabellendaten = new Erfufcllungswegdaten(entities);
        final JTable datentabelle = new JTable(tabellendaten);

        final JScrollPane scrolling = new JScrollPane(datentabelle);
        frame.getContentPane().add(scrolling);
    }

    /**
     * {@link Erfufcllungsweg}-Daten als Tabelle.
     *
     */
    public static final class Erfufcllungswegdaten extends AbstractTableModel {

        private static final long serialVersionUID = -2942460779120915795L;

        /**
         * Returned as column title for an index without an entry and as cell value when the
         * repository has no Erfüllungsweg at the row index.
         */
        private static final String fehlerindikator = "FEHLER!";

        private final ErfufcllungswegRepository repository;

        private final Map<Integer, String> spaltentitel;
        /**
         * Its size is the column count, so the indices must run without gaps from 0; getValueAt
         * reads this map without a default.
         */
        private final Map<Integer, Function<Erfufcllungsweg, Object>> zellendaten;

        public Erfufcllungswegdaten(final ErfufcllungswegRepository repository) {
            this.repository = repository;

            spaltentitel = new HashMap<>();
            zellendaten = new HashMap<>();

            // Column 2 shows a count, the number of identifiers in schritteAlsIdentifier, rather
            // than the steps themselves.
            final Iterable<Tabellenspalte> spalten = List.of(
                    new Tabellenspalte(0, "Identifikation", a -> a.identifier()),
                    new Tabellenspalte(1, "Beschreibung", a -> a.beschreibung()),
                    new Tabellenspalte(2, "Anzahl Arbeitsschritte", a -> IterableUtil.getSizeFor(a.schritteAlsIdentifier())),
                    new Tabellenspalte(3, "Beschaffungskategorie", a -> a.beschaffungskategorie()),
                    new Tabellenspalte(4, "Langschlüssel", a -> a.langschlüssel()));

            // A second column with an index already present would overwrite the first in both maps
            // and lower the column count by one.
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

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            final Optional<Erfufcllungsweg> maybeEntity = repository.anIndex(rowIndex);
            // The method reference evaluates the map lookup immediately, so an unknown column
            // index fails with a NullPointerException before the Optional is examined; an empty
            // Optional yields fehlerindikator.
            return maybeEntity
                    .map(zellendaten.get(columnIndex)::apply)
                    .orElseGet(() -> fehlerindikator);
        }

    }

    // Types

    private record Tabellenspalte(int index,
            String titel,
            Function<Erfufcllungsweg, Object> datenextraktion) {}

}
