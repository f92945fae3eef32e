/*
 * Releases the small test production set up in the temporary directory, then checks the stored
 * result from a fresh Testproduktion reading the same directory. The checks cover the work orders
 * with their predecessors, the completion file entries, and the text and PDF documents written for
 * each order and each run sheet. zeile renders one order as a comparable line, seitenVon counts
 * PDF pages, and assertAufträgeIn checks the checkbox lines of a one-page PDF. The documents are
 * read from a path relative to the working directory, not from the temporary directory.
 */
package com.pririto.werp.produktion.process.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.produktion.Testproduktion;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Freigabe eines kleinen Projekts mit {@link ProjektproduktionFreigeben} selbst, die Dialoge beantwortet wie von
 * einem Benutzer: gespeicherte Arbeitsaufträge mit ihren Vorgängern, alle unfertig und jeder einmal in der
 * Fertigstellungsdatei, und unter {@code dokumente/} je Auftrag und je Laufzettel eine Text- und eine PDF-Datei
 * sowie je eine Gesamtliste.
 */
class ProjektproduktionFreigebenTest {

    /**
     * JUnit supplies a fresh directory for each test, and Testproduktion keeps its data below it.
     */
    @TempDir
    Path verzeichnis;

    @Test
    void freigabeSpeichertAufträgeMitVorgängernUndSchreibtIhreDokumente() throws Exception {
        // A second Testproduktion on the same directory reads only what the release persisted, so
        // the assertions below test stored state rather than objects held in memory.
        Testproduktion.angelegtIn(verzeichnis).freigeben();

        // Frisch eingelesen: die Blechteile zuerst, Pulverbeschichten nur für ET-1, zuletzt die Werksmontage.
        Testproduktion neu = new Testproduktion(verzeichnis);
        // Sorting by index makes the comparison with the fixed list independent of the order the
        // repository returns.
        List<Arbeitsauftrag> gespeichert = neu.arbeitsaufträge.alleFür(Testproduktion.nummer)
            .sorted(Comparator.comparingInt(a -> a.identifikation().index())).collect(Collectors.toList());
        assertEquals(List.of(
            "AU-P-1-1 (5) Material bereitstellen 2x ET-1 <- []",
            "AU-P-1-2 (10) Laserschneiden 2x ET-1 <- [AU-P-1-1]",
            "AU-P-1-3 (80) Pulverbeschichten 2x ET-1 <- [AU-P-1-2]",
            "AU-P-1-4 (5) Material bereitstellen 6x ET-2 <- []",
            "AU-P-1-5 (10) Laserschneiden 6x ET-2 <- [AU-P-1-4]",
            "AU-P-1-6 (90) Werksmontage 2x BG-1 <- [AU-P-1-3, AU-P-1-5]"),
            gespeichert.stream().map(ProjektproduktionFreigebenTest::zeile).collect(Collectors.toList()));
        // Right after release, no stored order may count as finished.
        gespeichert.forEach(a -> assertFalse(neu.arbeitsaufträge.bearbeitung().istFertiggestellt(a.identifikation())));
        List<String> aufträge = gespeichert.stream().map(a -> a.identifikation().alsText()).collect(Collectors.toList());
        // Only lines containing "=" count, and the key before it is trimmed, so "AU-P-1-3 = …"
        // yields "AU-P-1-3". Sorting as text matches the index order here only because every index
        // is a single digit.
        assertEquals(aufträge, Files.readAllLines(verzeichnis.resolve("data/arbeitsauftraege/P-1/fertigstellung.setting")).stream()
            .filter(z -> z.contains("=")).map(z -> z.split("=")[0].trim()).sorted().collect(Collectors.toList()));

        // This path is resolved against the working directory, not against verzeichnis.
        Path dokumente = Path.of("dokumente");
        for (Arbeitsauftrag each : gespeichert) {
            String name = each.identifikation().alsText();
            // Each order needs a text file naming its article description and a single PDF of
            // exactly one page.
            assertTrue(Files.readString(dokumente.resolve("aufträge/txt/" + name + ".txt")).contains("für Artikel: " + each.artikelbeschreibung()));
            assertEquals(1, seitenVon(dokumente.resolve("aufträge/pdf/einzeln/" + name + ".pdf")));
        }
        // The combined order PDF has one page per order, six in total.
        assertEquals(6, seitenVon(dokumente.resolve("aufträge/pdf/gesamt/P-1-aufträge.pdf")));

        // Three run sheets plus the sheet named Vorzug-P-1-5, and each text file must contain a
        // line starting with "+ (".
        List<String> laufzettel = List.of("LF-P-1-1", "LF-P-1-2", "LF-P-1-3", "Vorzug-P-1-5");
        for (String each : laufzettel) {
            assertTrue(Files.readString(dokumente.resolve("laufzettel/txt/" + each + ".txt")).contains("\n+ ("), each);
        }
        // The combined run-sheet PDF has one page per sheet, four in total.
        assertEquals(laufzettel.size(), seitenVon(dokumente.resolve("laufzettel/pdf/gesamt/P-1-laufzettel.pdf")));
        Path einzeln = dokumente.resolve("laufzettel/pdf/einzeln");
        // Each chain of orders appears on its own sheet in index order.
        assertAufträgeIn(einzeln.resolve("LF-P-1-1.pdf"), "AU-P-1-1", "AU-P-1-2", "AU-P-1-3");
        assertAufträgeIn(einzeln.resolve("LF-P-1-2.pdf"), "AU-P-1-4", "AU-P-1-5");
        // The sheet holding only the assembly order must list the two sheets it depends on under
        // "Benötigt:".
        String join = assertAufträgeIn(einzeln.resolve("LF-P-1-3.pdf"), "AU-P-1-6");
        assertTrue(join.contains("Benötigt:\n- LF-P-1-1\n- LF-P-1-2"), join);
        // The Vorzug sheet lists exactly the two orders without predecessors, AU-P-1-1 and
        // AU-P-1-4.
        assertAufträgeIn(einzeln.resolve("Vorzug-P-1-5.pdf"), "AU-P-1-1", "AU-P-1-4");
    }

