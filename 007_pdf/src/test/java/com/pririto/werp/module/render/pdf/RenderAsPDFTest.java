/*
 * Each test builds a Report from sections, lines, a table and an image and passes it to gerendert.
 * gerendert compares the page count returned by the renderer with the pages PDFBox finds in the
 * bytes, then hands the bytes back. The tests then search the extracted text and page resources.
 * The text checks are substring searches on PDFTextStripper output, so they test content and page
 * placement, not exact positions.
 */
package com.pririto.werp.module.render.pdf;

import com.pririto.werp.domain.publishing.Headline;
import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.domain.publishing.ReportImage;
import com.pririto.werp.domain.publishing.ReportLine;
import com.pririto.werp.domain.publishing.ReportSection;
import com.pririto.werp.domain.publishing.ReportTable;
import com.pririto.werp.domain.publishing.SectionClosure;
import com.pririto.werp.domain.publishing.detail.Seitengruf6udfe;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Rendert Berichte mit {@link RenderAsPDF} und liest das Ergebnis mit PDFBox wieder ein.
 */
class RenderAsPDFTest {

    @Test
    void überschriftZeilenTabelleUndBild() throws IOException {
        Report report = new Report(Seitengruf6udfe.DIN_A4, Optional.empty(), Optional.empty());
        // Page numbers and date enable the footer texts "Seite 1 von 1" and "Stand dd.MM.yyyy"
        // expected below.
        report.mitSeitenzahlen();
        report.mitDatum();
        ReportSection kopf = new ReportSection(SectionClosure.boldLine);
        kopf.add(Headline.forReport("Blechbericht für Förderband"));
        kopf.add(ReportLine.forParts("Material:", "Stahl"));
        kopf.add(ReportLine.forParts("Blechdicke:", "2 mm"));
        report.add(kopf);
        ReportSection inhalt = new ReportSection(SectionClosure.none);
        ReportTable tabelle = new ReportTable("Position", "Anzahl", "Artikel");
        tabelle.add(zeile("1", "4", "ET-300: Winkel"));
        tabelle.add(zeile("2", "8", "BG-200: Halter"));
        inhalt.add(tabelle);
        // A 40 by 20 solid red image with factor 5; the test checks only that it appears as one
        // image object.
        inhalt.add(ReportImage.givenAs(bild(), 5f));
        report.add(inhalt);

        byte[] pdf = gerendert(report, 1);

        try (PDDocument dokument = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(dokument);
            for (String erwartet : new String[] {"Blechbericht für Förderband", "Material:", "Stahl", "Blechdicke:",
                    "Position", "Anzahl", "Artikel", "ET-300: Winkel", "BG-200: Halter", "Seite 1 von 1",
                    "Stand " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}) {
                assertTrue(text.contains(erwartet), erwartet + " fehlt in:\n" + text);
            }
            long bilder = 0;
            // Counts only image XObjects among the first page's resources; other XObject kinds are
            // not counted, and exactly one image is expected.
            for (var name : dokument.getPage(0).getResources().getXObjectNames()) {
                if (dokument.getPage(0).getResources().getXObject(name) instanceof PDImageXObject) {
                    bilder++;
                }
            }
            assertEquals(1, bilder);
        }
    }

    /**
     * 60 Zeilen passen nicht auf eine A4-Seite (dort stehen 42).
     */
    @Test
    void langerBerichtBrichtAufZweiSeitenUm() throws IOException {
        Report report = new Report(Seitengruf6udfe.DIN_A4, Optional.empty(), Optional.empty());
        report.mitSeitenzahlen();
        ReportSection zeilen = new ReportSection(SectionClosure.none);
        for (int i = 1; i <= 60; i++) {
            zeilen.add(ReportLine.forParts("Zeile " + i));
        }
        report.add(zeilen);

        byte[] pdf = gerendert(report, 2);

        try (PDDocument dokument = PDDocument.load(pdf)) {
            String ersteSeite = textAuf(dokument, 1);
            String zweiteSeite = textAuf(dokument, 2);
            // The trailing newline keeps "Zeile 10" to "Zeile 19" from matching "Zeile 1"; it
            // works because textAuf sets "\n" as line separator.
            assertTrue(ersteSeite.contains("Zeile 1\n") && ersteSeite.contains("Seite 1 von 2"), ersteSeite);
            assertFalse(ersteSeite.contains("Zeile 60"), ersteSeite);
            assertTrue(zweiteSeite.contains("Zeile 60") && zweiteSeite.contains("Seite 2 von 2"), zweiteSeite);
        }
    }

    /** Rendert den Bericht und prüft die gemeldete gegen die tatsächliche Seitenzahl. */
    private static byte[] gerendert(Report report, int seiten) throws IOException {
        ByteArrayOutputStream ziel = new ByteArrayOutputStream();
        // The renderer writes into ziel and reports the page count it produced.
        int gemeldet = RenderAsPDF.to(ziel).given(report).asInteger();
        // Loading the bytes also checks that they form a readable PDF; otherwise load throws
        // IOException.
        try (PDDocument dokument = PDDocument.load(ziel.toByteArray())) {
            assertEquals(seiten, gemeldet, "gemeldete Seitenzahl");
            assertEquals(seiten, dokument.getNumberOfPages(), "Seiten im Dokument");
        }
        return ziel.toByteArray();
    }

    private static String textAuf(PDDocument dokument, int seite) throws IOException {
        PDFTextStripper leser = new PDFTextStripper();
        // A fixed separator instead of the platform default keeps the newline-based checks the
        // same on every system.
        leser.setLineSeparator("\n");
        // Page numbers are 1-based; start and end are equal, so only that one page is extracted.
        leser.setStartPage(seite);
        leser.setEndPage(seite);
        return leser.getText(dokument);
    }

    private static ReportTable.Row zeile(String... zellen) {
        // Cells are added in column order, matching the headers Position, Anzahl, Artikel.
        ReportTable.Row result = new ReportTable.Row();
        for (String each : zellen) {
            result.add(each);
        }
        return result;
    }

    private static BufferedImage bild() {
        // Filled completely in one colour so that every pixel of the image is set.
        BufferedImage result = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D grafik = result.createGraphics();
        grafik.setColor(Color.RED);
        grafik.fillRect(0, 0, 40, 20);
        grafik.dispose();
        return result;
    }
}
