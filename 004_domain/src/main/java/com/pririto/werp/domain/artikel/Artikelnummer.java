/*
 * Value type for an article number text; two instances are equal when their texts are equal. keine
 * holds the empty text.
 */
package com.pririto.werp.domain.artikel;

import com.pririto.base.text.transformation.PrefixTrim;
import com.pririto.werp.domain.angebot.Angebotsdaten;

public record Artikelnummer(String nummer) {
	public final static Artikelnummer keine = new Artikelnummer("");

	public String alsText() {
		return nummer();
	}

	public boolean mussNochKonstruiertWerden() {
		return nummer().contains("-NV-");
	}

	@Override
	public final String toString() {
		return alsText();
	}

	/**
	 * Applies PrefixTrim for "B-" and then for "EB-" to the number text, then prepends the order
	 * number and a hyphen to form a new number.
	 */
	public Artikelnummer spezifischFür(Angebotsdaten.Auftragnummer auftrag) {
		String result = alsText();
		result = new PrefixTrim("B-").transform(result);
		result = new PrefixTrim("EB-").transform(result);
		result = auftrag.alsText() + "-" + result;
		return new Artikelnummer(result);
	}
}
