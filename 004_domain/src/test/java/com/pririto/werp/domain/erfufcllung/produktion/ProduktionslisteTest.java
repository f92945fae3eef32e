/*
 * Builds a small project bill of materials and checks how Produktionsliste.für flattens it into
 * entries. Each entry has a dotted coordinate and a total that multiplies the quantities along its
 * path, and entries with no article behind them are dropped. The two tests check the two walk
 * orders: parent before children, and children before parent.
 */
package com.pririto.werp.domain.erfufcllung.produktion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.projekt.Projektstufccklisteneintrag;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Produktionsliste aus der Stückliste eines Projekts, wie sie die Prozesse der Produktion erstellen.
 */
class ProduktionslisteTest {

    /**
     * Projekt P-100: 2x Gestell (3x Halter (4x Schraube, 9x nicht auflösbar)), 5x Blech.
     */
    private static Produktionsliste beispielliste() {
        // Halter: position 1 is four screws, position 2 nine pieces of a reference "FEHLT" that
        // names no article.
        Baugruppe halter = new Baugruppe(new Artikelnummer("BG-2"), "Halter", Artikelrevision.erste, Baugruppe.standardErfüllungsweg);
        halter.fügeInStücklisteEin(1, 4, new Einzelteil(new Artikelnummer("ET-1"), "Schraube", Artikelrevision.erste, ""));
        halter.fügeInStücklisteEin(2, 9, Artikelreferenz.ersteFür(new Artikelnummer("FEHLT")));
        Baugruppe gestell = new Baugruppe(new Artikelnummer("BG-1"), "Gestell", Artikelrevision.erste, Baugruppe.standardErfüllungsweg);
        // Gestell holds three Halter at its position 1.
        gestell.fügeInStücklisteEin(1, 3, halter);
        Einzelteil blech = new Einzelteil(new Artikelnummer("ET-2"), "Blech", Artikelrevision.erste, "");

        // Project positions: 1 is two Gestell, 2 is five Blech.
        Projekt projekt = new Projekt(new Projektnummer("P-100"), "Kunde", "Anlage", List.of(),
            List.of(new Projektstufccklisteneintrag(1, 2, gestell), new Projektstufccklisteneintrag(2, 5, blech)));
        return Produktionsliste.für(projekt);
    }

    private static String zeile(Produktionslisteneintrag eintrag) {
        // One line per entry: project number, coordinate, article name and total quantity.
        return eintrag.produktion().alsText() + " " + eintrag.koordinate().alsText() + " "
            + eintrag.artikel().bezeichnung() + " " + eintrag.gesamtanzahl();
    }

    @Test
    void stücklisteWirdAlsBaumMitMultipliziertenAnzahlenAufgelöst() {
        List<String> zeilen = new ArrayList<>();
        // Totals traced: Gestell 2; Halter 2×3 = 6; Schraube 6×4 = 24; Blech 5. The FEHLT
        // reference would be 6×9 = 54 but does not appear.
        beispielliste().eachHierarchically(e -> zeilen.add(zeile(e)));

        // The unresolvable entry at 1.1.2 is left out.
        assertEquals(List.of(
            "P-100 1 Gestell 2",
            "P-100 1.1 Halter 6",
            "P-100 1.1.1 Schraube 24",
            "P-100 2 Blech 5"), zeilen);
    }

    @Test
    void tiefensucheLiefertUntereinträgeVorIhremEintrag() {
        List<String> zeilen = new ArrayList<>();
        beispielliste().eachDepthFirst(e -> zeilen.add(e.koordinate().alsText()));

        // Depth-first yields each entry after its sub-entries, so 1.1.1 comes before 1.1, which
        // comes before 1.
        assertEquals(List.of("1.1.1", "1.1", "1", "2"), zeilen);
    }
}
