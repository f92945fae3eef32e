/*
 * Lets the user tick production numbers in a multi-select combo box to restrict which work orders
 * are shown. The constructor fills the box once, on the Swing event thread, from the supplied
 * stream, so productions added later do not appear in it. Once buildComponent has attached the
 * listener, every action event of the box runs the reload runnable as a background task. The
 * reloading code can read the current ticks through gewählteProduktionen(), which queries the box
 * on the event thread.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.threading.executor.DoInBackground;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.gui.widget.generic.MultiComboBox;
import com.pririto.werp.gui.widget.generic.RoundedBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Anzeige der für die Ergebnisse massgeblichen Produktion.
 */
public class Produktionseingrenzunganzeige extends UIComponent<JPanel>{

    /**
     * Created in the constructor, so gewählteProduktionen() can be queried before buildComponent
     * runs; the listener is only attached there.
     */
    private final MultiComboBox<SelectableProduktionsnummer> gewählteProduktionen;
    /**
     * Runs off the event thread after each change to the selection.
     */
    private final Runnable neuLaden;
    
    public Produktionseingrenzunganzeige(Supplier<Stream<Produktionsnummer>> existierendeProduktionen, Runnable neuLaden) {
        this.neuLaden = neuLaden;
        
        // Swing access happens on the event thread. The supplier's stream is consumed exactly once
        // here.
        gewählteProduktionen = EDT.query(() -> {
            Vector<SelectableProduktionsnummer> entries = new Vector<>();
            existierendeProduktionen.get().forEach(pn -> entries.add(new SelectableProduktionsnummer(pn)));

            // All entries start unticked, and the maximum size caps the box at 150 by 50 pixels.
            MultiComboBox<SelectableProduktionsnummer> result = new MultiComboBox<>(new DefaultComboBoxModel<>(entries), 20);
            result.setMaximumSize(new Dimension(150,50));
            return result;
        });
    }
    
    
    public void requestFocus() {
        EDT.perform(() -> gewählteProduktionen.requestFocusInWindow());
    }
    
    
    private void suchlaufDurchführen() {
        // Running the reload in the background keeps the event thread free while the search runs.
        DoInBackground.now("Suche", neuLaden);
    }
    
    
    public Iterable<Produktionsnummer> gewählteProduktionen() {
        // Reads the ticked entries on the event thread and maps each one to its Produktionsnummer;
        // if nothing is ticked, the result is empty.
        return EDT.query(() -> {
            Iterable<SelectableProduktionsnummer> selected = 
                    (Iterable<SelectableProduktionsnummer>)gewählteProduktionen.getSelectedItems();
            return new TransformingIterable<>(SelectableProduktionsnummer::produktion, selected);
        });
    }

    
    @Override
    protected JPanel buildComponent() {
        JPanel result = new JPanel();
        // One column with two rows: the label, then the combo box.
        result.setLayout(new MigLayout("","[]","[][]"));
        
        result.add(new JLabel("Nur Arbeitsaufträge aus:"), "wrap");
        
        ActionListener suchlaufDurchführen = e -> suchlaufDurchführen();
        result.add(gewählteProduktionen);
        // Every action event of the box, for example each tick or untick, starts a new search.
        gewählteProduktionen.addActionListener(suchlaufDurchführen);
        result.setBorder(new RoundedBorder(Color.black, 10));
        return result;
    }
    

    
    /**
     * Wraps a Produktionsnummer as a checkable entry labelled with alsText and unticked at first.
     */
    private static class SelectableProduktionsnummer extends MultiComboBox.CheckableItem {
        private final Produktionsnummer produktion;
        
        
        public SelectableProduktionsnummer(Produktionsnummer produktion) {
            super(produktion.alsText(), false);
            this.produktion = produktion;
        }

        
        public Produktionsnummer produktion() {
            return produktion;
        }
    }

}
