/*
 * Holds work orders in memory under one private lock, in two indexes: by identification for direct
 * lookup, and grouped by the production number inside that identification for listing. A separate
 * set records which identifications are marked finished. That set is not checked against the
 * stored orders, so an identification can be marked finished whether or not its order was saved.
 * bearbeitung returns this same object, so the processing view shares the collections and the
 * lock.
 */
package com.pririto.werp.produktion.model.repository.inmemory;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragbearbeitungRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class MemoryBasedArbeitsauftragRepository extends LoggedObject implements BeschreibbaresArbeitsauftragRepository, ArbeitsauftragbearbeitungRepository {
	/**
	 * Guards all three collections. Every accessor and speichere takes it, except bearbeitung,
	 * which touches no collection.
	 */
	private final Object lock = new Object();
	private final Map<Produktionsnummer, List<Arbeitsauftrag> >  produktionsnummer2Arbeitsaufträge = new HashMap<>();
	private final Map<ArbeitsauftragIdentifikation, Arbeitsauftrag > identifikation2Arbeitsauftrag = new HashMap<>();
	private final Set<ArbeitsauftragIdentifikation> fertiggestellt = new HashSet<>();
	
	@Override
	public Stream<Produktionsnummer> verfügbareProduktionen() {
		synchronized (lock) {
			// Copies the key set while holding the lock, so the returned stream never reads the
			// live map after the lock is released.
			return new ArrayList<>(produktionsnummer2Arbeitsaufträge.keySet()).stream();
		}
	}

	@Override
	public Stream<Arbeitsauftrag> alleFür(Produktionsnummer projekt) {
		synchronized (lock) {
			// An unknown production number gives an empty stream. Otherwise the method streams a
			// copy of that production's list, in the order its orders were saved.
			return Optional.ofNullable(produktionsnummer2Arbeitsaufträge.get(projekt)).map(ArrayList<Arbeitsauftrag>::new).map(Collection::stream).orElseGet(Stream::empty);
		}
	}

	public Optional<Arbeitsauftrag> für(ArbeitsauftragIdentifikation identifikation) {
		synchronized (lock) {
			return Optional.ofNullable(identifikation2Arbeitsauftrag.get(identifikation));
		}
	}

	@Override
	public ArbeitsauftragbearbeitungRepository bearbeitung() {
		return this;
	}

	@Override
	public void unfertig(ArbeitsauftragIdentifikation auftrag) {
		synchronized (lock) {
			// Removing an identification that was never marked finished does nothing.
			fertiggestellt.remove(auftrag);
		}
	}

	@Override
	public void stelleFertig(ArbeitsauftragIdentifikation auftrag) {
		synchronized (lock) {
			fertiggestellt.add(auftrag);
		}
	}

	@Override
	public boolean istFertiggestellt(ArbeitsauftragIdentifikation auftrag) {
		synchronized (lock) {
			return fertiggestellt.contains(auftrag);
		}
	}

	@Override
	public void speichere(Arbeitsauftrag neu) {
		synchronized (lock) {
			// Both indexes are updated inside one lock hold, so no reader sees an order in one
			// index but not yet in the other.
			identifikation2Arbeitsauftrag.put(neu.identifikation(), neu);
			Produktionsnummer projekt = neu.identifikation().projekt();
			// A production number seen for the first time gets a new empty list before its first
			// order is appended.
			if (!produktionsnummer2Arbeitsaufträge.containsKey(projekt)) {
				produktionsnummer2Arbeitsaufträge.put(projekt, new ArrayList<>());
			}
			produktionsnummer2Arbeitsaufträge.get(projekt).add(neu);
		}
	}

}
