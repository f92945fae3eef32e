/*
 * Article with its own parts list, to which entries are added either as resolved articles or as
 * unresolved references. Copies carry the parts-list entries over. Its preceding fulfillment steps
 * are one step per parts-list entry. A static helper registers a standard fulfillment path whose
 * only step is "Werksmontage" and which has no prerequisites.
 */
package com.pririto.werp.domain.artikel;

import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufcckliste;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Baugruppe extends Artikel<Baugruppe> {
	public static final String standardErfüllungsweg = "baugruppe-standard";


	public Baugruppe(Artikelnummer artikelnummer,
					 String benennung,
					 Artikelrevision revision,
					 String erfüllungsweg) {
		// Each assembly gets its own new parts list, unlike Einzelteil, which is constructed with
		// Stufcckliste.leer.
		super(artikelnummer, benennung, revision, erfüllungsweg, new Stufcckliste<Stufccklisteneintrag>());
	}
	@Override
	protected Baugruppe erstelleKopieMit(Artikelnummer neueNummer, Artikelrevision neueRevision) {
		Baugruppe result = new Baugruppe(neueNummer, benennung(), neueRevision, erfüllungsweg());
		// The copy's list is filled by passing each existing entry to fügeEin, in the source's
		// order.
		stücklisteneinträge().forEach(result::fügeEin);
		return result;
	}

	@Override
	protected Baugruppe typsicher() {
		return this;
	}

	/**
	 * Builds an entry that already holds the article itself.
	 */
	public void fügeInStücklisteEin(int position, int anzahl, Artikel<?> artikel) {
		Stufccklisteneintrag neuerEintrag = Stufccklisteneintrag.aufgelöst(position, anzahl, artikel);
		fügeEin(neuerEintrag);
	}

	/**
	 * Builds an entry holding only a reference, to be resolved later, for example by
	 * stücklistenreferenzenAuflösenMit.
	 */
	public void fügeInStücklisteEin(int position, int anzahl, Artikelreferenz artikelreferenz) {
		Stufccklisteneintrag neuerEintrag = Stufccklisteneintrag.unaufgelöst(position, anzahl, artikelreferenz);
		fügeEin(neuerEintrag);
	}

	protected void fügeEin(Stufccklisteneintrag neuerEintrag) {
		inStückliste(s -> s.fügeEin(neuerEintrag));
	}

	@Override
	public boolean istEinzelteil() {
		return false;
	}

	@Override
	public Optional<Baugruppe> alsBaugruppe() {
		return Optional.of(this);
	}

	@Override
	public Optional<Einzelteil> alsEinzelteil() {
		return Optional.empty();
	}

	public static void erstelleStandardErfüllungswegIn(BeschreibbaresErfufcllungswegRepository erfüllungswege) {
		// The path uses the standardErfüllungsweg constant for three of its text arguments and an
		// empty text for the second, and it is added to the given repository.
		Erfufcllungsweg standard = new Erfufcllungsweg(
				standardErfüllungsweg,
				"",
				standardErfüllungsweg,
				standardErfüllungsweg,
				List.of(
						Erfufcllungsschritt.ohneVoraussetzungenFür("Werksmontage")));
		erfüllungswege.fügeHinzu(standard);
	}

	@Override
	protected Iterable<Erfufcllungsschritt> voraussetzendeErfüllungsschritteAus(ErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte) {
		List<Erfufcllungsschritt> result = new ArrayList<>();
		fürAlleStücklisteneinträge(se -> {
			Erfufcllungsschritt erstStücklisteneintrag = Erfufcllungsschritt.fürStücklisteneintrag(se);
			result.add(erstStücklisteneintrag);
		});
		return result;
	}
}