    /**
     * Gives for example "AU-P-1-2 (10) Laserschneiden 2x ET-1 <- [AU-P-1-1]": id, activity with
     * number, count, article number and the list of predecessor ids.
     */
    private static String zeile(Arbeitsauftrag auftrag) {
        return auftrag.identifikation().alsText() + " " + auftrag.tätigkeit().nummerMitTätigkeit() + " "
            + auftrag.anzahl() + "x " + auftrag.fürArtikel().spezifikation().artikelnummer().alsText() + " <- "
            + IterableUtil.asStream(auftrag.vorarbeiten()).map(ArbeitsauftragIdentifikation::alsText).collect(Collectors.toList());
    }

    private static int seitenVon(Path pdf) throws IOException {
        // try-with-resources closes the loaded document even if the page count fails.
        try (PDDocument dokument = PDDocument.load(pdf.toFile())) {
            return dokument.getNumberOfPages();
        }
    }

    /**
     * Eine Seite, die genau die genannten Aufträge in dieser Reihenfolge abhakt; gibt den Text zurück.
     */
    private static String assertAufträgeIn(Path pdf, String... aufträge) throws IOException {
        try (PDDocument dokument = PDDocument.load(pdf.toFile())) {
            // Stripping "\r" lets the line split and the "\n" checks work whatever line ends the
            // text stripper produces.
            String text = new PDFTextStripper().getText(dokument).replace("\r", "");
            assertEquals(1, dokument.getNumberOfPages(), pdf.toString());
            // Only lines starting with "[" are checkbox lines. The regex drops a leading "[ ]"
            // with its spaces and everything from " für " on, so "[ ] AU-P-1-2 für ET-1" becomes
            // "AU-P-1-2".
            List<String> abgehakt = text.lines().filter(z -> z.startsWith("[")).map(z -> z.replaceAll("^\\[\\s*\\]\\s*| für .*$", ""))
                .collect(Collectors.toList());
            // The whole page text is the failure message, so a mismatch shows what the page
            // actually contains.
            assertEquals(List.of(aufträge), abgehakt, text);
            return text;
        }
    }
}
