/*
 * Caches Erfufcllungsweg entries keyed by identifier, sorted by alphabetischNachIdentifier; the
 * label appears in warnings about bad indexes.
 */
package com.pririto.werp.produktion.model.repository.cache;

import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.produktion.model.repository.cache.generic.EntityCache;

public class ErfufcllungswegCache extends EntityCache<Erfufcllungsweg> {

    public ErfufcllungswegCache() {
        super("Erfüllungsweg", Erfufcllungsweg::identifier, Erfufcllungsweg.alphabetischNachIdentifier());
    }

}
