/*
 * Checks that the QR code for a list of work orders encodes the identification of the first order
 * only, and that an empty list is refused. Two orders of one production are built on the same
 * part, step and coordinate. The drawn image is then decoded with the ZXing MultiFormatReader to
 * compare its text.
 */
package com.pririto.werp.produktion.engine.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * Der QR-Code eines Laufzettels. Den Code eines einzelnen Auftrags liest HauptbereichTest über die Kamera und
 * AusgabenAlsPDFTest (010) aus dem PDF.
 */
class QRCodeFufcrTest {

    @Test
    void laufzettelcodeNenntErstenAuftrag() throws Exception {
        final Produktionsnummer produktion = new Produktionsnummer("2024-017");
        final Produktionskoordinate koordinate = new Produktionskoordinate(produktion, List.of(1));
        final Produktionsartikel winkel = new Produktionsartikel(koordinate,
            new Einzelteil(new Artikelnummer("EB-5"), "Winkel", Artikelrevision.erste, "blech"));
        final Arbeitsschritt lasern = new Arbeitsschritt("MF1", "Lasern", List.of(), false, "", Optional.empty());
        final List<Arbeitsauftrag> aufträge = List.of(
            new Arbeitsauftrag(new ArbeitsauftragIdentifikation(produktion, 1), winkel, koordinate, 2, lasern, ""),
            new Arbeitsauftrag(new ArbeitsauftragIdentifikation(produktion, 2), winkel, koordinate, 2, lasern, ""));

        // 200 pixels includes the quiet zone. HybridBinarizer turns the black-and-white image into
        // the binary bitmap that the reader decodes.
        final BinaryBitmap bild = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
            QRCodeFufcr.aufträge(aufträge).inGröße(200))));
        // Order 1 is first in the list, so the text is AU-, the production number and index 1;
        // order 2 does not appear in it.
        assertEquals("AU-2024-017-1", new MultiFormatReader().decode(bild).getText());
        // An empty Iterable has no first order, so aufträge throws an IOException instead of
        // drawing a code.
        assertThrows(IOException.class, () -> QRCodeFufcr.aufträge(List.of()));
    }
}
