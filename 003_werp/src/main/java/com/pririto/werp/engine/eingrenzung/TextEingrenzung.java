/*
 * Filters entities by text, built either from a full predicate or from a getter that supplies the
 * text to search.
 */
package com.pririto.werp.engine.eingrenzung;

import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * Standardmodul für textuelle Prüfungen ({@code <ENTITY>} wird gegen die
 * Textprüfung validiert).
 */
public class TextEingrenzung<ENTITY> implements Eingrenzung<ENTITY, String> {

	private final String titel;
	private final BiPredicate<ENTITY, String> bedingung;

	public TextEingrenzung(String titel, Function<ENTITY, String> extraktion) {
		// Only the extracted text is lowercased, so with "Rechnung" the search "rech" passes but
		// "Rech" does not. An empty search text always passes; a null text on either side throws a
		// NullPointerException.
		this(titel, (a, t) -> extraktion.apply(a).toLowerCase().contains(t));
	}

	public TextEingrenzung(String titel, BiPredicate<ENTITY, String> bedingung) {
		this.titel = titel;
		this.bedingung = bedingung;
	}

	@Override
	public String bezeichnung() {
		return titel;
	}

	@Override
	public boolean durchlassen(ENTITY auftrag, String text) {
		return bedingung.test(auftrag, text);
	}
}
