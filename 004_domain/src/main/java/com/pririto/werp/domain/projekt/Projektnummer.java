/*
 * Project number as plain text. keine uses empty text, and alsProduktionsnummer copies the same
 * text into a Produktionsnummer.
 */
package com.pririto.werp.domain.projekt;

import com.pririto.werp.domain.produktion.Produktionsnummer;

public record Projektnummer(String nummer) {

    public static final Projektnummer keine = new Projektnummer("");

    public String alsText() {
        return nummer();
    }

    @Override
    public final String toString() {
        return alsText();
    }

    public Produktionsnummer alsProduktionsnummer() {
        return new Produktionsnummer(nummer);
    }
}
