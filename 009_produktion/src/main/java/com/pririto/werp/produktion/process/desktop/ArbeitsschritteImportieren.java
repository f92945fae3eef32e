/*
 * Imports work-step definitions from .xlsx files into an extendable work-step repository.
 * activateFor asks the user for a file and hands it to importierenVon. That method loads each file
 * through the environment's Excel import, merges its steps into the target repository and reports
 * the total in the status line. A file that fails with IOException is logged and skipped, so the
 * remaining files still import.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.optional.OptionalUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ErweiterbaresArbeitsschrittRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.gui.component.AuswahlEinerDatei;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.model.repository.filebased.excel.ExcelbasiertesArbeitsschrittRepository;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

public class ArbeitsschritteImportieren
extends WerpProcess
{
  public ArbeitsschritteImportieren(WerpSession session)
  {
    super(session);
  }
  

  public void activateFor(ErweiterbaresArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung)
  {
    Iterable<VirtualFile> toImport = selectedFiles();
    importierenVon(toImport, arbeitsschritte, umgebung);
  }


  public void importierenVon(Iterable<VirtualFile> dateien, ErweiterbaresArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung)
  {
    Optional<Datenimport> maybeImport = umgebung.datenimport();
    // Without a data-import facility in the environment nothing is read, logged or shown in the
    // status line.
    if (maybeImport.isEmpty()) return;
    Datenimport importierung = maybeImport.get();

    int summe = 0;
    for (VirtualFile each : dateien)
    {
      try
      {
        ArbeitsschrittRepository geladeneArbeitsschritte = new ExcelbasiertesArbeitsschrittRepository(each.getLocalFile(), importierung.ausExcel());
        int geladeneSumme = geladeneArbeitsschritte.anzahl();
        // The count is taken from each loaded file before merging, so summe is the sum of per-file
        // counts, e.g. files with 12 and 8 steps give 20; a file that fails to load adds nothing.
        summe += geladeneSumme;

        getLogger().info(geladeneSumme + " Arbeitsschritte geladen.");
        arbeitsschritte.fügeAllesHinzuVon(geladeneArbeitsschritte);
      }
      catch (IOException e) { getLogger().error("Fehler beim Import der Arbeitsschritte aus " + each, e); }
    }

    meldeInStatuszeile(summe + " Arbeitsschritte importiert.");
    getLogger().info("Import abgeschlossen.");
  }


  private Iterable<VirtualFile> selectedFiles()
  {
    AuswahlEinerDatei auswahl = new AuswahlEinerDatei(new File("."), "Arbeitsschrittdefinition (*.xlsx)", new String[] { ".xlsx" });
    // The dialog's optional choice is turned into an iterable, so importierenVon receives at most
    // the one chosen file.
    return OptionalUtil.asIterable(auswahl.selectFile(session()));
  }
}
