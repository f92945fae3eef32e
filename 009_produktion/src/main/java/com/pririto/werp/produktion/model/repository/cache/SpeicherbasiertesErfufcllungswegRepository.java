/*
 * Keeps Erfufcllungsweg entries in a plain list that only grows, one at a time through fügeHinzu
 * or in bulk from another repository. All three methods lock on the same list, and alle returns a
 * read-only copy.
 */
package com.pririto.werp.produktion.model.repository.cache;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeicherbasiertesErfufcllungswegRepository extends LoggedObject implements BeschreibbaresErfufcllungswegRepository {

    private final List<Erfufcllungsweg> alleWege;

    public SpeicherbasiertesErfufcllungswegRepository() {
        alleWege = new ArrayList<>();
    }

    @Override
    public Iterable<Erfufcllungsweg> alle() {
        synchronized (alleWege) {
            return Collections.unmodifiableList(new ArrayList<>(alleWege));
        }
    }

    public void fügeHinzu(final Erfufcllungsweg neu) {
        synchronized (alleWege) {
            // No check for duplicates or null; the entry is appended at the end.
            alleWege.add(neu);
        }
    }

    @Override
    public void fügeAllesHinzuVon(ErfufcllungswegRepository anderes) {
        synchronized (alleWege) {
            // Appends in the order the other repository yields its entries, so adding the same
            // repository twice duplicates them.
            anderes.alle().forEach(alleWege::add);
        }
    }

}
