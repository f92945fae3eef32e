/*
 * Wraps a production number's text; alsText returns it unchanged.
 */
package com.pririto.werp.domain.produktion;

public record Produktionsnummer(String text) {

    public String alsText() {
        return text;
    }
}
