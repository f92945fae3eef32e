/*
 * Keeps Arbeitsschritt entries in a plain list that only grows, by copying in every entry of
 * another repository. Reads and the bulk add lock on the same list, and alle returns a read-only
 * snapshot.
 */
package com.pririto.werp.produktion.model.repository.cache;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ErweiterbaresArbeitsschrittRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeicherbasiertesArbeitsschrittRepository extends LoggedObject implements ErweiterbaresArbeitsschrittRepository {

    private final List<Arbeitsschritt> alleSchritte;

    public SpeicherbasiertesArbeitsschrittRepository() {
        alleSchritte = new ArrayList<>();
    }

    @Override
    public Iterable<Arbeitsschritt> alle() {
        synchronized (alleSchritte) {
            return Collections.unmodifiableList(new ArrayList<>(alleSchritte));
        }
    }

    @Override
    public void fügeAllesHinzuVon(ArbeitsschrittRepository anderes) {
        synchronized (alleSchritte) {
            // Nothing is deduplicated: adding the same repository twice holds each step twice, in
            // the order the other one yields them.
            anderes.alle().forEach(alleSchritte::add);
        }
    }

}
