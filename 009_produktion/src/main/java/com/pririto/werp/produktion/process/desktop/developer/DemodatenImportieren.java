/*
 * Loads the demo data from spreadsheets under one local directory by running the single import
 * processes in a fixed order. Arbeitsschritte come first, then Erfüllungswege for Konstruktion and
 * for Automatisierung, then articles for both. A confirmation dialog follows. The same
 * arbeitsschritte repository and umgebung are passed to every import.
 */
package com.pririto.werp.produktion.process.desktop.developer;

import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.i18n.I18N;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.erfufcllung.schritt.ErweiterbaresArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;
import com.pririto.werp.produktion.process.desktop.ArbeitsschritteImportieren;
import com.pririto.werp.produktion.process.desktop.ArtikelFufcrAutomatisierungImportieren;
import com.pririto.werp.produktion.process.desktop.ArtikelFufcrKonstruktionImportieren;
import com.pririto.werp.produktion.process.desktop.ErfufcllungswegeImportieren;

public class DemodatenImportieren extends WerpProcess {

    public DemodatenImportieren(final WerpSession session) {
        super(session);
    }

    public void activateFor(final ErweiterbaresArbeitsschrittRepository arbeitsschritte,
                            final BeschreibbaresErfufcllungswegRepository erfüllungswege,
                            final BeschreibbaresArtikelRepository artikel, Anwendungsumgebung umgebung) {
        // A relative path, so it is resolved against the working directory; every file list below
        // is taken beneath it.
        final VirtualFile demodaten = new LocalVirtualFile("demodata/2024-09");

        // The steps imported here land in the arbeitsschritte repository that every later import
        // receives, so they are present when those imports run.
        new ArbeitsschritteImportieren(session()).importierenVon(
                demodaten.beneathBy("tätigkeit").listAllFilesMatching("Arbeitsschritte_.*xlsx"),
                arbeitsschritte, umgebung
        );

        // The two Erfüllungsweg imports differ only in the file-name pattern and run one after the
        // other into the same repository.
        new ErfufcllungswegeImportieren(session()).importierenVon(
                demodaten.beneathBy("tätigkeit").listAllFilesMatching("Erfüllungswege_Konstruktion_.*xlsx"),
                erfüllungswege, arbeitsschritte, umgebung
        );
        new ErfufcllungswegeImportieren(session()).importierenVon(
                demodaten.beneathBy("tätigkeit").listAllFilesMatching("Erfüllungswege_Automatisierung_.*xlsx"),
                erfüllungswege, arbeitsschritte, umgebung
        );

        // The Konstruktion articles are read from files ending on .xls; the Automatisierung
        // articles below are read from files ending on .xlsx.
        new ArtikelFufcrKonstruktionImportieren(session()).importierenVon(
                demodaten.beneathBy("struktur/konstruktion").listAllFilesEndingOn(".xls"),
                artikel, arbeitsschritte, umgebung
        );
        new ArtikelFufcrAutomatisierungImportieren(session()).importierenVon(
                demodaten.beneathBy("struktur/automatisierung").listAllFilesEndingOn(".xlsx"),
                artikel, arbeitsschritte, umgebung
        );

        final String titel = "Demodaten importiert";
        final String inhalt = "Alle Demodaten wurden importiert.";
        // This method checks no result from the imports before showing the dialog, so the message
        // appears once all import calls have returned.
        DefaultDialog.showInformationDialog(session().getMainWindowStack(), new I18N(titel), new I18N(inhalt));
    }

}
