/*
 * Imports Erfufcllungsweg definitions from Excel workbooks into a writable repository. activateFor
 * lets the user pick a .xlsx file and passes it to importierenVon. importierenVon reads each file
 * through the environment's Excel import into a temporary repository, counts its entries and
 * copies them into the target. A file that throws IOException is logged and skipped, so the total
 * and the status-bar message count only files that loaded. When the environment offers no data
 * import, nothing is read and no status message appears.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.optional.OptionalUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.gui.component.AuswahlEinerDatei;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.model.repository.filebased.excel.ExcelbasiertesErfufcllungswegRepository;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

public class ErfufcllungswegeImportieren extends WerpProcess {

	public ErfufcllungswegeImportieren(WerpSession session) {
		super(session);
	}

	/**
	 * A cancelled dialog gives an empty Iterable, so the import still runs and reports 0 imported
	 * entries, as long as a data import exists.
	 */
	public void activateFor(BeschreibbaresErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung) {
		Iterable<VirtualFile> toImport = selectedFiles();
		
		importierenVon(toImport, erfüllungswege, arbeitsschritte, umgebung);
	}

	public void importierenVon(Iterable<VirtualFile> dateien, BeschreibbaresErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte, Anwendungsumgebung umgebung) {
		Optional<Datenimport> maybeImport = umgebung.datenimport();
		if( maybeImport.isEmpty() ) return;
		
		Datenimport importierung = maybeImport.get();
		
		int summe = 0;
		for( VirtualFile each : dateien ) {
			try {
				// Each file gets its own repository. A file that fails while being read adds
				// nothing to the target, and entries already merged from earlier files stay.
				ErfufcllungswegRepository geladeneErfüllungswege = new ExcelbasiertesErfufcllungswegRepository(each.getLocalFile(), importierung.ausExcel(), arbeitsschritte);

				// The count is taken before merging, so the total reflects what was read. For
				// example, two files with 3 and 5 entries report 8.
				int geladeneSumme = geladeneErfüllungswege.anzahl();
				summe += geladeneSumme;
				getLogger().info(geladeneSumme + " Erfüllungswege geladen.");
				erfüllungswege.fügeAllesHinzuVon(geladeneErfüllungswege);
			} catch( IOException e ) {
				getLogger().error("Fehler beim Import der Erfüllungswege aus " + each, e);
			}
		}
		meldeInStatuszeile(summe + " Erfüllungswege importiert.");
		getLogger().info("Import abgeschlossen.");
	}

	/**
	 * The chooser starts in the working directory and is filtered to .xlsx. Its Optional result is
	 * wrapped as an Iterable so importierenVon can take it.
	 */
	private Iterable<VirtualFile> selectedFiles() {
		AuswahlEinerDatei auswahl = new AuswahlEinerDatei(
				new File("."),
				"Erfüllungswegdefinition (*.xlsx)",
				new String[]{".xlsx"});
		
		return OptionalUtil.asIterable(
				auswahl.selectFile(session())
		);
	}
}
