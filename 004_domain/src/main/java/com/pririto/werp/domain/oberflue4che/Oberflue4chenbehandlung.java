/*
 * Surface treatment identified solely by its label, which doubles as kennung.
 */
package com.pririto.werp.domain.oberflue4che;

public record Oberflue4chenbehandlung(String bezeichnung) {

    public String kennung() {
        return bezeichnung;
    }

}
