/*
 * Runs the import processes for work steps, fulfilment routes, articles from design parts lists
 * and automation component definitions, and a project from an offer extract, each against a
 * temporary directory. The processes get Excel import and JSON storage through the anonymous
 * Anwendungsumgebung, and a session whose application bus records every SystemMessage text in
 * statuszeile in publishing order. Each test imports into the repositories of one Testproduktion
 * and then checks a new Testproduktion on the same directory, so only persisted data is seen. Demo
 * files are found under demodata and copied into the directory first. The project test runs the
 * dialog-driven process on another thread and answers its file chooser and message dialog from the
 * test thread through Swing.
 */
package com.pririto.werp.produktion.process.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.application.module.generic.GenericModuleBuildInformation;
import com.pririto.base.application.news.SystemMessage;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.DummyEventBus;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.News;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.domain.session.testing.DemoWerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.module.datenimport.excel.ExcelDatenimport;
import com.pririto.werp.module.datenspeicherung.json.JsonDatenspeicherung;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.Testproduktion;
import com.pririto.werp.produktion.gui.frame.ArbeitsschrittverwaltungFrame.Arbeitsschrittdaten;
import com.pririto.werp.produktion.gui.frame.ArtikelverwaltungFrame.Artikeldaten;
import com.pririto.werp.produktion.gui.frame.ErfufcllungswegverwaltungFrame.Erfufcllungswegdaten;
import com.pririto.werp.produktion.gui.frame.ProjektverwaltungFrame.Projektdaten;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Importiert die Demodaten (010_produktion/demodata) über die Prozesse des Programms in die Repositories der
 * {@link Testproduktion} und sucht das Ergebnis in neu eingelesenen Repositories und in den Tabellen der
 * Verwaltungsfenster.
 */
class StammdatenImportierenTest {

    /**
     * Holds both the copied input files under "eingang" and the data the repositories store.
     */
    @TempDir
    Path verzeichnis;

    /**
     * The storage and import modules are handed to the processes only through umgebung below.
     */
    private final Datenspeicherung speicher =
        new JsonDatenspeicherung(new GenericModuleBuildInformation<>(null, null, null, null), null, null);
    private final Datenimport datenimport =
        new ExcelDatenimport(new GenericModuleBuildInformation<>(null, null, null, null), null, null);
    /**
     * It offers import and storage but no document creation, which these import processes are run
     * without.
     */
    private final Anwendungsumgebung umgebung = new Anwendungsumgebung() {
        @Override
        public Optional<Datenimport> datenimport() {
            return Optional.of(datenimport);
        }

        @Override
        public Optional<Datenspeicherung> datenspeicherung() {
            return Optional.of(speicher);
        }

        @Override
        public Optional<Dokumenterstellung> dokumenterstellung() {
            return Optional.empty();
        }
    };

    /** Die Texte, die die Prozesse in der Statuszeile melden. */
    private final List<String> statuszeile = new ArrayList<>();
    /**
     * Records the text of each SystemMessage before passing every news on to the normal dummy
     * publish. Other news types are not recorded, so statuszeile holds only status line texts in
     * the order they were sent.
     */
    private final EventBus bus = new DummyEventBus() {
        @Override
        public CompletableFuture<News> publish(final News news) {
            if (news instanceof SystemMessage meldung) {
                statuszeile.add(meldung.asString());
            }
            return super.publish(news);
        }
    };
    /**
     * The session hands out the recording bus, so messages the processes publish through it land
     * in statuszeile.
     */
    private final WerpSession sitzung = new DemoWerpSession() {
        @Override
        public EventBus getApplicationBus() {
            return bus;
        }
    };

    @Test
    void arbeitsschritteAusDerTabelleTätigkeiten() throws IOException {
        final ArbeitsschrittRepository geladen = demoarbeitsschritte();

        // The import produces exactly one status message, and it reports the same count that was
        // stored.
        assertEquals(List.of("15 Arbeitsschritte importiert."), statuszeile);
        assertEquals(15, geladen.anzahl());
        final Arbeitsschritt pulver = geladen.fürIdentifierOderTätigkeit("Pulverbeschichten").orElseThrow();
        // The condition matches on the property value: Pulverbeschichtet passes and Verzinkt does
        // not.
        assertTrue(pulver.erfülltBedingungFür(Map.of("Oberflächenbehandlung", "Pulverbeschichtet")));
        assertFalse(pulver.erfülltBedingungFür(Map.of("Oberflächenbehandlung", "Verzinkt")));
        assertTrue(geladen.fürIdentifierOderTätigkeit("Material bereitstellen").orElseThrow().istVorziehbar());
        // Looks up the management table row whose first cell is "80". The condition appears there
        // as key=value text.
        assertEquals(List.of("80", "Pulverbeschichten", "Pulverbeschichtung im Farbton laut Auftrag",
            "Oberflächenbehandlung=Pulverbeschichtet", "Nein"), zeileMit(new Arbeitsschrittdaten(geladen), "80"));
    }

