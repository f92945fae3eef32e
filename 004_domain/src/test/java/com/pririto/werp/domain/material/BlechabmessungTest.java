/*
 * Reads the "Abmessung" property of a part and parses it as sheet dimensions in the form thickness
 * x width x length. The tests cover a valid value and two malformed ones.
 */
package com.pririto.werp.domain.material;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Einzelteil;

import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * Blechabmessung aus der Artikeleigenschaft "Abmessung", wie sie der Blechbericht liest.
 */
class BlechabmessungTest {

    private static Optional<Blechabmessung> blechAus(String abmessung) {
        Einzelteil artikel = new Einzelteil(new Artikelnummer("ET-1"), "Blech", Artikelrevision.erste, "")
            .mitEigenschaft(Artikeleigenschaft.Abmessung, abmessung);
        // Empty when the part has no dimension or fürBlech rejects the text.
        return artikel.abmessung().flatMap(Abmessung::fürBlech);
    }

    @Test
    void dickeBreiteUndLängeWerdenGelesen() {
        Blechabmessung blech = blechAus("1,5 x 1000 x 2000").orElseThrow();

        // The thickness stays text with its decimal comma, while width and length are read as
        // whole numbers.
        assertEquals(new Blechabmessung.Blechdicke("1,5"), blech.dicke());
        assertEquals(1000, blech.breite());
        assertEquals(2000, blech.länge());
    }

    @Test
    void fehlerhafteAbmessungenWerdenAbgewiesen() {
        assertTrue(blechAus("1,5 x 1000").isEmpty());
        // One text has only two parts, and the other has a non-integer width "1000,5"; both give
        // empty.
        assertTrue(blechAus("1,5 x 1000,5 x 2000").isEmpty());
    }
}
