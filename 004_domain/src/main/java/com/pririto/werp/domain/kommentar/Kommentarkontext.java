package com.pririto.werp.domain.kommentar;

/**
 * Kontexte, die Kommentare bekommen können
 */
public record Kommentarkontext(String repräsentation)
{
}
