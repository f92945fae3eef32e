/*
 * Round-trips domain objects through the storage areas of a JsonDatenspeicherung. Each test builds
 * entities, writes them with speichere into a file under the JUnit temporary directory and reads
 * them back with ladeAus. Small in-memory repositories resolve references by key: Artikelliste by
 * revised article number, produktionsartikelAus by coordinate, and keineAufträge knows no work
 * orders. geladenOderÜbersprungen folds an IOException into an empty result, so a broken file must
 * yield empty whether a storage area returns empty or throws; a RuntimeException still fails the
 * test.
 */
package com.pririto.werp.module.datenspeicherung.json;

import com.pririto.base.application.module.generic.GenericModuleBuildInformation;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragbearbeitungRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.projekt.Projektstufccklisteneintrag;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Speichert Entitäten über die Bereiche der {@link JsonDatenspeicherung} und lädt sie wieder, so wie die
 * verzeichnisbasierten Repositories des Programms (009) es tun: eine Datei je Entität mit {@code dateiendung()},
 * Verweise werden beim Laden über die übergebenen Repositories aufgelöst. Arbeitsschritte, Erfüllungswege, Artikel
 * und Projekte prüft der Import der Demodaten (010, StammdatenImportierenTest) nach dem Neueinlesen; hier stehen
 * die Felder, die dort nicht wieder gelesen werden, und die Fehlerfälle aller Bereiche.
 */
class JsonDatenspeicherungTest {
    /**
     * Shared production number for every coordinate and work order identification, so equality
     * checks compare values built from the same number.
     */
    private static final Produktionsnummer produktion = new Produktionsnummer("P-24-001");

    /**
     * JUnit injects a fresh temporary directory into the field; datei and alleArtikelLaden both
     * resolve against it, so alleArtikelLaden lists the files the test wrote.
     */
    @TempDir
    Path verzeichnis;

    private Datenspeicherung speicher;

    @BeforeEach
    void erstelleSpeicher() {
        // The store is built with a build information of four nulls and two further null
        // arguments; the tests only use its storage areas and their file extensions.
        speicher = new JsonDatenspeicherung(new GenericModuleBuildInformation<>(null, null, null, null), null, null);
    }

    @Test
    void produktionsartikelMitEigenenEigenschaften() throws IOException {
        // The same article list supplies the specification and serves as the repository that
        // resolves it again on load.
        Artikelliste artikel = zweistufigeBaugruppe();
        Produktionsartikel produktionsartikel = new Produktionsartikel(
                new Produktionskoordinate(produktion, List.of(1, 2)), artikel.fürRevisionierteArtikelnummer("ET-300_0").orElseThrow())
                .mitEigenschaftFür("Oberfläche", "verzinkt")
                .mitEigenschaftFür("Material", "Edelstahl");
        VirtualFile datei = datei("1-2", speicher.produktionsartikel().dateiendung());

        speicher.produktionsartikel().speichere(produktionsartikel, datei);
        Produktionsartikel geladen = speicher.produktionsartikel().ladeAus(datei, artikel).orElseThrow();

        assertEquals(produktionsartikel.koordinate(), geladen.koordinate());
        // Identity, not equality: loading must look the article up under its revised number
        // ET-300_0 in the passed repository rather than rebuild it.
        assertSame(produktionsartikel.spezifikation(), geladen.spezifikation(), "Vorlage aus dem Artikel-Repository");
        // Eigene Werte überschreiben die der Vorlage auch nach dem Laden:
        assertEquals(produktionsartikel.eigenschaften(), geladen.eigenschaften());
        // Worked case: the template ET-300 carries Material Stahl, the production article sets
        // Edelstahl, and the loaded object must still answer Edelstahl.
        assertEquals("Edelstahl", geladen.eigenschaftFür("Material").orElseThrow());
    }

