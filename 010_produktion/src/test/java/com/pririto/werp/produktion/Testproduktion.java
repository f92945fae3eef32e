/*
 * Builds and reopens a small production on disk for tests. The constructor opens every
 * directory-based repository under verzeichnis/data with the JSON storage, in the order of their
 * dependencies. angelegtIn writes the master data through one instance and returns a second,
 * freshly opened one, so tests see only what was actually persisted. freigeben stores project P-1
 * and runs the release process on its own thread, while the calling thread answers the dialogs
 * through warteAufDialog, alle and bestätige. It then reads the resulting work orders back from
 * the repository. The static dialog helpers are also used by other tests.
 */
package com.pririto.werp.produktion;

import com.pririto.base.application.module.generic.GenericModuleBuildInformation;
import com.pririto.base.eventbus.internal.SimpleEventBus;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.file.FileUtil;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.oberflue4che.filebased.ConfigFileBasedOberflue4chenbehandlungRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.projekt.Projektstufccklisteneintrag;
import com.pririto.werp.domain.session.testing.DemoWerpSession;
import com.pririto.werp.engine.periphery.PeripherybasierteAnwendungsumgebung;
import com.pririto.werp.module.datenspeicherung.json.JsonDatenspeicherung;
import com.pririto.werp.module.render.pdf.PDFDokumenterstellung;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import com.pririto.werp.produktion.domain.kommentar.VerzeichnisbasiertesKommentarRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArbeitsauftragRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArbeitsschrittRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesArtikelRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesErfufcllungswegRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesProduktionsartikelRepository;
import com.pririto.werp.produktion.model.repository.filebased.verzeichnis.VerzeichnisbasiertesProjektRepository;
import com.pririto.werp.produktion.process.desktop.ProjektproduktionFreigeben;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;

/**
 * Eine kleine Produktion, gespeichert wie im Programm: die Repositories unter {@code data/} mit der
 * JSON-Datenspeicherung, geöffnet wie in {@code WerpApplicationProduktion.buildModuleDependentEnvironment}
 * (dort fest relativ zum Arbeitsverzeichnis, darum hier nachgebaut; die Verzeichnisnamen ohne Umlaute, damit die
 * Tests nicht von der Kodierung der Dateinamen abhängen).
 * Projekt P-1: 2x Baugruppe BG-1 aus 1x ET-1 (S235JR, 5 mm, im Artikel pulverbeschichtet 7035) und 3x ET-2
 * (AlMg3, 2 mm); die Blechteile gehen über "Material bereitstellen" (vorziehbar), "Laserschneiden" und
 * "Pulverbeschichten" (nur bei Oberflächenbehandlung Pulverbeschichtet), die Baugruppe über die Werksmontage.
 */
public final class Testproduktion {

    /**
     * The project number in projekt() is built from this text, so the project and its work orders
     * all carry P-1, e.g. work order names AU-P-1-1 to AU-P-1-6.
     */
    public static final Produktionsnummer nummer = new Produktionsnummer("P-1");

    /**
     * Root of the stored data only; the released documents go to dokumente/ in the process working
     * directory and the logo next to the test classes.
     */
    public final Path verzeichnis;
    public final VerzeichnisbasiertesArbeitsschrittRepository arbeitsschritte;
    public final VerzeichnisbasiertesErfufcllungswegRepository erfüllungswege;
    public final VerzeichnisbasiertesArtikelRepository artikel;
    public final VerzeichnisbasiertesProjektRepository projekte;
    public final VerzeichnisbasiertesProduktionsartikelRepository produktionsartikel;
    public final VerzeichnisbasiertesArbeitsauftragRepository arbeitsaufträge;
    public final VerzeichnisbasiertesKommentarRepository kommentare;

    /**
     * Öffnet die Repositories im Verzeichnis neu, so wie nach einem Neustart des Programms.
     */
    public Testproduktion(Path verzeichnis) {
        this.verzeichnis = verzeichnis;
        // One JSON storage instance supplies the stored format passed to each repository below.
        Datenspeicherung speicher = new JsonDatenspeicherung(new GenericModuleBuildInformation<>(null, null, null, null), null, null);
        // Work steps are opened and read first, because the fulfilment paths, articles and work
        // orders below are all given this repository.
        arbeitsschritte = new VerzeichnisbasiertesArbeitsschrittRepository(daten("arbeitsschritte"), speicher.arbeitsschritte());
        arbeitsschritte.wiedereinlesen();
        erfüllungswege = new VerzeichnisbasiertesErfufcllungswegRepository(daten("erfuellungswege"), speicher.erfüllungswege(), arbeitsschritte);
        // The standard path for assemblies is put into the repository before it is read in;
        // angelegtIn later builds BG-1 with Baugruppe.standardErfüllungsweg.
        Baugruppe.erstelleStandardErfüllungswegIn(erfüllungswege);
        erfüllungswege.wiedereinlesen();
        artikel = new VerzeichnisbasiertesArtikelRepository(daten("artikel"), speicher.artikel(), new SimpleEventBus());
        // Articles are read together with the work steps, and their references are resolved in a
        // second pass after all of them are loaded.
        artikel.wiedereinlesenMit(arbeitsschritte);
        artikel.alleReferenzenAuflösen();
        // Projects and production articles both refer to the article repository, and work orders
        // to steps and production articles, so these lines must stay after the ones they use.
        projekte = new VerzeichnisbasiertesProjektRepository(daten("projekte"), speicher.projekte(), artikel);
        produktionsartikel = new VerzeichnisbasiertesProduktionsartikelRepository(daten("produktionsartikel"), speicher.produktionsartikel(), artikel);
        arbeitsaufträge = new VerzeichnisbasiertesArbeitsauftragRepository(daten("arbeitsauftraege"), speicher.arbeitsaufträge(), arbeitsschritte, produktionsartikel);
        // Comments are opened without a storage format from the JSON storage.
        kommentare = new VerzeichnisbasiertesKommentarRepository(daten("kommentare"));
    }

