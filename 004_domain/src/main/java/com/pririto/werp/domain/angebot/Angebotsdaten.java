/*
 * Gathers the data read for an offer, namely order number, offer number, version, customer,
 * project description, extra texts and positions, each wrapped in a small interface that exposes
 * its value. Default methods derive further values: the version as text, a domain Artikelnummer
 * from an offer article number, and whether a position number is a main position.
 */
package com.pririto.werp.domain.angebot;

import com.pririto.werp.domain.artikel.Artikelnummer;

/**
 * Schnittstelle zum Zusammenfassen ausgelesener Daten für Angebote.
 *
 */
public interface Angebotsdaten {

	Auftragnummer auftrag();

	Angebotsnummer nummer();

	Angebotsversion version();

	Angebotskunde kunde();

	Projektbeschreibung beschreibung();

	Iterable<String> weitereAngaben();

	Iterable<Angebotsposition> positionen();

	public static interface Auftragnummer {
		String alsText();
	}

	public static interface Angebotsnummer {
		String alsText();
	}

	public static interface Angebotsversion {
		int alsInteger();

		default String alsText() {
			return String.valueOf(alsInteger());
		}
	}

	public static interface Angebotskunde {
		String alsText();
	}

	public static interface Projektbeschreibung {
		String alsText();
	}

	public static interface Angebotsposition {

		Angebotspositionsnummer position();

		boolean anpassung();

		int anzahl();

		Angebotsartikelnummer artikelnummer();

		String beschreibung();

		String kundennummer();
	}

	public static interface Angebotsartikelnummer {
		String alsText();

		default Artikelnummer alsArtikelnummer() {
			// Wraps the text unchanged into a new Artikelnummer.
			return new Artikelnummer(alsText());
		}
	}

	public static interface Angebotspositionsnummer {
		String alsText();

		default boolean istHauptposition() {
			// Only a non-blank number without a dot counts as a main position; for example "3" is
			// one, while "3.1" and "" are not.
			return !alsText().isBlank() && !alsText().contains(".");
		}
	}

}
