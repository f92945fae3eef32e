package com.pririto.werp.domain.erfufcllung.auftrag;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Texte, die keine Auftragsidentifikation ergeben. Das Wiedereinlesen der Textform prüft die Fertigstellung nach
 * einem Neustart (010, ArbeitsauftragEditierenAktionTest).
 */
class ArbeitsauftragIdentifikationTest {

    @Test
    void fremdeOderUnvollständigeTexteWerdenAbgewiesen() {
        assertTrue(ArbeitsauftragIdentifikation.aus("XY-P-7").isEmpty());
        assertTrue(ArbeitsauftragIdentifikation.aus("AU-7").isEmpty());
        assertThrows(NumberFormatException.class, () -> ArbeitsauftragIdentifikation.aus("AU-P-100-x"));
    }
}