    @Test
    void arbeitsauftragMitSchrittVorgängernUndÄnderungen() throws IOException {
        Artikelliste artikel = zweistufigeBaugruppe();
        Produktionsartikel produktionsartikel = new Produktionsartikel(
                new Produktionskoordinate(produktion, List.of(1)), artikel.fürRevisionierteArtikelnummer("BG-100_1").orElseThrow());
        Arbeitsschritt montage = montage();
        // Identification (produktion, 3), list coordinate [1, 0], count 2 and an empty comment;
        // the count and comment are then replaced by mitÄnderungen.
        Arbeitsauftrag auftrag = new Arbeitsauftrag(new ArbeitsauftragIdentifikation(produktion, 3), produktionsartikel,
                new Produktionskoordinate(produktion, List.of(1, 0)), 2, montage, "");
        // Two predecessors, 1 and 2, and one successor, 4; the assertions below expect both lists
        // back in this order and istJoin to be true.
        auftrag.hängtAbVon(new ArbeitsauftragIdentifikation(produktion, 1));
        auftrag.hängtAbVon(new ArbeitsauftragIdentifikation(produktion, 2));
        auftrag.vorarbeitVon(new ArbeitsauftragIdentifikation(produktion, 4));
        // Wie im Bearbeitungsdialog: Anzahl und Kommentar geändert, dann gespeichert.
        Arbeitsauftrag geändert = auftrag.mitÄnderungen(5, "Zwei Stück nachliefern");
        VirtualFile datei = datei(geändert.identifikation().alsText(), speicher.arbeitsaufträge().dateiendung());

        speicher.arbeitsaufträge().speichere(geändert, datei);
        // kanten is listed before montage, so a load that took the first step instead of the
        // stored one would fail the assertSame on tätigkeit.
        ArbeitsschrittRepository schritte = () -> List.of(kanten(), montage);
        ProduktionsartikelRepository produktionsartikelListe = produktionsartikelAus(produktionsartikel);
        // keineAufträge resolves nothing, yet the predecessor and successor lists are expected
        // back in full, so they are restored as identifications only.
        Arbeitsauftrag geladen = speicher.arbeitsaufträge()
                .ladeAus(datei, schritte, keineAufträge(), produktionsartikelListe).orElseThrow();

        assertEquals(geändert.identifikation(), geladen.identifikation());
        assertEquals(geändert.listenkoordinate(), geladen.listenkoordinate());
        // Found in produktionsartikelListe by the coordinate [1]; assertSame demands that exact
        // instance.
        assertSame(produktionsartikel, geladen.fürArtikel());
        assertSame(montage, geladen.tätigkeit());
        // 5 and the new comment come from mitÄnderungen, not the 2 and "" given to the
        // constructor, proving the changed copy is what was written.
        assertEquals(5, geladen.anzahl());
        assertEquals("Zwei Stück nachliefern", geladen.kommentar());
        assertEquals(List.of(new ArbeitsauftragIdentifikation(produktion, 1), new ArbeitsauftragIdentifikation(produktion, 2)),
                geladen.vorarbeiten());
        assertEquals(List.of(new ArbeitsauftragIdentifikation(produktion, 4)), geladen.nacharbeiten());
        assertTrue(geladen.istJoin());
    }

    /**
     * Die Repositories fangen beim Einlesen eines Verzeichnisses nur {@link IOException} ab und lesen dann die
     * übrigen Dateien weiter. Kaputter Inhalt muss darum in jedem Bereich leer oder als IOException enden, nie als
     * RuntimeException, die das ganze Einlesen abbräche.
     */
    @Test
    void kaputteDateiWirdÜbersprungen() throws IOException {
        Artikelliste artikel = zweistufigeBaugruppe();
        ArbeitsschrittRepository schritte = () -> List.of(montage());
        // Three broken inputs: truncated JSON, an empty file and a JSON array where an object is
        // expected; each one is fed to all six storage areas.
        for (String inhalt : List.of("{ \"typ\": ", "", "[1, 2]")) {
            // Every round rewrites the same kaputt.json, so each iteration tests only the current
            // content.
            VirtualFile datei = datei("kaputt", ".json");
            datei.setContentTo(inhalt);

            // The content is the assertion message, so a failure names the input that broke.
            assertTrue(geladenOderÜbersprungen(() -> speicher.arbeitsschritte().ladeAus(datei)).isEmpty(), inhalt);
            assertTrue(geladenOderÜbersprungen(() -> speicher.erfüllungswege().ladeAus(datei)).isEmpty(), inhalt);
            assertTrue(geladenOderÜbersprungen(() -> speicher.artikel().ladeAus(datei, schritte)).isEmpty(), inhalt);
            assertTrue(geladenOderÜbersprungen(() -> speicher.projekte().ladeAus(datei, artikel)).isEmpty(), inhalt);
            assertTrue(geladenOderÜbersprungen(() -> speicher.produktionsartikel().ladeAus(datei, artikel)).isEmpty(), inhalt);
            assertTrue(geladenOderÜbersprungen(() -> speicher.arbeitsaufträge()
                    .ladeAus(datei, schritte, keineAufträge(), produktionsartikelAus())).isEmpty(), inhalt);
        }

        // Die gültige Datei daneben wird weiterhin geladen.
        for (Artikel<?> each : artikel.alle()) {
            // Each of the three articles goes to its own file, named by revised number plus the
            // articles' extension, next to kaputt.json.
            speicher.artikel().speichere(each, datei(each.revisionierteArtikelnummer(), speicher.artikel().dateiendung()));
        }
        // 3 equals the articles of zweistufigeBaugruppe; whatever the listing picks up of the
        // broken file must neither add an article nor abort the loop.
        assertEquals(3, alleArtikelLaden().anzahl());
    }

