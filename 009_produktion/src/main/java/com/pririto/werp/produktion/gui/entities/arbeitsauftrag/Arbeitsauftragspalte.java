/*
 * Shows work-order data that matches a predicate as banners inside a vertically scrolling panel.
 * The content panel is created once, and anzeigen replaces its banners with one per matching item.
 * The wrapper built by setContentTo listens for size changes and works out how many banners fit
 * side by side, then anordnen swaps in a matching MigLayout. A single-column instance (einspaltig)
 * keeps its one-column layout throughout.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.FilteredIterable;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Baut eine gesonderte Spalte mit filterweise verfügbaren Arbeitsauftragsdaten.
 */
public class Arbeitsauftragspalte extends UIComponent<JPanel> {

  private final String überschrift;
  private final JPanel content;
  /**
   * Decides which of the data passed to anzeigen become banners.
   */
  private final Predicate<Arbeitsauftragdaten> spaltenfilter;
  /**
   * When true, anordnen returns at once and the layout stays at one column.
   */
  private final boolean einspaltig;
  private final WerpSession session;

  public Arbeitsauftragspalte(String überschrift, boolean einspaltig, Predicate<Arbeitsauftragdaten> spaltenfilter, WerpSession session) {
    super();
    this.überschrift = überschrift;
    this.einspaltig = einspaltig;
    this.spaltenfilter = spaltenfilter;
    this.session = session;
    // Built on the EDT and reused for every anzeigen call; the starting layout has 1 or 3 columns.
    content = EDT.query(() -> {
      JPanel result = new JPanel();
      result.setLayout(layoutFür(einspaltig ? 1 : 3));
      return result;
    });
  }

  /**
   * Builds a MigLayout that wraps after the given count. Columns share size group "spalte" and
   * rows share "zeile", so all banners match; for 3 the column spec is "[sg spalte, fill]" three
   * times.
   */
  private MigLayout layoutFür(int spalten) {
    getLogger().debug("Baue Layout für " + spalten + " Banner nebeneinander");
    return new MigLayout(
        "insets 5 0 0 0, wrap " + spalten, "[sg spalte, fill]".repeat(spalten), "[sg zeile, fill]");
  }

  public void anordnen(int inSpalten) {
    getLogger().debug("Anordnen in " + inSpalten + " Bannern!");
    if (einspaltig) {
      // Einspaltige Spalten behalten ihr Layout
      return;
    }
    // Queued onto the EDT; the panel is laid out and painted again with the new column count.
    EDT.later(() -> {
      content.setLayout(layoutFür(inSpalten));
      content.revalidate();
      content.repaint();
    });
  }

  /**
   * Shows no banners.
   */
  public void leeren() {
    anzeigen(Collections.emptyList());
  }

  public void anzeigen(Iterable<Arbeitsauftragdaten> ungefiltert) {
    getLogger().debug("Filtere " + IterableUtil.getSizeFor(ungefiltert) + " Aufträge passend zur Spalte");
    // Only items the column predicate accepts become banners.
    var anzeigen = new FilteredIterable<>(ungefiltert, spaltenfilter);
    EDT.perform(() -> {
      // Old banners are dropped and a new one is built for each match, each growing to fill its
      // cell.
      content.removeAll();
      for (Arbeitsauftragdaten each : anzeigen) {
        content.add(new Arbeitsauftragbanner(each, session).prepare(), "grow, push");
      }
      content.revalidate();
      // The scroll pane stops revalidation, so the column is laid out again for its new height.
      prepare().revalidate();
      content.repaint();
    });
  }

  @Override
  protected JPanel buildComponent() {
    EDT.always();

    return setContentTo(content);
  }

  private JPanel setContentTo(JPanel content) {
    EDT.always();
    JPanel result = new JPanel(new BorderLayout());
    JScrollPane scrolling = new JScrollPane(content, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrolling.setBorder(BorderFactory.createEmptyBorder());
    // One scroll step moves 24 pixels.
    scrolling.getVerticalScrollBar().setUnitIncrement(24);
    result.add(scrolling, BorderLayout.CENTER);

    // Listener für die Breite: Wie viele Spalten bekommt das Layout?
    result.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        optimaleAnordnungFür(result);
      }
    });
    // Also runs once after pending EDT events, by which time the panel may have its first width.
    EDT.later(() -> optimaleAnordnungFür(result));

    return result;
  }

  private void optimaleAnordnungFür(JPanel container) {
    int width = container.getWidth();
    // Platzbedarf eines Banners samt Abstand
    int nebeneinander = Math.max(1, width / (Arbeitsauftragbanner.erwarteteBreite + 10));
    anordnen(nebeneinander);
  }

  private static class ÜberschriftLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = -1326836713483606054L;

    public ÜberschriftLabel(String text) {
      // Bold 26pt underlined heading text.
      super(text);
      Map<TextAttribute, Object> attributes = new HashMap<>();
      attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      setFont(getFont().deriveFont(Font.BOLD).deriveFont(26f).deriveFont(attributes));
    }
  }
}
