/*
 * Builds the Swing panel for one work order. It shows the order number, chips for the work before
 * and after it, the activity line, the article, the step logo, and the start and finish dates.
 * Every sub-panel takes one background colour from bannerfarbe, which depends on the state in
 * daten. buildComponent fills a left and a right column inside an outer MigLayout panel and wires
 * mouse handling onto that outer panel. Entering and leaving call hooks that are empty by default,
 * and a double click publishes an edit event on the session. main assembles demo data in an
 * in-memory repository and opens the banner in a frame.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.text.HTMLText;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.testing.DemoWerpSession;
import com.pririto.werp.gui.widget.generic.Datumsangabe;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.domain.arbeitsschritt.ArbeitsschrittLogoRepository;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragEditieren;
import com.pririto.werp.produktion.model.repository.inmemory.MemoryBasedArbeitsauftragRepository;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.Clock;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Eine visuelle Repräsentation eines Arbeitsauftrags.
 */
public class Arbeitsauftragbanner extends UIComponent<JPanel> {

  /** Wie groß darf das Banner (seitlich) maximal werden, um eingepasst zu werden? */
  public static final int erwarteteBreite = 360;

  /** Farbe für blockierte gut-Aufträge */
  public static final Color blockiert = Color.decode("0xDBCBD8");

  /**
   * Farbe für freigegebene gut-Aufträge (erledigbar)
   * */
  public static final Color erledigbar = Color.decode("0xBABD8D");

  /** Farbe für fertiggestellte gut-Aufträge (erledigt) */
  public static final Color erledigt = Color.decode("0xF2FDFF");

  /**
   * Source of every value shown and of the background colour. The values are copied into labels
   * while the panel is built, so later changes show only in a newly built panel.
   */
  private final Arbeitsauftragdaten daten;
  /**
   * Used only by editiereAuftrag, both to publish the edit event and as that event's argument.
   */
  private final WerpSession session;

  /**
   * Erzeugt ein neues Banner auf Basis der angegebenen Daten.
   * 
   * @param daten Anzuzeigende Daten.
   */
  public Arbeitsauftragbanner(Arbeitsauftragdaten daten, WerpSession session) {
    super();
    this.daten = daten;
    this.session = session;
  }

  @Override
  protected JPanel buildComponent() {
    // Setup
    EDT.always();

    // Widget-Verdrahtung
    JLabel kundenlogo = new ArbeitsschrittLogo(daten);
    // For an order that istVorziehbar, the number gets a trailing " !" and the logo gets a red 2px
    // border, so "X" becomes "X !".
    JLabel auftragsnummer = new ArbeitsauftragsnummerLabel(auftrag().identifikation());
    if (auftrag().tätigkeit().istVorziehbar()) {
      auftragsnummer.setText(auftragsnummer.getText() + " !");
      kundenlogo.setBorder(BorderFactory.createLineBorder(Color.red, 2));
    }
    JLabel auftragsbeschreibung = new TätigkeitsbeschreibungLabel(auftrag().tätigkeit(), auftrag().listenkoordinate());
    // An order without a start date gets a label holding one space instead, which still takes up a
    // row's height. This keeps the finish date in the right column's third row.
    JLabel produktionsbeginn = auftrag().produktionsbeginn()
                                        .map(beginn -> {
                                          JLabel label = new ProduktionsbeginnLabel(beginn, daten.zeitgeber());
                                          return label;
                                        })
                                        .orElse(new JLabel(" "));
    JLabel fertigstellung = new FertigstellungsterminLabel(auftrag().geplanteFertigstellung(), daten.zeitgeber());
    JPanel vorgänger = abhängigkeitspanelFür(daten.vorarbeiten());

    // Two rows: the count with the article number and revision (the demo order gives "3x "
    // followed by that text), then the article name.
    JPanel artikel = gefärbterBereich();
    artikel.setLayout(new MigLayout("ins 0", "", "[][]"));
    artikel.add(
      new JLabel(auftrag().anzahl() + "x " + auftrag().fürArtikel().artikelnummerMitRevision()), "wrap");
    artikel.add(new JLabel(auftrag().fürArtikel().benennung()), "wrap");

    JPanel nachfolger = abhängigkeitspanelFür(daten.nacharbeiten());

    JPanel result = gefärbterBereich();
    // The left column fills, a push gap follows, then a fixed 80px right column; both columns
    // align to the top of the single row.
    result.setLayout(new MigLayout("", "[fill]push[80px]", "[align top]"));
    JPanel linkeSpalte = gefärbterBereich();
    // The push before the fifth row moves the successor chips (nachfolger) to the bottom when the
    // right column is taller.
    linkeSpalte.setLayout(new MigLayout("", "[]", "[][][][]push[]"));
    JPanel rechteSpalte = gefärbterBereich();
    // A 5px gap separates the logo from the two date rows below it.
    rechteSpalte.setLayout(new MigLayout("", "[]", "[]5px[][]"));

    // Layout
    linkeSpalte.add(auftragsnummer, "wrap");
    linkeSpalte.add(vorgänger, "wrap");
    linkeSpalte.add(auftragsbeschreibung, "wrap");
    linkeSpalte.add(artikel, "wrap");
    linkeSpalte.add(nachfolger, "wrap");
    rechteSpalte.add(kundenlogo, "wrap");
    rechteSpalte.add(produktionsbeginn, "wrap");
    rechteSpalte.add(fertigstellung);
    result.add(linkeSpalte);
    result.add(rechteSpalte);

    // Standard-Styling
    result.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

    // Darauf kann reagiert werden...
    result.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        fülleDetailanzeige();
      }