    @Test
    void erfüllungswegeLinearUndParallel() throws IOException {
        // Work steps are imported first because the routes are read together with the stored work
        // steps.
        demoarbeitsschritte();
        final Testproduktion vorher = new Testproduktion(verzeichnis);
        // Two workbooks go in one call, and the status message below reports their total.
        new ErfufcllungswegeImportieren(sitzung).importierenVon(List.of(demodatei("2024-09", "wege_Konstruktion_"),
            demodatei("2024-09", "wege_Automatisierung_")), vorher.erfüllungswege, vorher.arbeitsschritte, umgebung);

        final ErfufcllungswegRepository geladen = new Testproduktion(verzeichnis).erfüllungswege;
        assertEquals("9 Erfüllungswege importiert.", letzteMeldung());
        // Die neun Wege der beiden Arbeitsmappen und der Standardweg der Baugruppen.
        assertEquals(10, geladen.anzahl());
        // Linear aus Nummern und Tätigkeiten gemischt: die Schritte als Nummern in Spaltenfolge.
        assertEquals(List.of("5", "10", "20", "30", "80", "100", "120"),
            IterableUtil.asList(geladen.für("Erfüllungsweg_BL_20").orElseThrow().schritteAlsIdentifier()));
        // Parallel: Entgraten und Bohren-Gewindeschneiden nach dem Laserschneiden, Abkanten nach beiden, "Ende" lagert ein.
        assertEquals(List.of("10<-[]", "20<-[10]", "40<-[10]", "50<-[40]", "30<-[20, 50]", "70<-[30]", "120<-[70]"),
            schrittfolge(geladen.für("Erfüllungsweg_BL_50").orElseThrow()));
        // The first cell is compared with equals, so the route row is found by its identifier
        // string.
        assertEquals(List.of("Erfüllungsweg_AU_10", "Automatisierungsbaugruppe: mechanische und elektrische Montage parallel",
            6, "Eigenfertigung", "MB-(WM|EM)-QP-VP-EL"), zeileMit(new Erfufcllungswegdaten(geladen), "Erfüllungsweg_AU_10"));
    }

    /**
     * Builds a workbook by hand with a Join row and checks which predecessors the step under the
     * Join gets.
     */
    @Test
    void schrittUnterEinemJoinInDessenSpalteFolgtDenZusammengeführtenSträngen() throws IOException {
        demoarbeitsschritte();
        final Path mappe = verzeichnis.resolve("wege_Join.xlsx");
        // Below the "Arbeitsschrittabfolgen" marker, column 1 holds the main strand. The row with
        // "20" in column 0 and "40" in column 2 branches after 10, and "Join" merges the branches
        // before 30. "Ende" shows up as step 120 in the expected result.
        final String[][] zeilen = { { "Name (ID)", "Erfüllungsweg_JOIN" }, { "Beschaffungskategorie", "Eigenfertigung" },
            { "Zusammengesetzter Schlüssel", "LS-(EG|BG)-KA" }, { "Beschreibung", "Zusammenführung" },
            { "Arbeitsschrittabfolgen" }, { "", "Start" }, { "", "10" }, { "20", "", "40" }, { "", "Join" }, { "", "30" },
            { "", "Ende" } };
        // fastexcel writes into the stream, so finish() must run before the stream closes or the
        // file is incomplete.
        try (OutputStream aus = Files.newOutputStream(mappe)) {
            final Workbook buch = new Workbook(aus, "Test", "1.0");
            final Worksheet blatt = buch.newWorksheet("Erfüllungsweg_JOIN");
            // Empty strings are written as cell values too, keeping the cells that place "20" and
            // "40" in their columns.
            for (int zeile = 0; zeile < zeilen.length; zeile++) {
                for (int spalte = 0; spalte < zeilen[zeile].length; spalte++) {
                    blatt.value(zeile, spalte, zeilen[zeile][spalte]);
                }
            }
            buch.finish();
        }
        final Testproduktion vorher = new Testproduktion(verzeichnis);
        // The hand-made workbook is passed directly, not through demodatei.
        new ErfufcllungswegeImportieren(sitzung).importierenVon(List.of(new LocalVirtualFile(mappe.toFile())),
            vorher.erfüllungswege, vorher.arbeitsschritte, umgebung);

        // Abkanten steht unter dem Join und folgt beiden zusammengeführten Strängen.
        assertEquals(List.of("10<-[]", "20<-[10]", "40<-[10]", "30<-[20, 40]", "120<-[30]"),
            schrittfolge(new Testproduktion(verzeichnis).erfüllungswege.für("Erfüllungsweg_JOIN").orElseThrow()));
    }

