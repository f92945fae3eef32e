/*
 * Panel for typing a search text and choosing which text filters apply to work-order data; it also
 * performs that narrowing itself as a Dateneingrenzung. The constructor creates the text field and
 * one checkable option per filter offered by the engine on the EDT, and buildComponent lays them
 * out. Enter, the Suchen button, the X button, Escape and changes in the combobox each start the
 * supplied neuLaden runnable in the background. grenzeEin reads the lower-cased text and the
 * selected options and hands both to the engine.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.threading.executor.DoInBackground;
import com.pririto.werp.engine.eingrenzung.TextEingrenzung;
import com.pririto.werp.gui.widget.generic.MultiComboBox;
import com.pririto.werp.gui.widget.generic.RoundedBorder;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.eingrenzung.Arbeitsauftragsuchtexteingrenzung;
import com.pririto.werp.produktion.engine.eingrenzung.generic.Dateneingrenzung;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Eine Anzeige für einen Satz von Bedingungen, auf die Arbeitsauftragsdaten
 * eingegrenzt sind bzw. die eingestellt werden können.
 */
public class Arbeitsauftragseingrenzunganzeige extends UIComponent<JPanel> implements Dateneingrenzung<Arbeitsauftragdaten> {
  
  /** Ausgelagerte Eingrenzung */
  private final Arbeitsauftragsuchtexteingrenzung engine;
  
  /** Widget für die Eingabe */
  private final JTextField suchtext;
  
  /** Modell für die verfügbaren Eingrenzungsoptionen */
  private final Iterable<Eingrenzungsoption> eingrenzungen;
  
  /** Wird im Hintergrund ausgeführt, um die Daten für eine neue Suche neu zu laden */
  private final Runnable neuLaden;

  /**
   * Erzeugt ein neues UI-Control für die Eingabe von Eingrenzungsbedingungen.
   */
  public Arbeitsauftragseingrenzunganzeige(Arbeitsauftragsuchtexteingrenzung eingrenzung, Runnable neuLaden) {
    super();
    engine = eingrenzung;
    this.neuLaden = neuLaden;
    
    // Widgets anlegen
    suchtext = EDT.query(JTextField::new);
    // One option per available filter, in the order the engine offers them. Each is built on the
    // EDT through EDT.query.
    List<Eingrenzungsoption> schaltflächen = new ArrayList<>();
    eingrenzung.verfügbareEingrenzungen().forEach(each -> {
      Eingrenzungsoption schaltfläche = EDT.query(() -> new Eingrenzungsoption(each));
      schaltflächen.add(schaltfläche);
    });
    // Fixed after construction; buildComponent and aktiveEingrenzungen both walk this same list.
    eingrenzungen = schaltflächen;
  }

  public void requestFocus() {
    // Queued onto the EDT so it can be called from any thread.
    EDT.perform(() -> {
      suchtext.requestFocusInWindow();
    });
  }
  
  /**
   * Setzt den Suchtext und startet eine neue Suche.
   */
  public void sucheNach(String text) {
    // The text is set and waited for before the background search starts, so the search reads the
    // new text.
    EDT.performBlocking(() -> suchtext.setText(text));
    suchlaufDurchführen();
  }

  private void suchlaufDurchführen() {
    // Each trigger starts its own background job named "Suche".
    DoInBackground.now("Suche", neuLaden);
  }

  @Override
  protected JPanel buildComponent() {
    JPanel result = new JPanel();
    // Row one holds two headings spanning 3 and 7 columns. Row two holds the field, Suchen and X
    // with 2px gaps, then the combobox after a 10px gap.
    result.setLayout(new MigLayout("", "[]2px[]2px[]10px[]2px[]2px[]2px[]2px[]2px[]2px[]", ""));
    result.add(new JLabel("Eingrenzen auf:"), "spanx 3");
    result.add(new JLabel("Suchumfang:"), "spanx 7, wrap");
    
    // Aktionen
    ActionListener suchlaufDurchführen = e -> suchlaufDurchführen();
    
    // Suchtext-Eingabe
    suchtext.setColumns(15);
    // Enter in the field fires this action and starts a search.
    suchtext.addActionListener(suchlaufDurchführen);
    suchtext.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Escape empties the field and searches again with no text.
        if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
          // Reset...
          ((JTextField)e.getSource()).setText("");
          suchlaufDurchführen();
        }
      }
    });
    result.add(suchtext);
    
    // Schaltfläche: Starte eine neue Suche
    JButton suchlauf = new JButton("Suchen");
    suchlauf.addActionListener(suchlaufDurchführen);
    result.add(suchlauf);
    
    // Schaltfläche: Keine Eingrenzung mehr
    JButton eingabeLöschen = new JButton("X");
    // The X button clears the field and also starts a search.
    eingabeLöschen.addActionListener(e -> suchtext.setText(""));
    eingabeLöschen.addActionListener(suchlaufDurchführen);
    result.add(eingabeLöschen);
    
    // MultiComboBox...
    Vector<Eingrenzungsoption> optionen = new Vector<>();
    for (Eingrenzungsoption each : eingrenzungen) {
      optionen.add(each);
    }
    // The options are copied into a Vector because DefaultComboBoxModel takes one.
    MultiComboBox<Eingrenzungsoption> auswahl = new MultiComboBox<>(new DefaultComboBoxModel<>(optionen), 40);
    // Any action from the combobox, such as ticking an option, starts a new search.
    auswahl.addActionListener(suchlaufDurchführen);
    result.add(auswahl);
    
    // Aufhübschen...
    result.setBorder(new RoundedBorder(Color.black, 10));
    return result;
  }

  /**
   * Can run off the EDT: the text is read there through EDT.query, then lower-cased ("Schweißen"
   * becomes "schweißen") before the engine narrows the data.
   */
  @Override
  public Iterable<Arbeitsauftragdaten> grenzeEin(Iterable<Arbeitsauftragdaten> auftragsdaten) {
    // Hole den Suchtext
    String text = EDT.query(() -> suchtext.getText()).toLowerCase();
    // Grenzt tatsächlich ein
    return engine.grenzeEin(auftragsdaten, text, aktiveEingrenzungen());
  }

  /**
   * Keeps only the selected options, in list order; if none is selected the engine gets an empty
   * list.
   */
  protected Iterable<TextEingrenzung<Arbeitsauftragdaten>> aktiveEingrenzungen() {
    List<TextEingrenzung<Arbeitsauftragdaten>> result = new ArrayList<>();
    for (Eingrenzungsoption each : eingrenzungen) {
      each.verhalten().ifPresent(result::add);
    }
    return result;
  }
  
  /**
   * Combobox entry that wraps one text filter and is labelled with its bezeichnung.
   */
  protected static class Eingrenzungsoption extends MultiComboBox.CheckableItem {
    
    private final TextEingrenzung<Arbeitsauftragdaten> verhalten;

    public Eingrenzungsoption(TextEingrenzung<Arbeitsauftragdaten> verhalten) {
      super(verhalten.bezeichnung(), true);
      this.verhalten = verhalten;
    }
    
    public Optional<TextEingrenzung<Arbeitsauftragdaten>> verhalten() {
      // The selection is read on the EDT because grenzeEin may call this from a background thread.
      boolean aktiv = EDT.query(this::isSelected);
      return aktiv ? Optional.of(verhalten) : Optional.empty();
    }
    
  }
}
