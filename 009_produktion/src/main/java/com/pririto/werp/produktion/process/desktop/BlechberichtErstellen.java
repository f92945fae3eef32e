/*
 * Builds a sheet-metal report for a project the user picks. Each production-list entry whose
 * article has sheet dimensions, a material and a mass becomes a Blecheinsatz, grouped by material
 * and then by sheet thickness. For each group, area and mass totals are printed to standard
 * output. If the environment offers document creation, the grouped data is also rendered as a PDF,
 * saved and shown. Cancelling the project dialog ends the process after a log line.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.material.Abmessung;
import com.pririto.werp.domain.material.Blechabmessung;
import com.pririto.werp.domain.material.Blecheinsatz;
import com.pririto.werp.domain.material.Masse;
import com.pririto.werp.domain.material.Material;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.dialog.Projektauswahldialog;
import com.pririto.werp.produktion.output.BlechberichtAlsPDF;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class BlechberichtErstellen
extends WerpProcess
{
  public BlechberichtErstellen(WerpSession session)
  {
    super(session);
  }
  

  public void activateFor
  (
    ProjektRepository projekte,
    ArtikelRepository artikel,
    ErfufcllungswegRepository erfüllungswege,
    ArbeitsschrittRepository arbeitsschritte,
    Anwendungsumgebung umgebung
  )
  {
    Projektauswahldialog projektwahl = new Projektauswahldialog(session(), projekte);
    Optional<Projekt> maybeProjekt = projektwahl.showDialog();
    if (maybeProjekt.isEmpty())
    {
      getLogger().info("Kein Projekt ausgewählt.");
      return;
    }

    Projekt zuProduzieren = maybeProjekt.get();
    getLogger().debug(Stufccklistenbehaftet.alsText(zuProduzieren));

    Produktionsliste produktionsliste = Produktionsliste.für(zuProduzieren);
    
    // Material
    // -> Dicke
    // -> Liste Blecheinsätze
    Map<Material, Map<Blechabmessung.Blechdicke, List<Blecheinsatz>>> alleBleche = new HashMap<>();
    // Walks the flattened hierarchy, so each entry carries its own coordinate and total quantity;
    // an entry is skipped with a log line at the first missing sheet dimension, material or mass,
    // checked in that order.
    for (Produktionslisteneintrag each : produktionsliste.hierarchieAlsListe())
    {
      Artikel<?> derArtikel = each.artikel().spezifikation();
      
      Optional<Blechabmessung> maybeBlech = derArtikel.abmessung().flatMap(Abmessung::fürBlech);
      if (maybeBlech.isEmpty())
      {
        getLogger().debug("Kein Blech: " + derArtikel);
        continue;
      }
      Blechabmessung blech = maybeBlech.get();
      
      Optional<Material> maybeMaterial = derArtikel.material();
      if (maybeMaterial.isEmpty())
      {
        getLogger().warn("Unbekanntes Material für " + derArtikel);
        continue;
      }
      Material material = maybeMaterial.get();
      
      Optional<Masse> maybeMasse = derArtikel.masse();
      if (maybeMasse.isEmpty())
      {
        getLogger().warn("Unbekannte Masse für " + derArtikel);
        continue;
      }
      Masse masse = maybeMasse.get();
      
      Blechabmessung.Blechdicke dicke = blech.dicke();
      
      Blecheinsatz einsatz = new Blecheinsatz(each.koordinate(), derArtikel, each.gesamtanzahl(), blech.breite(), blech.länge(), masse);
      
      // Inner maps and lists are created on first use; grouping relies on equals and hashCode of
      // Material and Blechdicke.
      if (!alleBleche.containsKey(material)) alleBleche.put(material, new HashMap<>());
      Map<Blechabmessung.Blechdicke, List<Blecheinsatz>> einträge = alleBleche.get(material);
      
      if (!einträge.containsKey(dicke)) einträge.put(dicke, new ArrayList<>());
      
      einträge.get(dicke).add(einsatz);
    }
    
    // HashMap iteration order is unspecified, so materials and thicknesses print in no fixed
    // order.
    alleBleche.forEach((material, einträge) ->
    {
      System.out.println("### Material " + material.bezeichnung() + ":");
      einträge.forEach((dicke, einsätze) ->
      {
        System.out.println(" ## Dicke " + dicke.bezeichnung() + ":");
        // Both sums restart for each thickness; area is summed as a long and mass as BigDecimal,
        // so the mass keeps its exact decimal value.
        long flächensumme = 0;
        BigDecimal massensumme = BigDecimal.ZERO;
        for (Blecheinsatz each : einsätze)
        {
          System.out.println("  # Einsatz: " + each);
          flächensumme += each.gesamtfläche();
          massensumme = massensumme.add(each.gesamtmasse());
        }
        
        // Dividing by 1000 twice turns the sum into the square metres the label names, e.g. 2 345
        // 000 becomes 2.345 and prints as 2,345.
        double flächeInQuadratMetern = flächensumme / 1000.0 / 1000.0;
        System.out.println("--> Gesamtfläche [m²]: " + nachkommastellen(3).format(flächeInQuadratMetern));
        System.out.println("--> Gesamtmasse [kg]: " + nachkommastellen(1).format(massensumme));
      });
    });
    
    // Without document creation only the console output is produced; the PDF is built from the
    // same grouped map as the printout.
    umgebung.dokumenterstellung().ifPresent(de ->
    {
      Report pdf = new BlechberichtAlsPDF().für(zuProduzieren.produktionsnummer(), zuProduzieren.beschreibung(), alleBleche);
      // The file name is the project number made valid by Dateiname.gültigFür plus a fixed suffix,
      // placed under the blech report folder.
      Dokumenterstellung.Dokumentanzeige anzeige = Dokumenterstellung.speichere(pdf, "dokumente/berichte/blech", Dateiname.gültigFür(zuProduzieren.nummer().alsText()) + "-blechbericht.pdf", de);
      anzeige.show();
    });
  }
  
  
  /**
   * Builds a fresh format with the given number of decimals and German symbols, e.g. 3 gives the
   * pattern 0.000, so 12.5 prints as 12,500.
   */
  private DecimalFormat nachkommastellen(int stellen)
  {
    return new DecimalFormat("0." + "0".repeat(stellen), DecimalFormatSymbols.getInstance(Locale.GERMAN));
  }
}
