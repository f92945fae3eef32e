/*
 * Imports articles from an .xlsx list chosen by the user and read with the environment's Excel
 * import and the given work-step repository. importierenVon reads every file into one list and
 * saves each article into the article repository. It then asks that repository to resolve all
 * references and reports both counts in the status line. Read failures are logged per file and
 * save failures per article, and the rest continue. With no data import available the method
 * returns without any message.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.optional.OptionalUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.gui.component.AuswahlEinerDatei;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.convert.AutomatisierungsstufccklistenEinlesen;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ArtikelFufcrAutomatisierungImportieren
extends WerpProcess
{
  public ArtikelFufcrAutomatisierungImportieren(WerpSession session)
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

    // One reader, built from the work-step repository and the Excel import, is reused for every
    // file.
    AutomatisierungsstufccklistenEinlesen einlesen = new AutomatisierungsstufccklistenEinlesen(arbeitsschritte, importierung.ausExcel());

    Iterable<Artikel<?>> neuEingelesen = einlesenAus(dateien, einlesen);
    neuEingelesen.forEach(a ->
    {
      try { artikel.speichere(a); }
      catch (IOException e) { getLogger().error("Konnte Artikel " + a.artikelnummerMitRevision() + " nicht speichern.", e); }
    });

    // Resolution runs after every article has been saved, so it sees the articles from all files
    // of this import; the unresolved references are only counted for the message.
    Iterable<Artikelreferenz> nichtAuflösbar = artikel.alleReferenzenAuflösen();
    String auflösungsergebnis = IterableUtil.isEmpty(nichtAuflösbar) ? "Alle Referenzen aufgelöst." : IterableUtil.getSizeFor(nichtAuflösbar) + " Referenzen nicht auflösbar.";

    // The count is of articles read, including any whose save failed, e.g. 40 read with 2 failed
    // saves still reports 40 imported.
    meldeInStatuszeile(IterableUtil.getSizeFor(neuEingelesen) + " Artikel importiert. " + auflösungsergebnis);
    getLogger().info("Import abgeschlossen.");
  }


  private Iterable<Artikel<?>> einlesenAus(Iterable<VirtualFile> toImport, AutomatisierungsstufccklistenEinlesen einlesen)
  {
    List<Artikel<?>> neuEingelesen = new ArrayList<>();
    for (VirtualFile each : toImport)
    {
      // The status line names each file as it is read, and the read count is logged once after the
      // loop.
      meldeInStatuszeile("Lese Datei " + each.getName() + " ein.");
      try
      {
        Iterable<Artikel<?>> alleEingelesenenArtikel = einlesen.ausDatei(each);
        CollectionUtil.addAll(neuEingelesen, alleEingelesenenArtikel);
      }
      catch (IOException e) { getLogger().error("Fehler beim Import.", e); }
    }

    getLogger().info(neuEingelesen.size() + " Artikel eingelesen.");
    return neuEingelesen;
  }


  private Iterable<VirtualFile> selectedFiles()
  {
    AuswahlEinerDatei auswahl = new AuswahlEinerDatei(new File("."), "Komponentendefinition (*.xlsx)", new String[] { ".xlsx" });
    return OptionalUtil.asIterable(auswahl.selectFile(session()));
  }
}