    /**
     * Verweise, die beim Laden nicht aufgelöst werden können: die Projektposition entfällt, Produktionsartikel und
     * Arbeitsauftrag sind ohne Artikel bzw. Arbeitsschritt nicht herstellbar.
     */
    @Test
    void nichtAuflösbareVerweise() throws IOException {
        Artikelliste artikel = zweistufigeBaugruppe();
        Artikel<?> teil = artikel.fürRevisionierteArtikelnummer("ET-300_0").orElseThrow();
        // Knows only ET-300_0, so BG-100_1 cannot be resolved when the project is loaded.
        Artikelliste ohneBaugruppen = new Artikelliste(teil);
        VirtualFile projektdatei = datei("P", speicher.projekte().dateiendung());
        // Project P has position 1 referring to BG-100 and position 2 referring to ET-300.
        speicher.projekte().speichere(new Projekt(new Projektnummer("P"), "", "", List.of(), List.of(
                new Projektstufccklisteneintrag(1, 1, artikel.fürRevisionierteArtikelnummer("BG-100_1").orElseThrow()),
                new Projektstufccklisteneintrag(2, 1, teil))), projektdatei);
        // The project still loads (orElseThrow), but only position 2 remains, because its article
        // is the only one ohneBaugruppen can resolve.
        assertEquals(List.of(2), StreamSupport.stream(speicher.projekte().ladeAus(projektdatei, ohneBaugruppen).orElseThrow()
                .stücklisteneinträge().spliterator(), false).map(e -> e.position()).collect(Collectors.toList()));

        Produktionsartikel produktionsartikel = new Produktionsartikel(new Produktionskoordinate(produktion, List.of(1)), teil);
        VirtualFile pa = datei("1", speicher.produktionsartikel().dateiendung());
        speicher.produktionsartikel().speichere(produktionsartikel, pa);
        // The empty article list cannot resolve ET-300_0, so the production article cannot be
        // built and the result is empty.
        assertTrue(speicher.produktionsartikel().ladeAus(pa, new Artikelliste()).isEmpty());

        VirtualFile au = datei("AU", speicher.arbeitsaufträge().dateiendung());
        speicher.arbeitsaufträge().speichere(new Arbeitsauftrag(new ArbeitsauftragIdentifikation(produktion, 1),
                produktionsartikel, produktionsartikel.koordinate(), 1, montage(), ""), au);
        // Only kanten is offered while the stored step is montage; the production article is
        // available, so the step is the only missing reference.
        assertTrue(speicher.arbeitsaufträge().ladeAus(au, () -> List.of(kanten()), keineAufträge(),
                produktionsartikelAus(produktionsartikel)).isEmpty(), "Arbeitsschritt fehlt");
        // Now the step is offered but no production article is, isolating that missing reference.
        assertTrue(speicher.arbeitsaufträge().ladeAus(au, () -> List.of(montage()), keineAufträge(),
                produktionsartikelAus()).isEmpty(), "Produktionsartikel fehlt");
    }

    // ---------------------------------------------------------------------------------------------

    private interface Laden {
        /**
         * Like a Supplier, but allowed to throw IOException, so ladeAus calls fit into lambdas.
         */
        Optional<?> ausführen() throws IOException;
    }

    /** Wie die Repositories: eine IOException überspringt nur diese Datei. */
    private static Optional<?> geladenOderÜbersprungen(Laden laden) {
        try {
            return laden.ausführen();
        } catch (IOException e) {
            // Only IOException is caught; any other exception propagates and fails the calling
            // test.
            return Optional.empty();
        }
    }

    /** Liest alle Artikeldateien des Verzeichnisses ein wie {@code VerzeichnisbasiertesArtikelRepository.wiedereinlesenMit}. */
    private Artikelliste alleArtikelLaden() throws IOException {
        Artikelliste result = new Artikelliste();
        for (VirtualFile each : new LocalVirtualFile(verzeichnis.toFile()).listAllFilesEndingOn(speicher.artikel().dateiendung())) {
            // Articles are resolved against an empty step repository; the cast is needed because
            // Laden yields Optional<?>.
            geladenOderÜbersprungen(() -> speicher.artikel().ladeAus(each, () -> List.of()))
                    .ifPresent(a -> result.füge((Artikel<?>) a));
        }
        return result;
    }

    private VirtualFile datei(String name, String endung) {
        // Only names a child of the temporary directory; the content comes later from speichere or
        // setContentTo.
        return new LocalVirtualFile(verzeichnis.toFile()).getChild(name + endung);
    }

