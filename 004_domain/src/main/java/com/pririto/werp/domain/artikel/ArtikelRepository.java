/*
 * Lookup of articles by revisioned number text, with default methods built on that lookup.
 * aktuelleRevisionFür finds the latest stored revision, and alleReferenzenAuflösen checks every
 * stored article's parts list against this repository.
 */
package com.pririto.werp.domain.artikel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ArtikelRepository {
	Optional<Artikel<?>> fürRevisionierteArtikelnummer(String revisionierteArtikelnummer);

	Optional<Artikel<?>> anIndex(int index);

	int anzahl();

	Iterable<Artikel<?>> alle();

	default Optional<Artikel<?>> aktuelleRevisionFür(Artikelnummer artikel) {
		Artikelreferenz aktuelleReferenz = new Artikelreferenz(artikel, Artikelrevision.erste);
		Optional<Artikel<?>> stand = fürReferenz(aktuelleReferenz);
		// Probes revisions 1 to 10 after revision 0 and keeps the last one found, skipping gaps.
		// With revisions 0 and 3 stored, it returns 3; revisions above 10 are never found.
		while (aktuelleReferenz.revision().alsInteger() < 10) {
			Artikelreferenz nachfolger = aktuelleReferenz.nachfolgendeRevision();
			Optional<Artikel<?>> nächster = fürReferenz(nachfolger);
			aktuelleReferenz = nachfolger;
			if (nächster.isEmpty()) {
				continue;
			}
			stand = nächster;
		}
		return stand;
	}

	default Optional<Artikel<?>> fürReferenz(Artikelreferenz referenz) {
		return fürRevisionierteArtikelnummer(referenz.revisionierteArtikelnummer());
	}

	default Iterable<Artikelreferenz> alleReferenzenAuflösen() {
		List<Artikelreferenz> gescheitert = new ArrayList<>();
		for (Artikel<?> each : alle()) {
			// Failures from all articles are concatenated, so a reference missing in several parts
			// lists appears several times.
			Iterable<Artikelreferenz> nichtAufgelöst = each.stücklistenreferenzenAuflösenMit(this::fürReferenz);
			nichtAufgelöst.forEach(gescheitert::add);
		}
		return gescheitert;
	}

}
