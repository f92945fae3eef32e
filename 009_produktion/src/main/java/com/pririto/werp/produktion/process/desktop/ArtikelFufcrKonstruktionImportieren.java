/*
 * Imports articles from one or more .xls parts lists selected together in one dialog.
 * importierenVon reads all files with a single reader built from the work steps and the
 * environment's Excel import, then drops repeated articles. It saves the rest into the article
 * repository, resolves references and reports the counts in the status line. Read errors are
 * logged and skipped per file, save errors per article. Without a data import available nothing
 * happens.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.gui.component.AuswahlMehrererDateien;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.convert.KonstruktionsstufccklisteEinlesen;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ArtikelFufcrKonstruktionImportieren
extends WerpProcess
{
  public ArtikelFufcrKonstruktionImportieren(WerpSession session)
  {
    super(session);
  }
  

  public void activateFor(BeschreibbaresArtikelRepository artikel, ArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung)
  {
    Iterable<VirtualFile> toImport = selectedFiles();
    importierenVon(toImport, artikel, arbeitsschritte, umgebung);
  }


  public void importierenVon(Iterable<VirtualFile> dateien, BeschreibbaresArtikelRepository artikel, ArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung)
  {
    Optional<Datenimport> maybeImport = umgebung.datenimport();
    if (maybeImport.isEmpty()) return;
    Datenimport importierung = maybeImport.get();

    KonstruktionsstufccklisteEinlesen einlesen = new KonstruktionsstufccklisteEinlesen(arbeitsschritte, importierung.ausExcel());

    Iterable<Artikel<?>> neuEingelesen = einlesenAus(dateien, einlesen);
    neuEingelesen.forEach(a ->
    {
      try { artikel.speichere(a); }
      catch (IOException e) { getLogger().error("Konnte Artikel " + a.artikelnummerMitRevision() + " nicht speichern.", e); }
    });

    // Resolution comes after all saves so it works on the repository with every imported article
    // in place; unresolved references are only counted.
    Iterable<Artikelreferenz> nichtAuflösbar = artikel.alleReferenzenAuflösen();
    String auflösungsergebnis = IterableUtil.isEmpty(nichtAuflösbar) ? "Alle Referenzen aufgelöst." : IterableUtil.getSizeFor(nichtAuflösbar) + " Referenzen nicht auflösbar.";

    meldeInStatuszeile(IterableUtil.getSizeFor(neuEingelesen) + " Artikel importiert. " + auflösungsergebnis);
    getLogger().info("Import abgeschlossen.");
  }


  private Iterable<Artikel<?>> einlesenAus(Iterable<VirtualFile> toImport, KonstruktionsstufccklisteEinlesen einlesen)
  {
    List<Artikel<?>> neuEingelesen = new ArrayList<>();
    for (VirtualFile each : toImport)
    {
      meldeInStatuszeile("Lese Datei " + each.getName() + " ein.");
      try
      {
        Iterable<Artikel<?>> alleEingelesenenArtikel = einlesen.ausDatei(each);
        CollectionUtil.addAll(neuEingelesen, alleEingelesenenArtikel);
      }
      catch (IOException e) { getLogger().error("Fehler beim Import.", e); }
    }

    // Duplicates are merged across all files, so the logged and reported count is of distinct
    // article-number-with-revision keys.
    Iterable<Artikel<?>> duplikatfrei = ohneDuplikate(neuEingelesen);
    getLogger().info(IterableUtil.getSizeFor(duplikatfrei) + " Artikel eingelesen.");
    return duplikatfrei;
  }


  /**
   * Keeps the first article per artikelnummerMitRevision key; a later one with the same key is
   * dropped. The one exception is a kept Baugruppe still on the "baugruppe-standard" fulfilment
   * path, which takes over the later article's path. E.g. article A rev 1 read first with
   * "baugruppe-standard" and again with path X keeps the first object, now set to X.
   */
  private Iterable<Artikel<?>> ohneDuplikate(Iterable<Artikel<?>> alle)
  {
    Map<String, Artikel<?>> bereitsBekannt = new HashMap<>();
    alle.forEach(a ->
    {
      String key = a.artikelnummerMitRevision();
      if (bereitsBekannt.containsKey(key))
      {
        Artikel<?> bekannt = bereitsBekannt.get(key);
        if (bekannt.istBaugruppe())
        {
          // Only that exact string counts as a missing path; once it is replaced, further
          // duplicates no longer change the path.
          boolean erfüllungswegFehlt = "baugruppe-standard".equals(bekannt.erfüllungsweg());
          if (erfüllungswegFehlt) bekannt.ändereErfüllungswegAuf(a.erfüllungsweg());
        }
      }
      else bereitsBekannt.put(key, a);
    });
    // Values of a HashMap come back in no fixed order, so the saving order need not follow the
    // file order.
    return bereitsBekannt.values();
  }


  private Iterable<VirtualFile> selectedFiles()
  {
    AuswahlMehrererDateien auswahl = new AuswahlMehrererDateien(new File("."), "Stücklisten (*.xls)", new String[] { ".xls" });
    return auswahl.selectedFiles(session());
  }
}
