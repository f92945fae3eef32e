package com.pririto.werp.domain.erfufcllung.auftrag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class ArbeitsauftragIdentifikationTest {

    @Test
    void textformWirdWiederEingelesen() {
        ArbeitsauftragIdentifikation identifikation = new ArbeitsauftragIdentifikation(new Produktionsnummer("P-100"), 7);

        assertEquals("AU-P-100-7", identifikation.alsText());
        assertEquals(Optional.of(identifikation), ArbeitsauftragIdentifikation.aus(identifikation.alsText()));
    }

    @Test
    void fremdeOderUnvollständigeTexteWerdenAbgewiesen() {
        assertTrue(ArbeitsauftragIdentifikation.aus("XY-P-7").isEmpty());
        assertTrue(ArbeitsauftragIdentifikation.aus("AU-7").isEmpty());
        assertThrows(NumberFormatException.class, () -> ArbeitsauftragIdentifikation.aus("AU-P-100-x"));
    }
}
