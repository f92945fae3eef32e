package com.pririto.werp.domain.erfufcllung.produktion;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.erfufcllung.schritt.AngewendeterErfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Eine Instanz bedeutet: Das ist ein Artikel, der im Projekt mindestens einmal als Position auftaucht.
 * 
 */
public class Produktionsartikel extends LoggedObject implements Stufccklistenbehaftet {
	public static final String bezeichnung = "Produktionsartikel";

	private final Produktionskoordinate koordinate;
	private final Artikel<?> vorlage;
	private final Map<String, String> eigenschaften;

	public Produktionsartikel(Produktionskoordinate koordinate, Artikel<?> vorlage) {
		this.koordinate = koordinate;
		this.vorlage = vorlage;
		this.eigenschaften = new HashMap<>();
	}

	/**
	 * Builds the applied steps recursively. First come the sub-paths of every bill-of-material
	 * entry, then the steps of this article's own fulfilment path. Returns empty when the template
	 * names no fulfilment path.
	 */
	public Iterable<AngewendeterErfufcllungsschritt> erfüllungswegAus(Produktionslisteneintrag passendeProduktion, ArtikelRepository alleArtikel, ErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte) {
		// Sub-entries are keyed by position; a later entry with the same position overwrites an
		// earlier one.
		Map<Integer, Produktionslisteneintrag> position2Eintrag = new HashMap<>();
		passendeProduktion.untergeordnet().forEach(ple -> position2Eintrag.put(ple.position(), ple));

		// Wir haben zwei Teile des Weges:
		// 1) Stückliste bearbeiten. Darin liegt schon einmal ein Verweis auf einen Erfüllungsweg. 
		//  => Das erzeugt den ersten Teil des Arbeitsweges, der landet in stücklisteZuerst
		// 2) Der typische Arbeitsprozess ergibt sich aus dem Erfüllungsweg, der aber starke Ähnlichkeit mit der Stückliste hat, inklusive Indirektionen.

		Optional<Erfufcllungsweg> maybeErfüllungsweg = erfüllungswege.fürIdentifierOderLangschlüssel(vorlage.erfüllungsweg());
		if (maybeErfüllungsweg.isEmpty()) {
			// Ohne Erfüllungsweg kein Weg ... *fg*
			return Collections.emptyList();
		}
		Erfufcllungsweg weg = maybeErfüllungsweg.get();

		List<AngewendeterErfufcllungsschritt> result = new ArrayList<>();

		// Erster Teil des Gesamtprozesses ist: Stückliste bearbeiten
		AngewendeterErfufcllungsschritt stücklisteZuerst = new AngewendeterErfufcllungsschritt(
				passendeProduktion.koordinate(), passendeProduktion.gesamtanzahl(), this, Arbeitsschritt.ausStückliste, false,
				"Stückliste zuerst bearbeiten");

		vorlage.stücklisteneinträge().forEach(se -> {
			// TODO: das kann schief gehen, wenn die Stückliste nicht mehr zur Artikelrevision passt...
			Optional<Produktionslisteneintrag> maybeProduktion = Optional.ofNullable(position2Eintrag.get(se.position()));
			// Bill-of-material entries without a production entry at the same position are logged
			// and skipped, so they contribute no steps.
			if (maybeProduktion.isEmpty()) {
				getLogger().error("Kann den Stücklisteneintrag " + se.artikelreferenz().revisionierteArtikelnummer() + " nicht einem Produktionslisteneintrag zuordnen.");
				return;
			}
			// Wir führen den Produktionslisteneintrag durch die Artikelvorlage auf, um zu sehen, ob er weitere Untergeordnete hat...
			Produktionslisteneintrag produktion = maybeProduktion.get();
			// The recursion descends through the production entry's children, so its depth follows
			// the depth of the production list.
			Iterable<AngewendeterErfufcllungsschritt> unterweg = produktion.artikel().erfüllungswegAus(produktion, alleArtikel, erfüllungswege, arbeitsschritte);
			unterweg.forEach(result::add);
			// Only the last step of each sub-path becomes a prerequisite of the bill-of-material
			// step.
			IterableUtil.maybeLastOf(unterweg).ifPresent(ae -> stücklisteZuerst.hatVoraussetzung(ae));
		});

		// Alle bisher gesehenen Erfüllungsschritte nach ihrem Identifier:
		Map<String, Erfufcllungsschritt> bekannteSchritte = new HashMap<>();

		// Und ein zweites Dictionary, das Map<Erfüllungsschritt,AngewendeterErfüllungsschritt>:
		Map<Erfufcllungsschritt, AngewendeterErfufcllungsschritt> zuordnung = new HashMap<>();

		// Nun der Erfüllungsweg:
		List<Erfufcllungsschritt> erfüllungsschritte = IterableUtil.asList(weg.inSchritten());
		// Um einen direkten Zugriff auf die Voraussetzungen eines Erfüllungsschritts zu haben, legen wir uns
		// eine Map vom Identifier des Erfüllungsschritts auf dessen Voraussetzungen an
		Map<String, Iterable<String>> voraussetzungenFürErfüllungsschritt = new HashMap<>();
		// Weiterhin merken wir uns die Identifier aller Erfüllungsschritte, die übersprungen werden, um danach die
		// Anhängigkeiten richtig aufzulösen.
		Set<String> übersprungeneErfüllungsschritte = new HashSet<>();
		// The steps are processed in path order. A prerequisite must appear earlier in the path to
		// be found in bekannteSchritte and zuordnung; otherwise no link is made to it.
		for (int i = 0; i < erfüllungsschritte.size(); i++) {
			// This is decided by list position. If the last step is skipped, no applied step gets
			// the flag.
			boolean istLetzter = i == erfüllungsschritte.size() - 1;
			Erfufcllungsschritt aktuell = erfüllungsschritte.get(i);
			bekannteSchritte.put(aktuell.identifier(), aktuell);
			Optional<Arbeitsschritt> maybeTätigkeit = aktuell.getArbeitsschrittAus(arbeitsschritte);
			if (maybeTätigkeit.isEmpty()) {
				// A step whose work step cannot be resolved is logged and yields no applied step.
				getLogger().error("Kann den Arbeitsschritt " + aktuell.arbeitsschrittIdentifier() + " nicht für " + aktuell.identifier() + " auflösen!");
			} else {
				// Wir merken uns an, welche anderen Erfüllungsschritte vor dem aktuellen stehen:
				voraussetzungenFürErfüllungsschritt.put(aktuell.identifier(), aktuell.voraussetzungen());

				// Erfüllung finden wir im Erfüllungsweg. Die Hauptarbeit des angewendeten Schrittes ergibt sich aber aus dem Arbeitsschritt.
				Arbeitsschritt schritt = maybeTätigkeit.get();
				// Wenn es sich um einen Platzhalter handelt, überspringen wir diesen:
				if (schritt.istPlatzhalter()) {
					// A skipped step still has its prerequisites recorded above, so later steps
					// can bridge over it.
					getLogger().debug("Platzhalter " + schritt.beschreibung() + " übersprungen.");
					übersprungeneErfüllungsschritte.add(aktuell.identifier());
					continue;
				}
				// Ebenso überspringen wir Schritte, die eine Vorbedingung nicht erfüllen.
				if (!schritt.erfülltBedingungFür(eigenschaften())) {
					// The condition is checked against the merged properties, where the article's
					// own values override the template's.
					getLogger().debug("Der Arbeitsschritt " + schritt.nummerMitTätigkeit() + " wird übersprungen, weil die Bedingung " + schritt.bedingungsbeschreibung() + " nicht zutrifft.");
					übersprungeneErfüllungsschritte.add(aktuell.identifier());
					continue;
				}
				AngewendeterErfufcllungsschritt angewendet = new AngewendeterErfufcllungsschritt(passendeProduktion.koordinate(),
						passendeProduktion.gesamtanzahl(), this, schritt, istLetzter, " auf " + aktuell.identifier());
				// ERST NACHDEM der aus dem letzen Schritt abgeleitete zusammengeführte Schritt erzeugt wurde kann ich
				// die als Verbindungen erzeugen zum aktuellen.
				List<String> gesammelteVoraussetzungen = new ArrayList<>();
				List<String> kandidaten = new ArrayList<>();
				aktuell.voraussetzungen().forEach(kandidaten::add);
				// Walks back through skipped steps transitively. With A before a skipped B before
				// C, A becomes C's prerequisite. This relies on skipped steps not forming a cycle.
				while (!kandidaten.isEmpty()) {
					String cursor = kandidaten.remove(kandidaten.size() - 1);
					if (übersprungeneErfüllungsschritte.contains(cursor)) {
						// Wenn ich auf ein übersprungenes Element treffe, merke ich mir dessen Voraussetzungen.
						Iterable<String> dessenVorgänger = voraussetzungenFürErfüllungsschritt.get(cursor);
						if (null == dessenVorgänger) {
							getLogger().error("Fehler: Keine Vorgänger gefunden für " + cursor);
						} else {
							dessenVorgänger.forEach(kandidaten::add);
						}
					} else {
						// Ich merke mir die Schritte, die nicht übersprungen werden sollen als Voraussetzungen.
						gesammelteVoraussetzungen.add(cursor);
					}
				}
				// Zunächst die alternativen Schritte, aus denen der Arbeitsprozess sich speist:
				Iterable<Erfufcllungsschritt> vorausgehendeSchritte = Erfufcllungsschritt.auflösenFür(gesammelteVoraussetzungen,
						s -> Optional.ofNullable(bekannteSchritte.get(s)),
						"als Voraussetzung für " + aktuell.identifier());
				// With no resolvable predecessor, the step follows directly on the
				// bill-of-material step.
				if (IterableUtil.isEmpty(vorausgehendeSchritte)) {
					// Wenn keine Erfüllungsschritt, ist das Ende der Stückliste Ausgangs- und Vorbedingung:
					stücklisteZuerst.etabliereAlsNachfolger(angewendet);
				} else {
					// Sonst verweise ich auf die aufgelösten Arbeitsschritte:
					vorausgehendeSchritte.forEach(es -> Optional.ofNullable(zuordnung.get(es)).ifPresent(ae -> ae.etabliereAlsNachfolger(angewendet)));
				}

				// Ich will diesen Schritt der Liste als Ergebnis hinzufügen...
				zuordnung.put(aktuell, angewendet);
				// The zuordnung entry made above must exist before later steps look this one up as
				// a predecessor.
				result.add(angewendet);
			}
		}
		return result;
	}

