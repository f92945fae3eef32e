package com.pririto.werp.produktion.engine.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.Arbeitsauftrue4geErstellen;
import com.pririto.werp.produktion.engine.eingrenzung.Arbeitsauftragsuchtexteingrenzung;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * QR-Codes für Arbeitsaufträge, die wie bei der Freigabe einer Produktion erstellt werden.
 */
class QRCodeFufcrTest {

    private static final Produktionsnummer produktion = new Produktionsnummer("2024-017");

    /** Rahmen (Schweißen) mit zwei Winkeln (Lasern, Kanten) ergibt drei Aufträge. */
    private static List<Arbeitsauftrag> aufträge() {
        final List<Arbeitsschritt> schritte = List.of(
            new Arbeitsschritt("MF1", "Lasern", List.of(), false, "", Optional.empty()),
            new Arbeitsschritt("MF2", "Kanten", List.of(), false, "", Optional.empty()),
            new Arbeitsschritt("MF5", "Schweißen", List.of(), false, "", Optional.empty()));
        final List<Erfufcllungsweg> wege = List.of(
            new Erfufcllungsweg("blech", "", "blech", "Blechteil", List.of(
                Erfufcllungsschritt.ohneVoraussetzungenFür("MF1"), Erfufcllungsschritt.ohneVoraussetzungenFür("MF2"))),
            new Erfufcllungsweg("rahmen", "", "rahmen", "Rahmen", List.of(Erfufcllungsschritt.ohneVoraussetzungenFür("MF5"))));
        final Baugruppe rahmen = new Baugruppe(new Artikelnummer("BG-1"), "Rahmen", Artikelrevision.erste, "rahmen");
        rahmen.fügeInStücklisteEin(10, 2, new Einzelteil(new Artikelnummer("EB-5"), "Winkel", Artikelrevision.erste, "blech"));

        // Die Artikelverwaltung wird beim Erstellen der Aufträge nicht befragt.
        final List<Arbeitsauftrag> result = new ArrayList<>();
        new Arbeitsauftrue4geErstellen(null, () -> wege, () -> schritte)
            .für(produktion, Produktionsliste.für(rahmen, () -> produktion))
            .forEach(result::add);
        assertEquals(3, result.size());
        return result;
    }

    private static String gelesen(final QRCodeFufcr.QRCode code) throws IOException, NotFoundException {
        final BufferedImage bild = code.inGröße(200);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(bild))))
            .getText();
    }

    @Test
    void codeEinesAuftragsGrenztDashboardAufDiesenAuftragEin() throws Exception {
        final List<Arbeitsauftrag> aufträge = aufträge();
        final Arbeitsauftrag gesucht = aufträge.get(1);

        final String text = gelesen(QRCodeFufcr.auftrag(gesucht));
        assertEquals("AU-2024-017-2", text);

        // Wie Arbeitsauftragseingrenzunganzeige.grenzeEin: kleingeschriebener Suchtext, alle Suchumfänge aktiv.
        final Arbeitsauftragsuchtexteingrenzung suche = new Arbeitsauftragsuchtexteingrenzung();
        final List<Arbeitsauftragdaten> angezeigt = new ArrayList<>();
        aufträge.forEach(a -> angezeigt.add(new Arbeitsauftragdaten(a, null, null, null)));
        final List<Arbeitsauftrag> gefunden = new ArrayList<>();
        suche.grenzeEin(angezeigt, text.toLowerCase(), suche.verfügbareEingrenzungen())
            .forEach(d -> gefunden.add(d.auftrag()));
        assertEquals(List.of(gesucht), gefunden);
    }

    @Test
    void laufzettelcodeNenntErstenAuftrag() throws Exception {
        final List<Arbeitsauftrag> aufträge = aufträge();
        assertEquals(aufträge.get(0).identifikation().alsText(), gelesen(QRCodeFufcr.aufträge(aufträge)));
        assertThrows(IOException.class, () -> QRCodeFufcr.aufträge(List.of()));
    }
}
