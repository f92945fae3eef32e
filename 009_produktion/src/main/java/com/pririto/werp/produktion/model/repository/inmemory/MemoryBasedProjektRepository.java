/*
 * Keeps projects in a list in insertion order, guarded by the list's own monitor. A second project
 * with a number already present is refused. Lookups by number scan the list from the start, and
 * the first project with an equal number is returned.
 */
package com.pririto.werp.produktion.model.repository.inmemory;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.produktion.model.repository.BeschreibbaresProjektRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class MemoryBasedProjektRepository extends LoggedObject implements	BeschreibbaresProjektRepository {

	private final List<Projekt> alle;

	public MemoryBasedProjektRepository() {
		this.alle = new ArrayList<>();
		
	}


	public Optional<Projekt> für(Projektnummer nummer) {
		synchronized (alle) {
			for (Projekt each: alle) {
				if (nummer.equals(each.nummer())) {
					return Optional.of(each);
				}
			}
		}
		return Optional.empty();
	}

	@Override
	public int anzahl() {
		synchronized (alle) {
			return alle.size();
		}
	}

	@Override
	public Optional<Projekt> anIndex(int index) {
		synchronized (alle) {
			// Any index outside the list, including a negative one, gives empty instead of an
			// exception.
			if (index >=0 && index < alle.size()) {
				return Optional.ofNullable(alle.get(index));				
			}
		}
		return Optional.empty();
	}

	@Override
	public Iterable<Projekt> alle() {
		synchronized (alle) {
			// A read-only copy of the list taken under the monitor.
			return Collections.unmodifiableList(new ArrayList<>(alle));
		}
	}

	@Override
	public void speichere(Projekt projekt) throws IOException	{
		synchronized (alle) {
			// für takes the same monitor again, which Java allows because monitors are reentrant.
			// Checking and adding within one hold keeps two concurrent saves of the same number
			// from both passing the check.
			if (für(projekt.nummer()).isPresent()) {
				// A duplicate is logged and dropped. The caller gets no exception.
				getLogger().error("Ein Projekt mit der Nummer " + projekt.nummer() + " ist bereits vorhanden.");
				return;
			}
			alle.add(projekt);
		}
	}

}