	public Produktionskoordinate koordinate() {
		return koordinate;
	}

	public Artikel<?> spezifikation() {
		return vorlage;
	}

	/**
	 * Returns a fresh merged copy in which own values override the template's. For example,
	 * template {farbe=rot, länge=2} and own {farbe=blau} give {farbe=blau, länge=2}. Changing the
	 * returned map does not affect this article.
	 */
	public Map<String, String> eigenschaften() {
		synchronized (eigenschaften) {
			// Zunächst überschreiben wir die Eigenschaften der Artikelvorlage mit den Werten aus dem Artikel selbst:
			Map<String, String> result = new HashMap<>();
			result.putAll(vorlage.alleEigenschaften());
			result.putAll(eigenschaften);
			return result;
		}
	}

	public Optional<String> eigenschaft(Artikeleigenschaft definiert) {
		return eigenschaftFür(definiert.bezeichnung());
	}

	public Optional<String> eigenschaftFür(String eigenschaftschlüssel) {
		return Optional.ofNullable(eigenschaften().get(eigenschaftschlüssel));
	}

	public Produktionsartikel mitEigenschaft(Artikeleigenschaft eigenschaft, String wert) {
		return mitEigenschaftFür(eigenschaft.bezeichnung(), wert);
	}

	/**
	 * Mutates this instance and returns it for chaining; it is not a copy.
	 */
	public Produktionsartikel mitEigenschaftFür(String name, String wert) {
		synchronized (eigenschaften) {
			eigenschaften.put(name, wert);
		}
		return this;
	}

	@Override
	public Optional<Produktionsnummer> maybeProduktionsnummer() {
		return Optional.of(koordinate.nummer());
	}

	@Override
	public Iterable<? extends Stufccklisteneintrag> stücklisteneinträge() {
		return vorlage.stücklisteneinträge();
	}

	public Artikelreferenz artikel() {
		return this.vorlage.referenz();
	}

	public String artikelnummerMitRevision() {
		return vorlage.artikelnummerMitRevision();
	}

	@Override
	public String bezeichnung() {
		return vorlage.bezeichnung();
	}

	public String benennung() {
		return vorlage.benennung();
	}

	/**
	 * Compares the text forms of the article numbers, so "10" sorts before "9".
	 */
	public static Comparator<Produktionsartikel> alphabetischNachArtikelnummer() {
		return (erster, zweiter) -> erster.vorlage.artikelnummer().alsText().compareTo(zweiter.vorlage.artikelnummer().alsText());
	}
}