    /**
     * Die PDF-Ausgaben laden ihr Logo über den Klassenpfad oder relativ zum Arbeitsverzeichnis; der Test legt es
     * darum neben seine eigenen Klassen.
     */
    public static void logoBereitstellen() throws IOException {
        try {
            // The code source location is the directory of the compiled test classes; the logo is
            // placed below it so a class path lookup finds it.
            Path logo = Path.of(Testproduktion.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve("resources/images/logos/wiggert-logo-400.png");
            // Parent directories are created first because ImageIO.write does not create them; an
            // existing file at this path is overwritten.
            Files.createDirectories(logo.getParent());
            ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo.toFile());
        } catch (URISyntaxException e) {
            // Wrapping the URISyntaxException lets callers deal with a single IOException.
            throw new IOException(e);
        }
    }

    private LocalVirtualFile daten(String bereich) {
        // For example, daten("artikel") points to <verzeichnis>/data/artikel.
        return new LocalVirtualFile(verzeichnis.resolve("data").resolve(bereich));
    }

    /**
     * Legt Arbeitsschritte, Erfüllungswege und Artikel an und öffnet die Repositories danach neu.
     */
    public static Testproduktion angelegtIn(Path verzeichnis) throws IOException {
        // This first instance is used only for writing; the data it writes is read back by the
        // instance returned at the end.
        Testproduktion stammdaten = new Testproduktion(verzeichnis);
        // Step 5 is the only one created with true in the fourth argument, matching the step the
        // class comment calls vorziehbar.
        Arbeitsschritt material = new Arbeitsschritt("5", "Material bereitstellen", List.of(), true, "", Optional.empty());
        Arbeitsschritt laser = new Arbeitsschritt("10", "Laserschneiden", List.of(), false, "", Optional.empty());
        // Step 80 carries a condition on the surface treatment; of the two parts only ET-1 has
        // Pulverbeschichtet, so only ET-1 gets a powder coating order.
        Arbeitsschritt pulver = new Arbeitsschritt("80", "Pulverbeschichten", List.of(), false, "",
            Optional.of(new Arbeitsschritt.Bedingung("Oberflächenbehandlung", "Pulverbeschichtet")));
        Arbeitsschritt montage = new Arbeitsschritt("90", "Werksmontage", List.of(), false, "", Optional.empty());
        for (Arbeitsschritt each : List.of(material, laser, pulver, montage)) {
            stammdaten.arbeitsschritte.speichere(each);
        }

        Erfufcllungsschritt s1 = new Erfufcllungsschritt("S1", material);
        Erfufcllungsschritt s2 = new Erfufcllungsschritt("S2", laser);
        Erfufcllungsschritt s3 = new Erfufcllungsschritt("S3", pulver);
        // The dependencies form the chain S1 before S2 before S3, which becomes the predecessor
        // relation between the released work orders.
        s2.hängtAbVon(s1);
        s3.hängtAbVon(s2);
        stammdaten.erfüllungswege.fügeHinzu(new Erfufcllungsweg("EW-Blech", "Eigenfertigung", "Blech", "Blechteil", List.of(s1, s2, s3)));

        Einzelteil grundplatte = new Einzelteil(new Artikelnummer("ET-1"), "Grundplatte", Artikelrevision.erste, "EW-Blech")
            .mitEigenschaft(Artikeleigenschaft.Material, "S235JR")
            .mitEigenschaft(Artikeleigenschaft.Abmessung, "5 x 400 x 800")
            .mitEigenschaft(Artikeleigenschaft.Masse, "12,56")
            .mitEigenschaft(Artikeleigenschaft.Oberflächenbehandlung, "Pulverbeschichtet")
            .mitEigenschaft(Artikeleigenschaft.Oberfläche, "7035");
        Einzelteil haube = new Einzelteil(new Artikelnummer("ET-2"), "Haube", Artikelrevision.erste, "EW-Blech")
            .mitEigenschaft(Artikeleigenschaft.Material, "AlMg3")
            .mitEigenschaft(Artikeleigenschaft.Abmessung, "2 x 300 x 500")
            .mitEigenschaft(Artikeleigenschaft.Masse, "0,81");
        Baugruppe konsole = new Baugruppe(new Artikelnummer("BG-1"), "Konsole", Artikelrevision.erste, Baugruppe.standardErfüllungsweg);
        // The first number is the position and the second the count: one ET-1 at position 1 and
        // three ET-2 at position 2. With two BG-1 in the project this gives 2 ET-1 and 6 ET-2.
        konsole.fügeInStücklisteEin(1, 1, grundplatte);
        konsole.fügeInStücklisteEin(2, 3, haube);
        stammdaten.artikel.speichere(grundplatte);
        stammdaten.artikel.speichere(haube);
        stammdaten.artikel.speichere(konsole);
        // Returning a reopened instance makes every test start from what was read back from disk.
        return new Testproduktion(verzeichnis);
    }

