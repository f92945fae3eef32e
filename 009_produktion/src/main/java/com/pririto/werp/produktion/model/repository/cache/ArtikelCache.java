/*
 * Holds Artikel in memory in a map keyed by revisionierteArtikelnummer and in a list sorted by
 * artikelnummer for access by position. Every method except storeWith locks on the map, so map and
 * list change together under that lock. storeWith passes both collections to an EclipseStore
 * storage manager.
 */
package com.pririto.werp.produktion.model.repository.cache;

import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.store.storage.embedded.types.EmbeddedStorageManager;

public class ArtikelCache extends LoggedObject {

    private final Map<String, Artikel<?>> cache;
    private final List<Artikel<?>> sortierterCache;

    public ArtikelCache() {
        super();

        cache = new HashMap<>();
        sortierterCache = new LinkedList<>();
    }

    public void storeWith(final EmbeddedStorageManager cacheStorage) {
        cacheStorage.store(cache);
        cacheStorage.store(sortierterCache);
    }

    public Iterable<Artikel<?>> alle() {
        synchronized (cache) {
            // Copies the list under the lock, so callers iterate a read-only snapshot that later
            // saves do not change.
            return Collections.unmodifiableList(new ArrayList<>(sortierterCache));
        }
    }

    public Optional<Artikel<?>> fürRevisionierteArtikelnummer(final String revisionierteArtikelnummer) {
        synchronized (cache) {
            return Optional.ofNullable(cache.get(revisionierteArtikelnummer));
        }
    }

    public int anzahl() {
        synchronized (cache) {
            return cache.size();
        }
    }

    public Optional<Artikel<?>> anIndex(final int index) {
        synchronized (cache) {
            try {
                // An index outside 0 to anzahl()-1 is logged and gives an empty Optional instead
                // of an exception.
                return Optional.ofNullable(sortierterCache.get(index));
            } catch (final IndexOutOfBoundsException e) {
                this.getLogger().warn("Ungültiger Index für Artikel angefragt.", e);
                return Optional.empty();
            }
        }
    }

    public void speichere(final Artikel<?> neu) {
        synchronized (cache) {
            // A second Artikel with the same number replaces the first: with "A-1" already stored,
            // put returns the old one, it leaves the list, and the size stays 1.
            final Artikel<?> previous = cache.put(neu.revisionierteArtikelnummer(), neu);
            if (previous != null) {
                sortierterCache.remove(previous);
            }
            sortierterCache.add(neu);
            // The whole list is re-sorted on every save to keep positions in artikelnummer order.
            Collections.sort(sortierterCache, Artikel.alphabetischNachArtikelnummer());
        }
    }

}