      @Override
      public void mouseExited(MouseEvent e) {
        leereDetailanzeige();
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        // A count of 2 (and 4, 6, …) opens the editor, while 1 or 3 does nothing. The consumed
        // check keeps an event already handled elsewhere from opening it twice.
        if (e.getClickCount() % 2 == 0 && !e.isConsumed()) {
          e.consume();
          editiereAuftrag();
        }
      }
    });

    // Bereit!
    return result;
  }

  /**
   * Publishes an ArbeitsauftragEditieren event built from daten and session; subclasses can
   * override this to react differently.
   */
  protected void editiereAuftrag() {
    // Event auslösen, damit andere Teile der Oberfläche reagieren können
    session.publish(new ArbeitsauftragEditieren(daten, session));
  }

  /**
   * Zeigt weitere Details zum Arbeitsauftrag irgendwo in der Oberfläche an.
   */
  protected void fülleDetailanzeige() {
    // Standardmäßig ohne Detailanzeige
  }

  /**
   * Leert die weitere Anzeige der Details...
   */
  protected void leereDetailanzeige() {
    // Standardmäßig ohne Detailanzeige
  }

  //====================================================================================================================

  protected Arbeitsauftrag auftrag() {
    // Shortcut used throughout for the order wrapped in daten.
    return daten.auftrag();
  }

  //====================================================================================================================

  private JPanel abhängigkeitspanelFür(Iterable<Arbeitsauftragdaten> abhängigkeiten) {
    // Lays the dependencies out five per row, with all columns sharing the size group "spalte" and
    // a 5px gap. An empty iterable gives an empty panel in the banner colour.
    JPanel result = gefärbterBereich();
    String spaltendefinition = "[sg spalte, fill]5px";
    result.setLayout(new MigLayout("ins 0", spaltendefinition.repeat(5), ""));
    int spalte = 0;
    for (Arbeitsauftragdaten each : abhängigkeiten) {
      JLabel label = new AbhängigkeitLabel(each);
      // The counter is raised before the check so the fifth label carries "wrap". With 7
      // dependencies, labels 1–5 fill row one and 6–7 row two.
      ++spalte;
      result.add(label, spalte % 5 == 0 ? "wrap" : "");
    }
    return result;
  }

  //====================================================================================================================

  private JPanel gefärbterBereich() {
    // Every sub-panel comes from here so the whole banner shares one colour; it is made opaque
    // explicitly so that colour is painted.
    JPanel result = new JPanel();
    result.setOpaque(true);
    result.setBackground(bannerfarbe());

    return result;
  }

  /**
   * The checks run in a fixed order: a finished order is erledigt even if its prior work is open,
   * then erledigbar if all prior work is done, otherwise blockiert. The colour is worked out anew
   * on each call.
   */
  private Color bannerfarbe() {
    if (daten.istFertiggestellt()) {
      return erledigt;
    }
    if (daten.alleVorarbeitenSindErfüllt()) {
      return erledigbar;
    }
    return blockiert;
  }

  //====================================================================================================================

  private static class ArbeitsauftragsnummerLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = -1326836713483606054L;

    public ArbeitsauftragsnummerLabel(ArbeitsauftragIdentifikation auftrag) {
      // The identifier text in bold 18pt, with the project text as tooltip.
      super(auftrag.alsText());
      setFont(getFont().deriveFont(Font.BOLD).deriveFont(18f));
      setToolTipText(auftrag.projekt().alsText());
    }
  }

  //====================================================================================================================

  private static class TätigkeitsbeschreibungLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = 4026136787718965607L;

    public TätigkeitsbeschreibungLabel(Arbeitsschritt tätigkeit, Produktionskoordinate position) {
      // Joins the step number with its activity, the words " für Listenposition " and the position
      // text; the full step description goes in the tooltip.
      super(tätigkeit.nummerMitTätigkeit() + " für Listenposition " + position.alsText());
      setToolTipText(tätigkeit.beschreibung());
    }
  }

  //====================================================================================================================

  private static class FertigstellungsterminLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = -4096678399340984840L;

    public FertigstellungsterminLabel(LocalDate termin, Clock zeitgeber) {
      super();
      // Week-precision formatting: the absolute form is the label text, and the form relative to
      // zeitgeber is the tooltip.
      Datumsangabe.Wochengenau angaben = new Datumsangabe.Wochengenau(zeitgeber);
      setText(angaben.absolut(termin));
      setToolTipText(angaben.relativ(termin));
    }
  }

  //====================================================================================================================

  private static class ProduktionsbeginnLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = -4096678399340984840L;

    public ProduktionsbeginnLabel(LocalDate termin, Clock zeitgeber) {
      super();
      // Same scheme as the finish label, but with day precision.
      Datumsangabe.Tagesgenau angaben = new Datumsangabe.Tagesgenau(zeitgeber);
      setText(angaben.absolut(termin));
      setToolTipText(angaben.relativ(termin));
    }
  }

  //====================================================================================================================

  private static class AbhängigkeitLabel extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = 4980706042840859805L;

    /**
     * Chip colours depend only on whether the dependency is finished, separate from the banner
     * colours.
     */
    public static final Color unerledigt = Color.decode("0xFF8360");
    public static final Color erledigt = Color.decode("0x3CDBD3");

    public AbhängigkeitLabel(Arbeitsauftragdaten abhängigkeit) {
      // Shows the short identifier. The tooltip is HTML holding the full identifier in bold and a
      // one-line description, and the chip has a black line with 5/7 px padding.
      super(abhängigkeit.auftrag().identifikation().kurzform());
      setToolTipText("<html><b>" + abhängigkeit.auftrag().identifikation().alsText() + "</b><br>"
          + abhängigkeit.auftrag().einzeiligeBeschreibung() + "</html>");
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
                BorderFactory.createEmptyBorder(5, 7, 5, 7)));
      // JLabel is transparent by default, so the chip colour would not show without this.
      setOpaque(true);
      setBackground(farbeFür(abhängigkeit.istFertiggestellt()));
    }

    public static Color farbeFür(boolean istFertiggestellt) {
      if (istFertiggestellt) {
        return erledigt;
      }
      return unerledigt;
    }
  }

  private static class ArbeitsschrittLogo extends JLabel {

    /** Generiert */
    private static final long serialVersionUID = -1775372272303870394L;

    public ArbeitsschrittLogo(Arbeitsauftragdaten angaben) {
      super();
      // The icon comes from angaben; the tooltip puts the step number in bold, a line break, then
      // the step description.
      setIcon(angaben.tätigkeitsicon());
      String ersteZeile = angaben.auftrag().tätigkeit().nummer();
      String zweiteZeile = angaben.auftrag().tätigkeit().beschreibung();
      setToolTipText(HTMLText.bold(ersteZeile).br().andText(zweiteZeile).buildHTML());
      setBorder(BorderFactory.createLineBorder(Color.black));
    }
  }

  //====================================================================================================================

  public static void main(String[] args) {
    JFrame demo = new JFrame("Demo");
    demo.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    // Demo-Daten erzeugen...
    MemoryBasedArbeitsauftragRepository repository = new MemoryBasedArbeitsauftragRepository();
    Produktionsnummer dasProjekt = new Produktionsnummer("EB2024-999");
    Produktionskoordinate dieKoordinate = new Produktionskoordinate(dasProjekt, List.of(1, 2, 3));

    // Order 272 depends on 249 and 262, and 300 and 333 depend on it. Each order is saved to the
    // repository before being linked, and 262 is then marked finished there.
    Arbeitsauftrag daten = einAuftrag(dieKoordinate, 272);
    repository.speichere(daten);
    Arbeitsauftrag vorher1 = einAuftrag(dieKoordinate, 249);
    repository.speichere(vorher1);
    daten.hängtAbVon(vorher1);
    Arbeitsauftrag vorher2 = einAuftrag(dieKoordinate, 262);
    repository.speichere(vorher2);
    daten.hängtAbVon(vorher2);
    repository.stelleFertig(vorher2.identifikation());
    Arbeitsauftrag nachher1 = einAuftrag(dieKoordinate, 300);
    repository.speichere(nachher1);
    daten.vorarbeitVon(nachher1);
    Arbeitsauftrag nachher2 = einAuftrag(dieKoordinate, 333);
    repository.speichere(nachher2);
    daten.vorarbeitVon(nachher2);

    WerpSession session = new DemoWerpSession();
    // keinLogo means the logo label shows no icon; the clock comes from the demo session.
    Arbeitsauftragdaten angaben = new Arbeitsauftragdaten(daten, repository, keinLogo(), session.zeitgeber());
    Arbeitsauftragbanner banner = new Arbeitsauftragbanner(angaben, session);
    demo.getContentPane().add(banner.prepare());

    // Startet die GUI
    demo.pack();
    demo.setVisible(true);
  }

  private static Arbeitsauftrag einAuftrag(Produktionskoordinate dieKoordinate, int index) {
    // The identifier comes from the project number and index; every demo order has count 3, the
    // same step and "Kommentar " plus its index.
    Arbeitsauftrag daten = new Arbeitsauftrag(new ArbeitsauftragIdentifikation(dieKoordinate.nummer(), index),
        derProduktionsartikel(dieKoordinate), dieKoordinate, 3, derArbeitsschritt(), "Kommentar " + index);
    return daten;
  }

  private static Arbeitsschritt derArbeitsschritt() {
    return new Arbeitsschritt("MF5", "Schweißen", List.of(), false, "Heften, Durchschweißen & Richten", Optional.empty());
  }

  private static Produktionsartikel derProduktionsartikel(Produktionskoordinate dieKoordinate) {
    return new Produktionsartikel(dieKoordinate, derArtikel());
  }

  private static Artikel<?> derArtikel() {
    return new Einzelteil(//
        new Artikelnummer("B-ZAB-BL-300165"), //
        "Blech", //
        new Artikelrevision(1), //
        "Erfüllungsweg_BL_20");
  }

  /**
   * Answers with no icon for every step and size.
   */
  private static ArbeitsschrittLogoRepository keinLogo() {
    return new ArbeitsschrittLogoRepository() {
      @Override
      public Optional<Icon> logoFür(Arbeitsschritt tätigkeit, int größe) {
        return Optional.empty();
      }
    };
  }
}
