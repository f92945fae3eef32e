/*
 * Narrows a collection of work order data by step and by three optional conditions, and offers the
 * controls as a bordered panel. The constructor creates the step combo box and one toggle button
 * per condition on the event thread. buildComponent lays these out and makes every change start
 * the reload runnable in the background. grenzeEin reads the current choices on the event thread
 * and returns a filtered iterable that keeps only orders passing wirdDurchgelassen. With no step
 * ticked, every step from the supplier is allowed, and with no toggle pressed, only the step test
 * applies.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.FilteredIterable;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.threading.executor.DoInBackground;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.engine.eingrenzung.BooleanEingrenzung;
import com.pririto.werp.gui.widget.generic.MultiComboBox;
import com.pririto.werp.gui.widget.generic.RoundedBorder;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.eingrenzung.generic.Dateneingrenzung;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * Möglichkeiten, massgeblichen Bereiche von Arbeitsaufträgen einzugrenzen.
 */
public class Typeingrenzunganzeige extends UIComponent<JPanel> implements Dateneingrenzung<Arbeitsauftragdaten> {

    /**
     * Toggle buttons in the order Unerledigte, Unblockierte, Vorziehbar; this list is not changed
     * after the constructor.
     */
    private final MultiComboBox<SelectableArbeitsschritt> gewollteTätigkeiten;
    private final Iterable<Eingrenzungsschaltfläche> eingrenzungen;
    private final Runnable neuLaden;
    /**
     * Read at construction to fill the box, and again in each grenzeEin call when nothing is
     * ticked. A supplier that later returns extra steps therefore widens the filter without
     * showing them in the box.
     */
    private final Supplier<Iterable<Arbeitsschritt>> alleTätigkeiten;
    
    public Typeingrenzunganzeige(Supplier<Iterable<Arbeitsschritt>> alleTätigkeiten, Runnable neuLaden) {
        this.alleTätigkeiten = alleTätigkeiten;
        this.neuLaden = neuLaden;
        
        gewollteTätigkeiten = EDT.query(() -> {
            Vector<SelectableArbeitsschritt> entries = new Vector<>();
            alleTätigkeiten.get().forEach(as -> entries.add(new SelectableArbeitsschritt(as)));

            MultiComboBox<SelectableArbeitsschritt> result = new MultiComboBox<>(new DefaultComboBoxModel<>(entries), 30);
            result.setMinimumSize(new Dimension(300,-1));
            return result;
        });
        
        List<Eingrenzungsschaltfläche> schaltflächen = new ArrayList<>();
        // Each condition uses only its first lambda argument. For example, "Nur Unerledigte" keeps
        // an order only while istFertiggestellt() is false.
        List.of(
                new BooleanEingrenzung<Arbeitsauftragdaten>("Nur Unerledigte", (a,t) -> !a.istFertiggestellt()),
                new BooleanEingrenzung<Arbeitsauftragdaten>("Nur Unblockierte", (a,t) -> a.alleVorarbeitenSindErfüllt()),
                new BooleanEingrenzung<Arbeitsauftragdaten>("Nur Vorziehbar", (a,t) -> a.auftrag().tätigkeit().istVorziehbar())
        ).forEach(each -> {
            // Each button is created on the event thread, and all buttons start unpressed.
            Eingrenzungsschaltfläche schaltfläche = EDT.query(() -> new Eingrenzungsschaltfläche(each));
            schaltflächen.add(schaltfläche);
        });
        eingrenzungen = schaltflächen;
    }

    
    public void requestFocus() {
        EDT.perform(() -> gewollteTätigkeiten.requestFocusInWindow());
    }
    
    
    private void suchlaufDurchführen() {
        DoInBackground.now("Suche", neuLaden);
    }
    
    
    @Override
    protected JPanel buildComponent() {
        JPanel result = new JPanel();
        result.setLayout(new MigLayout("","[]2px[]2px[]10px[]2px[]2px[]2px[]2px[]2px[]2px[]",""));
        // The wrap puts the label on its own row, above the box and buttons.
        result.add(new JLabel("Nur Arbeitsschritte:"), "wrap");

        result.add(gewollteTätigkeiten, "");
        ActionListener suchlaufDurchführen = e -> suchlaufDurchführen();
        gewollteTätigkeiten.addActionListener(suchlaufDurchführen);

        // Every toggle shares the combo box's listener, so pressing or releasing any of them also
        // triggers a reload.
        for(Eingrenzungsschaltfläche each : eingrenzungen) {
            each.addActionListener(suchlaufDurchführen);
            result.add(each,"");
        }

        result.setBorder(new RoundedBorder(Color.black, 10));
        return result;
    }
    


