/*
 * Pairs an article number with a revision and gives the repository key text, a display text and
 * the neighbouring revisions.
 */
package com.pririto.werp.domain.artikel;

import java.util.Optional;

public record Artikelreferenz(Artikelnummer artikelnummer, Artikelrevision revision) {
	public final static Artikelreferenz undefiniert = new Artikelreferenz(Artikelnummer.keine, Artikelrevision.erste);

	public String revisionierteArtikelnummer() {
		// Repository key format is number, underscore, revision, so number "4711" at revision 2
		// gives "4711_2".
		return artikelnummer().alsText() + "_" + revision().alsText();
	}

	public String artikelnummerMitRevisionAlsAnzeigetext() {
		// Revision 0 shows the bare number, and revision 2 gives "4711 Rev. 2".
		String revisionstext = revision().istRevisioniert() ? " Rev. " + revision().alsText() : "";
		return artikelnummer().alsText() + revisionstext;
	}

	public static Artikelreferenz ersteFür(Artikelnummer artikel) {
		return new Artikelreferenz(artikel, Artikelrevision.erste);
	}

	public Optional<Artikelreferenz> vorhergehendeRevision() {
		return revision.vorhergehende().map(ar -> new Artikelreferenz(artikelnummer, ar));
	}

	public Artikelreferenz nachfolgendeRevision() {
		return new Artikelreferenz(artikelnummer, revision.nächste());
	}

}
