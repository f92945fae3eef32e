/*
 * Treatment plus surface; treatment "Eloxal" with surface ("20", "schwarz") reads "Eloxal: 20:
 * schwarz".
 */
package com.pririto.werp.domain.oberflue4che;

public record Oberflue4chenspezifikation(Oberflue4chenbehandlung behandlung, Oberflue4che farbe) {

    public String bezeichnung() {
        return behandlung.bezeichnung() + ": " + farbe.beschreibung();
    }

    @Override
    public final String toString() {
        return bezeichnung();
    }

}
