/*
 * Article without its own parts list: it is constructed with Stufcckliste.leer, reports itself as
 * a single part and has no preceding fulfillment steps. Copies take the number and revision given
 * and keep the name and fulfillment path.
 */
package com.pririto.werp.domain.artikel;

import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.Erfufcllungsschritt;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufcckliste;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;

import java.util.Collections;
import java.util.Optional;

public class Einzelteil extends Artikel<Einzelteil> {
	public Einzelteil(Artikelnummer artikelnummer,
					  String benennung,
					  Artikelrevision revision,
					  String erfüllungsweg) {

		super(artikelnummer,
				benennung,
				revision,
				erfüllungsweg,
				Stufcckliste.leer);

	}

	@Override
	protected Einzelteil erstelleKopieMit(Artikelnummer neueNummer, Artikelrevision neueRevision) {
		return new Einzelteil(neueNummer, benennung(), neueRevision, erfüllungsweg());
	}

	@Override
	protected Einzelteil typsicher() {
		return this;
	}

	@Override
	public boolean istEinzelteil() {
		return true;
	}

	@Override
	public Optional<Baugruppe> alsBaugruppe() {
		return Optional.empty();
	}

	@Override
	public Optional<Einzelteil> alsEinzelteil() {
		return Optional.of(this);
	}

	@Override
	protected Iterable<Erfufcllungsschritt> voraussetzendeErfüllungsschritteAus(ErfufcllungswegRepository erfüllungswege, ArbeitsschrittRepository arbeitsschritte) {
		// A single part has no preceding fulfillment steps, so it always returns an empty list.
		return Collections.emptyList();
	}
}
