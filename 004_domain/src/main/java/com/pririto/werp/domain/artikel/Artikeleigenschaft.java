/*
 * Fixed set of property kinds; bezeichnung turns the constant name into the property-map key via
 * Capitalize.initialCharacterOf.
 */
package com.pririto.werp.domain.artikel;

import com.pririto.base.text.Capitalize;

public enum Artikeleigenschaft {
    Abmessung,
    Norm,
    Material,
    Masse,
    Oberflächenbehandlung,
    Oberfläche;

    public String bezeichnung() {
        return Capitalize.initialCharacterOf(name());
    }
}
