/*
 * Caches Arbeitsschritt entries keyed by nummer, sorted by alphabetischNachNummer; the label
 * appears in warnings about bad indexes.
 */
package com.pririto.werp.produktion.model.repository.cache;

import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.produktion.model.repository.cache.generic.EntityCache;

public class ArbeitsschrittCache extends EntityCache<Arbeitsschritt> {

    public ArbeitsschrittCache() {
        super("Arbeitsschritt", Arbeitsschritt::nummer, Arbeitsschritt.alphabetischNachNummer());
    }

}