    @Test
    void artikelAusMehrerenKonstruktionsstücklisten() throws IOException {
        final Testproduktion vorher = new Testproduktion(verzeichnis);
        // Both parts lists are imported in one call.
        new ArtikelFufcrKonstruktionImportieren(sitzung).importierenVon(List.of(demodatei("2024-09", "BG-24090100_"),
            demodatei("2024-09", "BG-24090200_")), vorher.artikel, vorher.arbeitsschritte, umgebung);

        final ArtikelRepository geladen = new Testproduktion(verzeichnis).artikel;
        // Die Winkellasche steht in beiden Stücklisten und wird einmal gespeichert.
        assertEquals("11 Artikel importiert. Alle Referenzen aufgelöst.", letzteMeldung());
        // One more article from a different list would raise this count, while the shared bracket
        // is counted once.
        assertEquals(11, geladen.anzahl());
        final Artikel<?> konsole = geladen.fürRevisionierteArtikelnummer("BG-24090100_2").orElseThrow();
        assertEquals("Schaltschrankkonsole für Wandmontage 800 mm", konsole.bezeichnung());
        // Each entry reads position, count and the designation of the referenced article, in
        // parts-list order.
        assertEquals(List.of("1: 1x Grundplatte", "2: 2x Seitenwange", "3: 1x Abdeckblech", "4: 4x Winkellasche",
            "5: 2x Versteifungsrippe"), stückliste(konsole));
        final Artikel<?> abdeckblech = geladen.fürRevisionierteArtikelnummer("BT-24090103_2").orElseThrow();
        // Property values are stored as text with a decimal comma, exactly as in the workbook.
        assertEquals("1,5 x 420 x 820", abdeckblech.eigenschaft(Artikeleigenschaft.Abmessung).orElseThrow());
        assertEquals("4,08", abdeckblech.eigenschaft(Artikeleigenschaft.Masse).orElseThrow());
        // The whole table row is compared, including an Integer in the last column, which equals
        // would not match with a String.
        assertEquals(List.of("BT-24090103", "Abdeckblech", "Einzelteil", "Erfüllungsweg_BL_10", "2", 0),
            zeileMit(new Artikeldaten(geladen), "BT-24090103"));
    }

    @Test
    void artikelAusAutomatisierungsstücklistenVerweisenAufKonstruierteBaugruppen() throws IOException {
        final ArtikelRepository geladen = demoartikel();

        // The status message counts only the automation import, which runs last in demoartikel.
        assertEquals("18 Artikel importiert. Alle Referenzen aufgelöst.", letzteMeldung());
        // 11 aus den Konstruktionsstücklisten, 8 und 10 aus den Komponentendefinitionen, der Motor in beiden.
        assertEquals(27, geladen.anzahl());
        // An empty result agrees with the "Alle Referenzen aufgelöst" message: nothing is left
        // unresolved after the reload.
        assertTrue(IterableUtil.isEmpty(geladen.alleReferenzenAuflösen()));
        final Artikel<?> förderband = geladen.fürRevisionierteArtikelnummer("FB-24090400_1").orElseThrow();
        assertEquals("Erfüllungsweg_AU_10", förderband.erfüllungsweg());
        // Position 20 is the console from the design parts list, so automation articles reference
        // articles stored by the earlier import.
        assertEquals(List.of("10: 1x Schutzhaube Förderband FB-600", "20: 1x Schaltschrankkonsole für Wandmontage 800 mm",
            "30: 1x Bandantrieb", "40: 2x Seitenwange Förderband", "50: 1x Fördergurt PVC 600 mm, endlos"), stückliste(förderband));
        assertEquals(List.of("BE-24090310", "Greifereinheit", "Baugruppe", "Erfüllungsweg_AU_10", "1", 5),
            zeileMit(new Artikeldaten(geladen), "BE-24090310"));
    }

