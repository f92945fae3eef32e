/*
 * Base class for single parts and assemblies, identified by article number and revision, holding a
 * named text property map, a fulfillment path name and a parts list. Subclasses supply copying,
 * the self-typed return for fluent property setters, the part/assembly classification and the
 * preceding fulfillment steps. Every access to the property map synchronizes on the map itself.
 * Equality and hash use only number and revision, together with the concrete class.
 */
package com.pririto.werp.domain.artikel;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufcckliste;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.material.Abmessung;
import com.pririto.werp.domain.material.Masse;
import com.pririto.werp.domain.material.Material;
import com.pririto.werp.domain.produktion.Produktionsnummer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class Artikel<A extends Artikel<A>> extends LoggedObject implements Stufccklistenbehaftet {

	private final Artikelnummer artikelnummer;
	private final Artikelrevision revision;
	private final String benennung;
	/**
	 * Keys are display names (see Artikeleigenschaft.bezeichnung); every read and write locks this
	 * map, so access must go through the methods below.
	 */
	private final Map<String, String> eigenschaften;

	/**
	 * Not final, unlike the other fields: ändereErfüllungswegAuf can replace it after
	 * construction.
	 */
	private String erfüllungsweg;
	private final Stufcckliste<Stufccklisteneintrag> stückliste;

	public Artikel(Artikelnummer artikelnummer,
			       String benennung,
			       Artikelrevision revision,
			       String erfüllungsweg,
			       Stufcckliste<Stufccklisteneintrag> stückliste) {

		this.artikelnummer = artikelnummer;
		this.benennung = benennung;
		this.revision = revision;
		this.erfüllungsweg = erfüllungsweg;
		this.stückliste = stückliste;
		this.eigenschaften = new HashMap<>();
	}

	/**
	 * The copy starts at revision 0 under the new number and receives a snapshot of all
	 * properties. It then gets "Basiert auf" set to the source's display text, so copying number X
	 * at revision 2 records "X Rev. 2", which overwrites any "Basiert auf" copied from the source.
	 */
	public A kopieMit(Artikelnummer neu) {
		A result = erstelleKopieMit(neu, Artikelrevision.erste);
		alleEigenschaften().forEach((key, value) -> result.mitEigenschaftFür(key, value));
		result.mitEigenschaftFür("Basiert auf", artikelnummerMitRevision());
		return result;
	}

	protected abstract A erstelleKopieMit(Artikelnummer neueNummer, Artikelrevision neueRevision);

	protected abstract A typsicher();

	public A mitEigenschaft(Artikeleigenschaft eigenschaft, String wert) {
		return mitEigenschaftFür(eigenschaft.bezeichnung(), wert);
	}

	/**
	 * Replaces any earlier value under the same name and returns typsicher(), so chained calls
	 * keep the concrete subclass type.
	 */
	public A mitEigenschaftFür(String name, String wert) {
		synchronized (eigenschaften) {
			eigenschaften.put(name, wert);
		}
		return this.typsicher();
	}

	public Artikelreferenz referenz() {
		return new Artikelreferenz(artikelnummer, revision);
	}

	public Artikelnummer artikelnummer() {
		return artikelnummer;
	}

	public Artikelrevision revision() {
		return revision;
	}

	public String revisionierteArtikelnummer() {
		return referenz().revisionierteArtikelnummer();
	}

	public String erfüllungsweg() {
		return erfüllungsweg;
	}

	public String benennung() {
		return benennung;
	}

	@Override
	public Optional<Produktionsnummer> maybeProduktionsnummer() {
		return Optional.empty();
	}

	@Override
	public String bezeichnung() {
		return benennung();
	}

	public Optional<Masse> masse() {
		// Empty both when the property is missing and when Masse.ausKilogrammangabe yields empty
		// for its text.
		return eigenschaft(Artikeleigenschaft.Masse).flatMap(Masse::ausKilogrammangabe);
	}

	public Optional<Abmessung> abmessung() {
		return eigenschaft(Artikeleigenschaft.Abmessung).map(Abmessung::new);
	}

	public Optional<Material> material() {
		return eigenschaft(Artikeleigenschaft.Material).map(Material::new);
	}

	public Optional<String> eigenschaft(Artikeleigenschaft definiert) {
		return eigenschaftFür(definiert.bezeichnung());
	}

	public Optional<String> eigenschaftFür(String eigenschaftschlüssel) {
		synchronized (eigenschaften) {
			return Optional.ofNullable(eigenschaften.get(eigenschaftschlüssel));
		}
	}

	public Map<String, String> alleEigenschaften() {
		synchronized (eigenschaften) {
			// The immutable snapshot is taken under the lock, so callers can iterate it without
			// holding the lock. Map.copyOf throws NullPointerException if a null value was stored.
			return Map.copyOf(eigenschaften);
		}
	}

	@Override
	public Iterable<Stufccklisteneintrag> stücklisteneinträge() {
		return stückliste.einträge();
	}

	protected void inStückliste(Consumer<Stufcckliste<Stufccklisteneintrag>> aktion) {
		aktion.accept(stückliste);
	}

	protected void fürAlleStücklisteneinträge(Consumer<Stufccklisteneintrag> aktion) {
		inStückliste(sl -> sl.einträge().forEach(aktion));
	}

	protected abstract Iterable<Erfufcllungsschritt> voraussetzendeErfüllungsschritteAus(ErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte);

	public abstract boolean istEinzelteil();

	public boolean istBaugruppe() {
		return !istEinzelteil();
	}

	public abstract Optional<Baugruppe> alsBaugruppe();

	public abstract Optional<Einzelteil> alsEinzelteil();

	/**
	 * Tries to resolve each parts-list entry through the given lookup and collects the references
	 * of those that stay empty. An empty result means every entry resolved.
	 */
	public Iterable<Artikelreferenz> stücklistenreferenzenAuflösenMit(Function<Artikelreferenz, Optional<Artikel<?>>> repository) {
		List<Artikelreferenz> gescheitert = new ArrayList<>();
		for (Stufccklisteneintrag each : stückliste.einträge()) {
			Optional<Artikel<?>> maybeArtikel = each.artikelAufgelöstMit(repository);
			if (maybeArtikel.isEmpty()) {
				gescheitert.add(each.artikelreferenz());
			}
		}
		return gescheitert;
	}

	@Override
	public String toString() {
		return druckbareBeschreibung();
	}

	public String druckbareBeschreibung() {
		return artikelnummer() + " Rev. " + revision() + ": " + benennung();
	}

	@Override
	public int hashCode() {
		return Objects.hash(artikelnummer, revision);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the same runtime class means an Einzelteil and a Baugruppe with equal number
		// and revision are unequal, even though their hash codes match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Artikel<?> other = (Artikel<?>) obj;
		return Objects.equals(artikelnummer, other.artikelnummer) && Objects.equals(revision, other.revision);
	}

	public String debugtext() {
		StringBuilder builder = new StringBuilder();
		builder.append("Artikel [artikelnummer=");
		builder.append(artikelnummer);
		builder.append(", benennung=");
		builder.append(benennung);
		builder.append(", revision=");
		builder.append(revision);
		builder.append(", erfüllungsweg = " + erfüllungsweg
				+ ", stückliste = " + stückliste.size() + "]");
		return builder.toString();
	}

	public static Comparator<Artikel<?>> alphabetischNachArtikelnummer() {
		// Compares number texts with String.compareTo, so the order is lexicographic ("10" before
		// "9") and revisions are ignored.
		return (links, rechts) -> links.artikelnummer().alsText().compareTo(rechts.artikelnummer().alsText());
	}

	public String artikelnummerMitRevision() {
		return referenz().artikelnummerMitRevisionAlsAnzeigetext();
	}

	public void ändereErfüllungswegAuf(String neuerWeg) {
		this.erfüllungsweg = neuerWeg;
	}
}