    public Projekt projekt() {
        // One project list entry: position 1 with two of the current revision of BG-1; orElseThrow
        // fails if BG-1 was not stored.
        return new Projekt(new Projektnummer(nummer.alsText()), "Kunde", "Konsole", List.of("Lackierung RAL 7035"),
            List.of(new Projektstufccklisteneintrag(1, 2, artikel.aktuelleRevisionFür(new Artikelnummer("BG-1")).orElseThrow())));
    }

    /**
     * Gibt das Projekt mit {@link ProjektproduktionFreigeben#activateFor} frei, wie aus dem Menü: die Dokumente
     * landen unter {@code dokumente/} im Arbeitsverzeichnis (vorher geleert). Der Test beantwortet die Dialoge wie
     * ein Benutzer: Projekt anwählen und OK, die Oberflächen bleiben wie sie sind (OK), die Meldung schließen.
     * Gibt die gespeicherten Arbeitsaufträge zurück, nach ihrem Index geordnet.
     */
    public List<Arbeitsauftrag> freigeben() throws Exception {
        // The project is saved first so the selection dialog can list it, the logo is put in place
        // before PDFs are written, and dokumente/ is emptied so old documents do not remain.
        projekte.speichere(projekt());
        logoBereitstellen();
        FileUtil.deleteAll(new File("dokumente"));
        // The release runs on its own thread because it waits on the dialogs this thread answers
        // below.
        Thread freigabe = new Thread(() -> new ProjektproduktionFreigeben(new DemoWerpSession()).activateFor(projekte, artikel,
            erfüllungswege, arbeitsschritte, produktionsartikel, arbeitsaufträge,
            new ConfigFileBasedOberflue4chenbehandlungRepository(Configuration.empty()) { }, // keine zur Auswahl
            new PeripherybasierteAnwendungsumgebung(null, new PDFDokumenterstellung())), "Freigabe");
        freigabe.start();
        try {
            Window projektwahl = warteAufDialog("Projekt auswählen");
            // The first table in the dialog is the project list; its first row is the only project
            // stored.
            EDT.performBlocking(() -> alle(projektwahl, JTable.class).get(0).setRowSelectionInterval(0, 0));
            bestätige(projektwahl);
            // The dialog titles contain the project number, so they depend on nummer being P-1.
            bestätige(warteAufDialog("Oberflächenauswahl für P-1"));
            Window meldung = warteAufDialog("Arbeitsaufträge für P-1 erstellt");
            EDT.performBlocking(() -> alle(meldung, JButton.class).get(0).doClick());
            // Waits up to 30 s for the release to finish before its work orders are read.
            freigabe.join(30_000);
        } finally {
            // Disposes every window of the JVM even when a wait failed, so no dialog is left over
            // for the next test.
            EDT.performBlocking(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        }
        // Sorted by index, so with the data from angelegtIn the list runs from AU-P-1-1 to
        // AU-P-1-6.
        return arbeitsaufträge.alleFür(nummer).sorted(Comparator.comparingInt(a -> a.identifikation().index()))
            .collect(Collectors.toList());
    }

    /**
     * Unlike the wait in Startprobe, this one matches only dialogs, by exact title, and polls
     * every 50 ms for up to 30 s.
     */
    public static Window warteAufDialog(String titel) throws InterruptedException {
        long ende = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < ende) {
            for (Window each : Window.getWindows()) {
                if (each.isShowing() && each instanceof Dialog dialog && titel.equals(dialog.getTitle())) {
                    return each;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Kein Dialog " + titel);
    }

    /** Drückt den Standardknopf des Dialogs, wie die Eingabetaste: OK. */
    private static void bestätige(Window dialog) {
        // Clicks the root pane's default button on the event dispatch thread and returns after its
        // listeners have run.
        EDT.performBlocking(() -> ((RootPaneContainer) dialog).getRootPane().getDefaultButton().doClick());
    }

    /**
     * Collects every component of the given type depth-first in child order, nested ones included
     * but not the container itself; callers depend on this order when they take get(0).
     */
    public static <T> List<T> alle(Container behälter, Class<T> art) {
        List<T> result = new ArrayList<>();
        for (Component each : behälter.getComponents()) {
            if (art.isInstance(each)) {
                result.add(art.cast(each));
            }
            if (each instanceof Container unter) {
                result.addAll(alle(unter, art));
            }
        }
        return result;
    }
}
