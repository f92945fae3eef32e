/*
 * Models one work order as a node in a dependency graph within a production. It stores its
 * predecessors (vorarbeiten) and successors (nacharbeiten) only as identifications, and turns them
 * into orders on demand through an ArbeitsauftragRepository. Each edge list is guarded by
 * synchronizing on the list object itself, and readers get copies rather than the live list. Edges
 * are one-sided, so linking two orders takes both hängtAbVon on the successor and vorarbeitVon on
 * the predecessor. mitÄnderungen creates a changed copy with the same identity instead of changing
 * this order.
 */
package com.pririto.werp.domain.erfufcllung.auftrag;

import com.pririto.base.io.reader.LineBuilder;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Arbeitsauftrag {
	public static final String bezeichnung = "Arbeitsauftrag";

	private final ArbeitsauftragIdentifikation identifikation;
	private final Produktionskoordinate listenkoordinate;
	private final Produktionsartikel fürArtikel;
	private final int anzahl;
	private final Arbeitsschritt tätigkeit;
	/**
	 * Ids of the orders this one depends on; add does no duplicate check, so the same id can
	 * appear twice and count twice in istJoin.
	 */
	private final List<ArbeitsauftragIdentifikation> vorarbeiten;
	private final List<ArbeitsauftragIdentifikation> nacharbeiten;
	private final String kommentar;

	public Arbeitsauftrag(ArbeitsauftragIdentifikation identifikation, Produktionsartikel fürArtikel, Produktionskoordinate listenkoordinate,
						  int anzahl, Arbeitsschritt tätigkeit, String kommentar) {
		this.identifikation = identifikation;
		this.fürArtikel = fürArtikel;
		this.listenkoordinate = listenkoordinate;
		this.anzahl = anzahl;
		this.tätigkeit = tätigkeit;
		this.kommentar = kommentar;
		// Both lists start empty, so a fresh order is both a start point and an end point until
		// edges are added.
		this.vorarbeiten = new ArrayList<>();
		this.nacharbeiten = new ArrayList<>();
	}

	public ArbeitsauftragIdentifikation identifikation() {
		return this.identifikation;
	}

	public Produktionskoordinate listenkoordinate() {
		return listenkoordinate;
	}

	public boolean istLetzterAufErfüllungsweg() {
		/*
		 *  TODO: Irgendwie muss dieser Kandidat, für den letzten Schritt eines Erfüllungsweges, ein Flag bekommen.
		 *  Ist es richtig, dass das an er Koordinate hängt?
		 */
		return false;
	}

	public Arbeitsschritt tätigkeit() {
		return this.tätigkeit;
	}

	public String tätigkeitsbeschreibung() {
		return this.tätigkeit.nummerMitTätigkeit();
	}

	public Produktionsartikel fürArtikel() {
		return fürArtikel;
	}

	public int anzahl() {
		return anzahl;
	}

	public Optional<LocalDate> produktionsbeginn() {
		// TODO: Das muss noch als echter Wert gespeichert werden
		return Optional.of(LocalDate.now());
	}

	public LocalDate geplanteFertigstellung() {
		// TODO: Das muss noch als echter Wert gespeichert werden
		return LocalDate.now().plusWeeks(2);
	}

	/**
	 * Returns an immutable snapshot taken under the lock; List.copyOf throws NullPointerException
	 * if a null id was ever added.
	 */
	public Iterable<ArbeitsauftragIdentifikation> vorarbeiten() {
		synchronized (vorarbeiten) {
			return List.copyOf(vorarbeiten);
		}
	}

	/**
	 * Ids the repository cannot resolve are dropped without notice, so the result can be shorter
	 * than vorarbeiten().
	 */
	public Iterable<Arbeitsauftrag> vorarbeiten(ArbeitsauftragRepository aufträge) {
		return arbeitenAus(vorarbeiten, aufträge).collect(Collectors.toList());
	}

	public Iterable<ArbeitsauftragIdentifikation> nacharbeiten() {
		synchronized (nacharbeiten) {
			return List.copyOf(nacharbeiten);
		}
	}

	public Iterable<Arbeitsauftrag> nacharbeiten(ArbeitsauftragRepository aufträge) {
		return arbeitenAus(nacharbeiten, aufträge).collect(Collectors.toList());
	}

	/**
	 * Only the copy of the ids is taken under the lock; the repository lookups run later, when the
	 * caller's terminal operation consumes the stream.
	 */
	protected Stream<Arbeitsauftrag> arbeitenAus(List<ArbeitsauftragIdentifikation> ids, ArbeitsauftragRepository repository) {
		synchronized (ids) {
			return new ArrayList<>(ids).stream()
					.map(repository::für)
					.filter(Optional::isPresent)
					.map(Optional::get);
		}
	}

	public String kommentar() {
		return kommentar;
	}

	/**
	 * With vorarbeiten [A, B] this is a join; a single predecessor, or none, is not.
	 */
	public boolean istJoin() {
		synchronized (vorarbeiten) {
			return vorarbeiten.size() > 1;
		}
	}

	public boolean istStartpunkt() {
		synchronized (vorarbeiten) {
			return vorarbeiten.isEmpty();
		}
	}

	/**
	 * True as soon as any resolvable predecessor has two or more successors, since findAny stops
	 * there; unresolvable predecessor ids never count.
	 */
	public boolean folgtAufFork(ArbeitsauftragRepository repository) {
		return arbeitenAus(vorarbeiten, repository)
				.filter(aa -> aa.istFork())
				.findAny()
				.isPresent();
	}

	public boolean istFork() {
		synchronized (nacharbeiten) {
			return nacharbeiten.size() > 1;
		}
	}

	public boolean istEndpunkt() {
		synchronized (nacharbeiten) {
			return nacharbeiten.isEmpty();
		}
	}

	/**
	 * Records the edge only on this order; the predecessor's nacharbeiten are left untouched.
	 */
	public void hängtAbVon(Arbeitsauftrag vorarbeit) {
		hängtAbVon(vorarbeit.identifikation());
	}

	public void hängtAbVon(ArbeitsauftragIdentifikation vorarbeit) {
		synchronized (vorarbeiten) {
			vorarbeiten.add(vorarbeit);
		}
	}

	public void vorarbeitVon(Arbeitsauftrag nachfolger) {
		vorarbeitVon(nachfolger.identifikation());
	}

	public void vorarbeitVon(ArbeitsauftragIdentifikation nachfolger) {
		synchronized (nacharbeiten) {
			nacharbeiten.add(nachfolger);
		}
	}

	/**
	 * For 5 pieces this gives "<nummerMitTätigkeit> für 5x <artikelnummerMitRevision>:
	 * <bezeichnung>".
	 */
	public String einzeiligeBeschreibung() {
		return tätigkeitsbeschreibung() + " für " + anzahl() + "x " + artikelbeschreibung();
	}

	public String artikelbeschreibung() {
		return fürArtikel().artikelnummerMitRevision() + ": " + fürArtikel().bezeichnung();
	}

	@Override
	public String toString() {
		LineBuilder result = new LineBuilder();
		result.addLine("--------------");
		result.addLine("Arbeitsauftrag " + identifikation);
		result.addLine("für Artikel: " + artikelbeschreibung());
		result.addLine("Anzahl: " + anzahl);
		result.addLine("Arbeitsvorgang: " + tätigkeit);
		vorarbeiten().forEach(vorher -> result.addLine("* Benötigt: " + vorher));
		return result.toString();
	}

	/**
	 * Keeps identifikation, article, coordinate and step, takes the new count and comment, and
	 * copies both edge lists from snapshots, so later edge changes on either instance do not
	 * affect the other.
	 */
	public Arbeitsauftrag mitÄnderungen(int neueAnzahl, String neuerKommentar) {
		Arbeitsauftrag result = new Arbeitsauftrag(identifikation, fürArtikel, listenkoordinate, neueAnzahl, tätigkeit, neuerKommentar);
		vorarbeiten().forEach(result::hängtAbVon);
		nacharbeiten().forEach(result::vorarbeitVon);

		return result;
	}

	/**
	 * Keys are the full alsText form, for example "AU-<projekt>-3"; if two orders share an id, the
	 * later one in iteration order wins.
	 */
	public static Map<String, Arbeitsauftrag> alsDictionary(Iterable<Arbeitsauftrag> aufträge) {
		Map<String, Arbeitsauftrag> result = new HashMap<>();
		aufträge.forEach(aa -> result.put(aa.identifikation().alsText(), aa));
		return result;
	}
}