    @Test
    void projektAusAngebotsextrakt() throws Exception {
        demoartikel();
        final Testproduktion vorher = new Testproduktion(verzeichnis);
        final File extrakt = demodatei("angebot", "Angebot_AN-24-0815").getLocalFile();

        // activateFor blocks on its dialogs, so it runs on a pool thread. runAsync accepts only a
        // Runnable, so the IOException is wrapped, and get below rethrows it inside an
        // ExecutionException.
        final CompletableFuture<Void> ablauf = CompletableFuture.runAsync(() -> {
            try {
                new ProjektImportieren(sitzung).activateFor(vorher.artikel, vorher.projekte, umgebung);
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Waits until the chooser is showing, then selects and approves the file on the event
        // dispatch thread.
        final JFileChooser auswahl = angezeigt(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            auswahl.setSelectedFile(extrakt);
            auswahl.approveSelection();
        });
        // The message is read before answering, because answering closes the dialog.
        final JOptionPane meldung = angezeigt(JOptionPane.class);
        final Object text = meldung.getMessage();
        // Setting the value answers the message dialog like pressing OK, which lets activateFor
        // return.
        SwingUtilities.invokeAndWait(() -> meldung.setValue(JOptionPane.OK_OPTION));
        // Bounded wait, so a process stuck on a dialog fails the test with a TimeoutException.
        ablauf.get(10, TimeUnit.SECONDS);

        assertEquals("Projekt 24-0917 mit 8 Einzelpositionen in 3 Sektionen importiert.", text);
        final Testproduktion neu = new Testproduktion(verzeichnis);
        final Projekt projekt = neu.projekte.für(new Projektnummer("24-0917")).orElseThrow();
        assertEquals("Musterbau GmbH", projekt.kunde());
        assertEquals(List.of("Lackierung Schutzhaube RAL 2004, Seitenwangen RAL 7035", "Liefertermin KW 46/2024"), projekt.kommentare());
        assertEquals(List.of("24-0917", "Förderanlage FB-600 mit Beschickung", 3), zeileMit(new Projektdaten(neu.projekte), "24-0917"));
        // Die angepasste Hauptposition wird als neue Baugruppe aus ihren Unterpositionen gebildet: eine Kopie des
        // Sensorhalters unter der Auftragnummer, der Zukaufschalter und eine noch zu konstruierende Baugruppe.
        final Artikel<?> trichter = neu.artikel.fürRevisionierteArtikelnummer("24-0917-01_0").orElseThrow();
        assertEquals(List.of("1: 2x Sensorhalter", "2: 4x Induktiver Näherungsschalter M12",
            "3: 1x Trichterblech, noch zu konstruieren"), stückliste(trichter));
        // The copied sensor holder carries the project number in front of its article number and
        // keeps the route of the original.
        assertEquals("Erfüllungsweg_BL_10", neu.artikel.fürRevisionierteArtikelnummer("24-0917-24090302_0").orElseThrow().erfüllungsweg());
        assertEquals(Erfufcllungsweg.neukonstruktion, neu.artikel.fürRevisionierteArtikelnummer("24-0917-NV-01_0").orElseThrow().erfüllungsweg());

        // Die Projektstückliste als Baum (ProjektstufccklisteAnzeigen) mit den Anzahlen über alle Ebenen.
        final List<String> baum = new ArrayList<>();
        // Walks the project list level by level and records coordinate, designation and total
        // count of each entry.
        Produktionsliste.für(projekt).eachHierarchically(e -> baum.add(e.koordinate().alsText() + " "
            + e.artikel().bezeichnung() + " " + e.gesamtanzahl()));
        // The last four entries form section 3. Counts multiply down the levels: 2 funnels × 2
        // holders = 4, 2 × 4 switches = 8, 2 × 1 sheet = 2.
        assertEquals(36, baum.size());
        assertEquals(List.of("3 Aufgabetrichter kundenspezifisch 2", "3.1 Sensorhalter 4", "3.2 Induktiver Näherungsschalter M12 8",
            "3.3 Trichterblech, noch zu konstruieren 2"), baum.subList(32, 36));
    }

    @Test
    void arbeitsmappeOhneErwarteteTabelleImportiertNichts() throws IOException {
        final Testproduktion vorher = new Testproduktion(verzeichnis);
        final VirtualFile wege = demodatei("2024-09", "wege_Automatisierung_");
        final VirtualFile arbeitsschrittmappe = demodatei("2024-09", "Arbeitsschritte_2024-09");

        // Each import gets a workbook without its table. The routes workbook goes to the work step
        // import and the work step workbook to the route import.
        new ArbeitsschritteImportieren(sitzung).importierenVon(List.of(wege), vorher.arbeitsschritte, umgebung);
        new ErfufcllungswegeImportieren(sitzung).importierenVon(List.of(arbeitsschrittmappe), vorher.erfüllungswege,
            vorher.arbeitsschritte, umgebung);
        // Ohne die Tabelle Komponentendefinition scheitert das Einlesen der Datei, der Fehler wird protokolliert.
        new ArtikelFufcrAutomatisierungImportieren(sitzung).importierenVon(List.of(arbeitsschrittmappe), vorher.artikel,
            vorher.arbeitsschritte, umgebung);

        // Exactly four messages in this order. Only the article import announces the file it
        // reads, and the name is the copy's namensteil plus extension.
        assertEquals(List.of("0 Arbeitsschritte importiert.", "0 Erfüllungswege importiert.",
            "Lese Datei Arbeitsschritte_2024-09.xlsx ein.", "0 Artikel importiert. Alle Referenzen aufgelöst."), statuszeile);
        final Testproduktion neu = new Testproduktion(verzeichnis);
        assertEquals(0, neu.arbeitsschritte.anzahl());
        // Only the standard route of assemblies remains, so it exists without any route import.
        assertEquals(List.of(Baugruppe.standardErfüllungsweg), IterableUtil.asStream(neu.erfüllungswege.alle())
            .map(Erfufcllungsweg::identifier).toList());
        assertEquals(0, neu.artikel.anzahl());
    }

    /** Die Arbeitsschritte aus der Demodatei, neu eingelesen. */
    private ArbeitsschrittRepository demoarbeitsschritte() throws IOException {
        // Imports into one Testproduktion and returns the work steps of a fresh one, so callers
        // see only what was stored.
        new ArbeitsschritteImportieren(sitzung).importierenVon(List.of(demodatei("2024-09", "Arbeitsschritte_2024-09")),
            new Testproduktion(verzeichnis).arbeitsschritte, umgebung);
        return new Testproduktion(verzeichnis).arbeitsschritte;
    }

    /** Die Artikel aus beiden Konstruktionsstücklisten und beiden Komponentendefinitionen, neu eingelesen. */
    private ArtikelRepository demoartikel() throws IOException {
        final Testproduktion konstruktion = new Testproduktion(verzeichnis);
        new ArtikelFufcrKonstruktionImportieren(sitzung).importierenVon(List.of(demodatei("2024-09", "BG-24090100_"),
            demodatei("2024-09", "BG-24090200_")), konstruktion.artikel, konstruktion.arbeitsschritte, umgebung);
        // The automation import runs on a newly loaded Testproduktion, which already holds the
        // articles stored by the design import.
        final Testproduktion automatisierung = new Testproduktion(verzeichnis);
        new ArtikelFufcrAutomatisierungImportieren(sitzung).importierenVon(List.of(
            demodatei("2024-09", "Komponentendefinition_FB-600"), demodatei("2024-09", "Beschickung_EB_Nummern")),
            automatisierung.artikel, automatisierung.arbeitsschritte, umgebung);
        // Reloaded once more so the returned repository reflects both imports as stored.
        return new Testproduktion(verzeichnis).artikel;
    }

    /**
     * Kopiert die Demodatei unter demodata/unterverzeichnis, deren Name namensteil enthält, unter einem Namen aus
     * namensteil und ihrer Endung in das Testverzeichnis. Gesucht wird über die Verzeichnisliste und kopiert wird
     * ohne Umweg über Namen als Text, so dass die Umlaute in den Pfaden der Demodaten nicht von der Kodierung der
     * Dateinamen abhängen.
     */
    private VirtualFile demodatei(final String unterverzeichnis, final String namensteil) throws IOException {
        // Starts from the test class location, test-classes; two getParent calls reach the module
        // directory, which holds demodata.
        final Path wurzel;
        try {
            // .../010_produktion/target/test-classes
            wurzel = Path.of(getClass().getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParent().getParent().resolve("demodata").resolve(unterverzeichnis);
        } catch (final java.net.URISyntaxException e) {
            // Wrapped so the method only declares IOException.
            throw new IOException(e);
        }
        final List<Path> gefunden;
        // Files.walk searches all subdirectories, and the stream is closed by try-with-resources.
        try (Stream<Path> alle = Files.walk(wurzel)) {
            gefunden = alle.filter(p -> p.getFileName().toString().contains(namensteil)).collect(Collectors.toList());
        }
        // Exactly one file must match namensteil, and the failure message lists every match.
        assertEquals(1, gefunden.size(), namensteil + " in " + wurzel + ": " + gefunden);
        final String name = gefunden.get(0).getFileName().toString();
        // The copy is named from namensteil plus the original extension, so
        // "Arbeitsschritte_2024-09" yields "Arbeitsschritte_2024-09.xlsx". Files.copy without
        // options fails if that copy already exists in the directory.
        final Path kopie = Files.createDirectories(verzeichnis.resolve("eingang"))
            .resolve(namensteil + name.substring(name.lastIndexOf('.')));
        Files.copy(gefunden.get(0), kopie);
        return new LocalVirtualFile(kopie.toFile());
    }

    private String letzteMeldung() {
        // Throws on an empty statuszeile, so it is called only after a process has reported.
        return statuszeile.get(statuszeile.size() - 1);
    }

    private static List<Object> zeileMit(final TableModel tabelle, final Object erstesFeld) {
        // Reads every cell of every row and keeps the rows whose first cell equals erstesFeld.
        final List<List<Object>> zeilen = IntStream.range(0, tabelle.getRowCount())
            .mapToObj(z -> IntStream.range(0, tabelle.getColumnCount()).mapToObj(s -> tabelle.getValueAt(z, s)).toList())
            .filter(z -> z.get(0).equals(erstesFeld)).toList();
        // The key must match exactly one row.
        assertEquals(1, zeilen.size(), erstesFeld + " in der Tabelle");
        return zeilen.get(0);
    }

    private static List<String> stückliste(final Artikel<?> baugruppe) {
        final List<String> result = new ArrayList<>();
        for (final Stufccklisteneintrag each : baugruppe.stücklisteneinträge()) {
            // "?" stands in when the entry's article reference is empty.
            result.add(each.position() + ": " + each.anzahl() + "x " + each.artikel().map(Artikel::bezeichnung).orElse("?"));
        }
        return result;
    }

    private static List<String> schrittfolge(final Erfufcllungsweg weg) {
        // Prerequisites refer to step identifiers within the route, so this map translates them to
        // work step numbers. toMap throws on duplicate identifiers.
        final Map<String, String> nummern = IterableUtil.asStream(weg.inSchritten())
            .collect(Collectors.toMap(s -> s.identifier(), s -> s.arbeitsschrittIdentifier()));
        // Each step becomes its work step number and its translated prerequisites in route order,
        // for example "30<-[20, 50]".
        return IterableUtil.asStream(weg.inSchritten()).map(s -> s.arbeitsschrittIdentifier() + "<-"
            + IterableUtil.asStream(s.voraussetzungen()).map(nummern::get).toList()).toList();
    }

    /** Wartet, bis ein Fenster eine Komponente dieser Art zeigt, und liefert sie. */
    private static <K extends Component> K angezeigt(final Class<K> art) throws Exception {
        // Polls every 50 ms until the component shows up or 10 seconds have passed.
        final long ende = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        final AtomicReference<K> gefunden = new AtomicReference<>();
        while (gefunden.get() == null && System.nanoTime() < ende) {
            // Windows and components are searched on the event dispatch thread, where Swing state
            // is read.
            SwingUtilities.invokeAndWait(() -> {
                for (final Window each : Window.getWindows()) {
                    if (each.isShowing()) {
                        suche(each, art, gefunden);
                    }
                }
            });
            Thread.sleep(50);
        }
        // Fails if no showing window contained the component in time.
        assertTrue(gefunden.get() != null, art.getSimpleName() + " wird nicht angezeigt.");
        return gefunden.get();
    }

    private static <K extends Component> void suche(final Component komponente, final Class<K> art, final AtomicReference<K> gefunden) {
        if (art.isInstance(komponente)) {
            // compareAndSet keeps the first match and ignores later ones.
            gefunden.compareAndSet(null, art.cast(komponente));
        }
        // Recurses depth-first through every child of a container.
        if (komponente instanceof Container behälter) {
            for (final Component each : behälter.getComponents()) {
                suche(each, art, gefunden);
            }
        }
    }
}
