package com.pririto.werp.produktion.process.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Laufzettel;
import com.pririto.werp.domain.erfufcllung.zusammenfassung.Vorzugslaufzettel;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.module.render.pdf.PDFDokumenterstellung;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;
import com.pririto.werp.produktion.Testproduktion;
import com.pririto.werp.produktion.engine.LaufzettelErstellen;
import com.pririto.werp.produktion.output.LaufzettelAlsPDF;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Freigabe eines kleinen Projekts, wie {@link ProjektproduktionFreigeben} sie nach den Dialogen ausführt:
 * gespeicherte Arbeitsaufträge mit ihren Vorgängern, alle unfertig, und je Laufzettel eine PDF-Datei.
 */
class ProjektproduktionFreigebenTest {

    @TempDir
    Path verzeichnis;

    @Test
    void freigabeErstelltAufträgeMitVorgängernUndLaufzettel() throws IOException {
        Testproduktion produktion = Testproduktion.angelegtIn(verzeichnis);
        Iterable<Arbeitsauftrag> aufträge = produktion.freigeben().aufträge();

        // Frisch eingelesen: die Blechteile zuerst, Pulverbeschichten nur für ET-1, zuletzt die Werksmontage.
        Testproduktion neu = new Testproduktion(verzeichnis);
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
        gespeichert.forEach(a -> assertFalse(neu.arbeitsaufträge.bearbeitung().istFertiggestellt(a.identifikation())));

        // Laufzettel und ihre PDF-Dateien wie in der Freigabe.
        Testproduktion.logoBereitstellen();
        List<Laufzettel> laufzettel = new ArrayList<>();
        CollectionUtil.addAll(laufzettel, new LaufzettelErstellen(produktion.arbeitsaufträge).für(Testproduktion.nummer, aufträge));
        CollectionUtil.addAll(laufzettel, Vorzugslaufzettel.erstellenFür(Testproduktion.nummer, aufträge));
        String einzeln = verzeichnis.resolve("dokumente/laufzettel/pdf/einzeln").toString();
        for (Laufzettel each : laufzettel) {
            Dokumenterstellung.speichere(new LaufzettelAlsPDF().für(Testproduktion.nummer, "Konsole", List.of(each)),
                einzeln, Dateiname.gültigFür(each.identifier()) + ".pdf", new PDFDokumenterstellung());
        }

        assertEquals(List.of("LF-P-1-1", "LF-P-1-2", "LF-P-1-3", "Vorzug-P-1-5"),
            laufzettel.stream().map(Laufzettel::identifier).collect(Collectors.toList()));
        assertAufträgeIn(verzeichnis.resolve(einzeln).resolve("LF-P-1-1.pdf"), "AU-P-1-1", "AU-P-1-2", "AU-P-1-3");
        assertAufträgeIn(verzeichnis.resolve(einzeln).resolve("LF-P-1-2.pdf"), "AU-P-1-4", "AU-P-1-5");
        String join = assertAufträgeIn(verzeichnis.resolve(einzeln).resolve("LF-P-1-3.pdf"), "AU-P-1-6");
        assertTrue(join.contains("Benötigt:\n- LF-P-1-1\n- LF-P-1-2"), join);
        assertAufträgeIn(verzeichnis.resolve(einzeln).resolve("Vorzug-P-1-5.pdf"), "AU-P-1-1", "AU-P-1-4");
    }

    private static String zeile(Arbeitsauftrag auftrag) {
        return auftrag.identifikation().alsText() + " " + auftrag.tätigkeit().nummerMitTätigkeit() + " "
            + auftrag.anzahl() + "x " + auftrag.fürArtikel().spezifikation().artikelnummer().alsText() + " <- "
            + IterableUtil.asStream(auftrag.vorarbeiten()).map(ArbeitsauftragIdentifikation::alsText).collect(Collectors.toList());
    }

    /**
     * Eine Seite, die genau die genannten Aufträge in dieser Reihenfolge abhakt; gibt den Text zurück.
     */
    private static String assertAufträgeIn(Path pdf, String... aufträge) throws IOException {
        try (PDDocument dokument = PDDocument.load(pdf.toFile())) {
            String text = new PDFTextStripper().getText(dokument).replace("\r", "");
            assertEquals(1, dokument.getNumberOfPages(), pdf.toString());
            List<String> abgehakt = text.lines().filter(z -> z.startsWith("[")).map(z -> z.replaceAll("^\\[\\s*\\]\\s*| für .*$", ""))
                .collect(Collectors.toList());
            assertEquals(List.of(aufträge), abgehakt, text);
            return text;
        }
    }
}
