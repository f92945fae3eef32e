/*
 * Renders two reports to PDF files in the temp directory and reads them back with PDFBox. The text
 * of each page is taken by limiting the text stripper to that page. The QR code is read by
 * rendering a page to an image and decoding it with ZXing. The export test uses the six work
 * orders released by Testproduktion. The sheet metal test builds its input by hand in
 * LinkedHashMaps, whose insertion order fixes the expected page order.
 */
package com.pririto.werp.produktion.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.material.Blechabmessung.Blechdicke;
import com.pririto.werp.domain.material.Blecheinsatz;
import com.pririto.werp.domain.material.Masse;
import com.pririto.werp.domain.material.Material;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.module.render.pdf.PDFDokumenterstellung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.Testproduktion;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die PDF-Ausgaben, mit PDFBox wieder gelesen: der Export der angezeigten Arbeitsaufträge aus dem Dashboard
 * (ein Auftrag je Seite, mit seinem QR-Code) und der Blechbericht (eine Seite je Material und Blechdicke).
 */
class AusgabenAlsPDFTest {

    @TempDir
    Path verzeichnis;

    /**
     * Runs once before all tests, because the PDF output loads the logo.
     */
    @BeforeAll
    static void logo() throws IOException {
        Testproduktion.logoBereitstellen();
    }

    @Test
    void exportDerAngezeigtenAufträgeHatJeAuftragEineSeiteMitQRCode() throws Exception {
        Testproduktion produktion = Testproduktion.angelegtIn(verzeichnis);
        // The orders come back sorted by index, so page i belongs to AU-P-1-(i+1).
        Iterable<Arbeitsauftrag> aufträge = produktion.freigeben();
        // Wie Arbeitsauftragsdatenanzeige und ErgebnisAlsPDF: jeder Durchlauf erzeugt neue Angaben.
        Iterable<Arbeitsauftragdaten> angezeigt = new TransformingIterable<>(
            a -> new Arbeitsauftragdaten(a, produktion.arbeitsaufträge, null, Clock.systemDefaultZone()), aufträge);
        Report bericht = new Arbeitsauftrue4geAlsPDF().für("export",
            new TransformingIterable<>(Arbeitsauftrue4geAlsPDF.Ausdruckangaben::für, angezeigt));

        List<String> seiten = seitenVon(speichere(bericht, "export.pdf"));

        // Six orders: material, laser and powder coating for ET-1 (1 to 3), material and laser for
        // ET-2 (4 and 5), and assembly of BG-1 (6).
        assertEquals(6, seiten.size(), "keine leere Seite am Ende");
        for (int i = 0; i < seiten.size(); i++) {
            String auftrag = "AU-P-1-" + (i + 1);
            assertEquals(auftrag, qrCodeAufSeite(verzeichnis.resolve("export.pdf"), i));
            assertTrue(seiten.get(i).startsWith("Produktion P-1: export\n"), seiten.get(i));
            // The appended space keeps AU-P-1-1 from matching a line that starts with AU-P-1-10.
            assertTrue(seiten.get(i).lines().anyMatch(z -> (z + " ").startsWith(auftrag + " ")), seiten.get(i));
        }
        // Order 1 has quantity 2 because the two BG-1 each hold one ET-1, and order 2 follows it.
        assertTrue(seiten.get(0).contains("Anzahl: 2\n") && seiten.get(0).contains("wird benötigt von: AU-P-1-2"), seiten.get(0));
        // The assembly needs the last order of each part's chain: 3 for ET-1 and 5 for ET-2.
        assertTrue(seiten.get(5).contains("benötigt: AU-P-1-3\nbenötigt: AU-P-1-5\n(90) Werksmontage"), seiten.get(5));
    }

