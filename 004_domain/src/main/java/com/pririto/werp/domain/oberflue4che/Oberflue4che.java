/*
 * Holds a surface key and its label; beschreibung prefixes the key unless the label already starts
 * with it.
 */
package com.pririto.werp.domain.oberflue4che;

public record Oberflue4che(String kennung, String bezeichnung) {

    public String beschreibung() {
        if (bezeichnung.startsWith(kennung)) {
            return bezeichnung;
        }
        return kennung + ": " + bezeichnung;
    }
}