    /**
     * Reads the ticks and pressed buttons once per call; later changes do not alter the iterable
     * returned here but need a new call, which the reload triggered by each change can make.
     */
    @Override
    public Iterable<Arbeitsauftragdaten> grenzeEin(Iterable<Arbeitsauftragdaten> auftragsdaten) {
        // Programmzugriff auf GUI-Komponenten nur im EDT.
        Iterable<Arbeitsschritt> tätigkeiten = EDT.query(() -> {
            // An empty selection is not treated as "nothing allowed" but falls back to every step.
            Iterable<SelectableArbeitsschritt> gewählteTätigkeiten = (Iterable<SelectableArbeitsschritt>)gewollteTätigkeiten.getSelectedItems();
            
            // Entweder wählte der Nutzer explizit
            if (IterableUtil.isEmpty(gewählteTätigkeiten)) {
                // oder alle möglichen kommen zur Anzeige.
                return alleTätigkeiten.get();
            }
            
            return new TransformingIterable<>(SelectableArbeitsschritt::tätigkeit, gewählteTätigkeiten);
        });
        // Collected into a set so each order's step is checked by membership. This relies on
        // Arbeitsschritt equality matching between the box entries and the orders.
        Set<Arbeitsschritt> erlaubteTätigkeiten = IterableUtil.asSet(tätigkeiten);
        
        // Gathers only the conditions whose buttons are pressed; nothing pressed gives an empty
        // list, which lets every order with an allowed step through.
        List<BooleanEingrenzung<Arbeitsauftragdaten>> aktiveBedingungen = EDT.query(() -> {
           // Gewünschte Kriterien
            List<BooleanEingrenzung<Arbeitsauftragdaten>> result = new ArrayList<>();
            eingrenzungen.forEach(es -> es.verhalten().ifPresent(result::add));
            return result;
        });
        
        // Example: with steps A and B ticked and "Nur Unerledigte" pressed, a finished order on
        // step A is dropped, and any order on step C is dropped regardless.
        return new FilteredIterable<>(auftragsdaten, a -> wirdDurchgelassen(a, erlaubteTätigkeiten, aktiveBedingungen));
    }

    
    /**
     * The step test runs first. The conditions are then checked in button order, stopping at the
     * first that fails; each gets true as its second argument.
     */
    protected boolean wirdDurchgelassen(Arbeitsauftragdaten auftrag, Set<Arbeitsschritt> erlaubt, Iterable<BooleanEingrenzung<Arbeitsauftragdaten>> bedingungen) {
        if (!erlaubt.contains(auftrag.auftrag().tätigkeit())) {
            return false;
        }
        
        for(BooleanEingrenzung<Arbeitsauftragdaten> each : bedingungen) {
            if (!each.durchlassen(auftrag, true)) {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Builds the same list as grenzeEin, but on the calling thread, with each button reading its
     * own state through the event thread.
     */
    protected Iterable<BooleanEingrenzung<Arbeitsauftragdaten>> aktiveEingrenzungen() {
        List<BooleanEingrenzung<Arbeitsauftragdaten>> result = new ArrayList<>();
        for(Eingrenzungsschaltfläche each : eingrenzungen) {
            each.verhalten().ifPresent(result::add);
        }
        return result;
    }

    
    /**
     * A toggle button labelled with its condition's bezeichnung that hands out that condition only
     * while pressed.
     */
    protected static class Eingrenzungsschaltfläche extends JToggleButton {
        private static final long serialVersionUID = 3172816216679944423L;
        private final BooleanEingrenzung<Arbeitsauftragdaten> verhalten;
        
        
        public Eingrenzungsschaltfläche(BooleanEingrenzung<Arbeitsauftragdaten> verhalten) {
            super(verhalten.bezeichnung());
            this.verhalten = verhalten;
            setSelected(false);
        }

        
        /**
         * Reads the pressed state on the event thread, so it can be called from a background
         * search.
         */
        public Optional<BooleanEingrenzung<Arbeitsauftragdaten>> verhalten() {
            boolean aktiv = EDT.query(this::isSelected);
            return aktiv ? Optional.of(verhalten) : Optional.empty();
        }
    }

    
    /**
     * Checkable entry for one Arbeitsschritt, labelled with nummerMitTätigkeit and unticked at
     * first.
     */
    private static class SelectableArbeitsschritt extends MultiComboBox.CheckableItem {
        private final Arbeitsschritt tätigkeit;
        
        
        public SelectableArbeitsschritt(Arbeitsschritt tätigkeit) {
            super(tätigkeit.nummerMitTätigkeit(), false);
            this.tätigkeit = tätigkeit;
        }

        
        /**
         * Short label made of the step number alone.
         */
        public String abbreviation() {
            return tätigkeit.nummer();
        }
        
        
        public Arbeitsschritt tätigkeit() {
            return tätigkeit;
        }
    }

}