    private static Arbeitsschritt kanten() {
        // kanten differs from montage in every argument, so returning the wrong step would be
        // detected.
        return new Arbeitsschritt("AS-20", "Kanten", List.of("Abkanten", "Biegen"), true, "Blech kanten",
                Optional.of(new Arbeitsschritt.Bedingung("Material", "Stahl")));
    }

    private static Arbeitsschritt montage() {
        // Each call builds a new instance; tests that check identity keep one reference and pass
        // it to both sides.
        return new Arbeitsschritt("AS-30", "Montage", List.of(), false, "", Optional.empty());
    }

    /** BG-100 Rev. 1 enthält BG-200 (die wiederum ET-300 enthält) und ET-300 selbst. */
    private static Artikelliste zweistufigeBaugruppe() {
        Einzelteil teil = new Einzelteil(new Artikelnummer("ET-300"), "Winkel", Artikelrevision.erste, "Blech_lasern_kanten")
                .mitEigenschaftFür("Material", "Stahl").mitEigenschaftFür("Abmessung", "2 x 40 x 120");
        Baugruppe unten = new Baugruppe(new Artikelnummer("BG-200"), "Halter", Artikelrevision.erste, Baugruppe.standardErfüllungsweg);
        // BG-200 holds ET-300; BG-100 then holds BG-200 and ET-300 again, giving the two levels.
        unten.fügeInStücklisteEin(1, 4, teil);
        Baugruppe oben = new Baugruppe(new Artikelnummer("BG-100"), "Konsole", new Artikelrevision(1), "Montage_Werk")
                .mitEigenschaftFür("Masse", "12,5 kg");
        oben.fügeInStücklisteEin(1, 2, unten);
        oben.fügeInStücklisteEin(2, 8, teil);
        // Keys such as ET-300_0 and BG-100_1 are the revised numbers the tests look up; insertion
        // order is teil, unten, oben.
        return new Artikelliste(teil, unten, oben);
    }

    /**
     * Called with no arguments, it yields a repository that finds nothing; für returns the first
     * entry with an equal coordinate, while alleFür ignores the number and returns all entries.
     */
    private static ProduktionsartikelRepository produktionsartikelAus(Produktionsartikel... bekannt) {
        return new ProduktionsartikelRepository() {
            @Override
            public Optional<Produktionsartikel> für(Produktionskoordinate koordinate) {
                return Stream.of(bekannt).filter(p -> p.koordinate().equals(koordinate)).findFirst();
            }

            @Override
            public Stream<Produktionsartikel> alleFür(Produktionsnummer nummer) {
                return Stream.of(bekannt);
            }
        };
    }

    /**
     * Every lookup is empty, so loading a work order can resolve no other work order through this
     * repository.
     */
    private static ArbeitsauftragRepository keineAufträge() {
        return new ArbeitsauftragRepository() {
            @Override
            public Stream<Produktionsnummer> verfügbareProduktionen() {
                return Stream.empty();
            }

            @Override
            public Optional<Arbeitsauftrag> für(ArbeitsauftragIdentifikation identifikation) {
                return Optional.empty();
            }

            @Override
            public Stream<Arbeitsauftrag> alleFür(Produktionsnummer nummer) {
                return Stream.empty();
            }

            @Override
            public ArbeitsauftragbearbeitungRepository bearbeitung() {
                return null;
            }
        };
    }

    /** Artikel im Speicher, nach revisionierter Artikelnummer. */
    private static final class Artikelliste implements ArtikelRepository {
        /**
         * LinkedHashMap keeps construction order for anIndex and alle; adding an article with an
         * existing revised number replaces the value but keeps the earlier position.
         */
        private final Map<String, Artikel<?>> artikel = new LinkedHashMap<>();

        Artikelliste(Artikel<?>... bekannt) {
            for (Artikel<?> each : bekannt) {
                füge(each);
            }
        }

        void füge(Artikel<?> neu) {
            artikel.put(neu.revisionierteArtikelnummer(), neu);
        }

        @Override
        public Optional<Artikel<?>> fürRevisionierteArtikelnummer(String revisionierteArtikelnummer) {
            return Optional.ofNullable(artikel.get(revisionierteArtikelnummer));
        }

        @Override
        public Optional<Artikel<?>> anIndex(int index) {
            // Skips index entries in insertion order; an index at or past the size gives empty,
            // and a negative one makes skip throw IllegalArgumentException.
            return artikel.values().stream().skip(index).findFirst();
        }

        @Override
        public int anzahl() {
            return artikel.size();
        }

        @Override
        public Iterable<Artikel<?>> alle() {
            // Returns a snapshot, so a later füge does not change a list already handed out.
            return List.copyOf(artikel.values());
        }
    }
}
