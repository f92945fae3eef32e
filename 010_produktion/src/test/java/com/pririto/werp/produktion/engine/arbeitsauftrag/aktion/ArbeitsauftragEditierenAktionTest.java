/*
 * Checks ArbeitsauftragEditierenAktion against real files, starting each time from the production
 * that Testproduktion creates and releases in the temp directory. The first test completes,
 * comments and edits work order 2, completes and withdraws order 5, then reopens every repository
 * from the same directory to check what was persisted. The second test replaces the order's JSON
 * file with a directory so saving fails, and answers the error dialog that follows.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.aktion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragbearbeitungRepository;
import com.pririto.werp.domain.kommentar.Kommentar;
import com.pririto.werp.domain.session.testing.DemoWerpSession;
import com.pririto.werp.produktion.Testproduktion;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragEditieren;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ein Arbeitsauftrag wird bearbeitet wie im Bearbeitungsdialog (fertiggestellt, kommentiert, Anzahl und
 * Kommentar geändert, OK) und ist nach einem Neustart mit frischen Repositories so wieder da.
 */
class ArbeitsauftragEditierenAktionTest {

    /**
     * JUnit gives each test method a new empty directory, so both tests create and release the
     * production themselves.
     */
    @TempDir
    Path verzeichnis;

    @Test
    void änderungenUndFertigstellungBleibenÜberEinenNeustart() throws Exception {
        Testproduktion produktion = Testproduktion.angelegtIn(verzeichnis);
        produktion.freigeben();
        // Orders are addressed by production number and index; with the data from Testproduktion,
        // order 2 is laser cutting of ET-1 and order 5 laser cutting of ET-2.
        ArbeitsauftragIdentifikation bearbeitet = new ArbeitsauftragIdentifikation(Testproduktion.nummer, 2);
        ArbeitsauftragIdentifikation zurückgenommen = new ArbeitsauftragIdentifikation(Testproduktion.nummer, 5);

        Arbeitsauftragdaten daten = datenFür(produktion, bearbeitet);
        daten.stelleFertig();
        produktion.kommentare.schreibe(new Kommentar(daten.kommentarkontext(), () -> "Ent Wickler",
            LocalDateTime.of(2024, 9, 17, 8, 30), "Bohrungen\nnachmessen"));
        // Quantity 3 and comment eilig are the values checked after the reopen; null stands where
        // the second test passes the editing dialog.
        new ArbeitsauftragEditierenAktion(produktion.arbeitsaufträge, produktion.kommentare)
            .verarbeiten(null, daten.für(daten.auftrag().mitÄnderungen(3, "eilig")));
        Arbeitsauftragdaten anderer = datenFür(produktion, zurückgenommen);
        anderer.stelleFertig();
        // Completed and then withdrawn, so after the reopen it must not count as completed.
        anderer.dochNochUnfertig();

        // A new instance reads everything back from disk, so the checks below see only persisted
        // state.
        Testproduktion neu = new Testproduktion(verzeichnis);
        Arbeitsauftrag geladen = neu.arbeitsaufträge.für(bearbeitet).orElseThrow();
        assertEquals(3, geladen.anzahl());
        assertEquals("eilig", geladen.kommentar());
        // The edit leaves the predecessor list unchanged: order 2 still depends only on order 1.
        assertEquals(List.of(new ArbeitsauftragIdentifikation(Testproduktion.nummer, 1)), geladen.vorarbeiten());
        ArbeitsauftragbearbeitungRepository fertigstellung = neu.arbeitsaufträge.bearbeitung();
        assertTrue(fertigstellung.istFertiggestellt(bearbeitet));
        assertFalse(fertigstellung.istFertiggestellt(zurückgenommen));
        assertFalse(fertigstellung.istFertiggestellt(new ArbeitsauftragIdentifikation(Testproduktion.nummer, 1)));
        // Der Nachfolger ist damit nicht mehr blockiert.
        assertTrue(datenFür(neu, new ArbeitsauftragIdentifikation(Testproduktion.nummer, 3)).alleVorarbeitenSindErfüllt());

        // The repository yields suppliers; each is resolved to its comment before the checks.
        List<Kommentar> kommentare = neu.kommentare.alleFür(daten.kommentarkontext()).map(Supplier::get)
            .collect(Collectors.toList());
        assertEquals(1, kommentare.size());
        assertEquals("Ent Wickler", kommentare.get(0).autor().vollerName());
        // The line break in the stored text splits it into two lines.
        assertEquals(List.of("Bohrungen", "nachmessen"), kommentare.get(0).textZeilenweise().collect(Collectors.toList()));
    }

    /**
     * Kann der Auftrag nicht geschrieben werden (seine Datei ist hier ein Verzeichnis), erfährt der Benutzer es.
     */
    @Test
    void einFehlgeschlagenesSpeichernWirdGemeldet() throws Exception {
        Testproduktion produktion = Testproduktion.angelegtIn(verzeichnis);
        produktion.freigeben();
        ArbeitsauftragIdentifikation bearbeitet = new ArbeitsauftragIdentifikation(Testproduktion.nummer, 2);
        Arbeitsauftragdaten daten = datenFür(produktion, bearbeitet);
        // The order's file lies in a directory named after the production, below
        // data/arbeitsauftraege.
        Path datei = verzeichnis.resolve("data").resolve("arbeitsauftraege").resolve(Testproduktion.nummer.alsText())
            .resolve(bearbeitet.alsText() + ".json");
        // A directory with the file's name keeps the path in place but makes writing a file there
        // fail.
        Files.delete(datei);
        Files.createDirectory(datei);

        // The action runs on its own thread because its error dialog waits for a click that this
        // thread performs.
        Thread speichern = new Thread(() -> new ArbeitsauftragEditierenAktion(produktion.arbeitsaufträge, produktion.kommentare)
            .verarbeiten(new ArbeitsauftragEditieren(daten, new DemoWerpSession()), daten.für(daten.auftrag().mitÄnderungen(3, "eilig"))));
        speichern.start();
        Window meldung = Testproduktion.warteAufDialog("Speichern fehlgeschlagen");
        EDT.performBlocking(() -> Testproduktion.alle(meldung, JButton.class).get(0).doClick());
        speichern.join(30_000);
        // After the dialog is closed the action must return, so the thread has ended.
        assertFalse(speichern.isAlive());
    }

    private static Arbeitsauftragdaten datenFür(Testproduktion produktion, ArbeitsauftragIdentifikation auftrag) {
        // Each call builds new data from the order as currently stored; orElseThrow fails if the
        // order does not exist.
        return new Arbeitsauftragdaten(produktion.arbeitsaufträge.für(auftrag).orElseThrow(), produktion.arbeitsaufträge,
            null, Clock.systemDefaultZone());
    }
}