    @Test
    void blechberichtHatJeMaterialUndDickeEineSeite() throws IOException {
        Map<Material, Map<Blechdicke, List<Blecheinsatz>>> bleche = new LinkedHashMap<>();
        // Map.of is copied into a LinkedHashMap so a second thickness can be added to S235JR
        // below.
        bleche.put(new Material("S235JR"), new LinkedHashMap<>(Map.of(new Blechdicke("3"), List.of(einsatz("1.4", "Winkel", 8, 60, 120, 170)))));
        bleche.get(new Material("S235JR")).put(new Blechdicke("5"), List.of(einsatz("1.1", "Grundplatte", 2, 400, 800, 12560)));
        bleche.put(new Material("AlMg3"), Map.of(new Blechdicke("2"), List.of(einsatz("1.2", "Haube", 6, 300, 500, 810))));

        List<String> seiten = seitenVon(speichere(new BlechberichtAlsPDF().für(Testproduktion.nummer, "Konsole", bleche), "blech.pdf"));

        assertEquals(3, seiten.size(), "keine leeren Seiten zwischen den Materialien und am Ende");
        // Worked example: 8 × 60 mm × 120 mm = 57600 mm², shown as 0,058 m², and 8 × 170 g = 1360
        // g, shown as 1,4 kg; likewise 2 × 400 × 800 = 640000 with 25120 g and 6 × 300 × 500 =
        // 900000 with 4860 g.
        assertSeite(seiten.get(0), "Material S235JR, Blechdicke 3", "8x 60 mm x 120 mm für Position 1.4 - ET-Winkel",
            "Gesamtfläche: 57600 mm²", "Gesamtfläche: 0,058 m²", "Gesamtmasse: 1,4 kg");
        assertSeite(seiten.get(1), "Material S235JR, Blechdicke 5", "Gesamtfläche: 640000 mm²", "Gesamtmasse: 25,1 kg");
        assertSeite(seiten.get(2), "Material AlMg3, Blechdicke 2", "Gesamtfläche: 900000 mm²", "Gesamtmasse: 4,9 kg");
    }

    private static Blecheinsatz einsatz(String position, String benennung, int anzahl, int breite, int länge, long gramm) {
        List<Integer> positionen = new ArrayList<>();
        // The dot is escaped for the regex, so "1.4" becomes the positions [1, 4].
        for (String each : position.split("\\.")) {
            positionen.add(Integer.parseInt(each));
        }
        // The article number becomes ET- plus the name, e.g. ET-Winkel, which appears in the
        // expected line.
        return new Blecheinsatz(new Produktionskoordinate(Testproduktion.nummer, positionen),
            new Einzelteil(new Artikelnummer("ET-" + benennung), benennung, Artikelrevision.erste, ""), anzahl, breite, länge,
            new Masse(gramm));
    }

    private static void assertSeite(String seite, String... zeilen) {
        for (String each : zeilen) {
            assertTrue(seite.contains(each), each + " in:\n" + seite);
        }
    }

    private Path speichere(Report bericht, String name) {
        Path datei = verzeichnis.resolve(name);
        Dokumenterstellung.speichereIn(bericht, new LocalVirtualFile(datei), new PDFDokumenterstellung());
        return datei;
    }

    private static List<String> seitenVon(Path pdf) throws IOException {
        List<String> result = new ArrayList<>();
        try (PDDocument dokument = PDDocument.load(pdf.toFile())) {
            PDFTextStripper text = new PDFTextStripper();
            // Pages in the text stripper are counted from 1; carriage returns are removed so the
            // \n checks hold on any platform.
            for (int seite = 1; seite <= dokument.getNumberOfPages(); seite++) {
                text.setStartPage(seite);
                text.setEndPage(seite);
                result.add(text.getText(dokument).replace("\r", ""));
            }
        }
        return result;
    }

    private static String qrCodeAufSeite(Path pdf, int seite) throws Exception {
        try (PDDocument dokument = PDDocument.load(pdf.toFile())) {
            // renderImageWithDPI counts pages from 0, so index i matches list entry i of
            // seitenVon; decoding throws if no QR code is found on the rendered page.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
                new PDFRenderer(dokument).renderImageWithDPI(seite, 150))))).getText();
        }
    }
}
