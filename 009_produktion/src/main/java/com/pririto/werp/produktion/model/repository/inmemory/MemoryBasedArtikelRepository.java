/*
 * Keeps articles in memory in a map keyed by revised article number. It also keeps a list of the
 * same articles, sorted alphabetically by article number, for ordered and indexed access. Both are
 * guarded by the map's monitor. speichernDurchführenFür keeps the map and list in step, one entry
 * per revised number in each. storeWith passes both structures to an EclipseStore storage manager.
 */
package com.pririto.werp.produktion.model.repository.inmemory;

import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.produktion.model.repository.base.BeschreibbaresArtikelRepositoryBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.store.storage.embedded.types.EmbeddedStorageManager;

public class MemoryBasedArtikelRepository extends BeschreibbaresArtikelRepositoryBase {
	private final Map<String, Artikel<?>> cache;
	private final List<Artikel<?>> sortierterCache;

	public MemoryBasedArtikelRepository(EventBus applicationBus) {
		super(applicationBus);
		this.cache = new HashMap<>();
		this.sortierterCache = new LinkedList<>();
	}

	public void storeWith(EmbeddedStorageManager cacheStorage) {
		cacheStorage.store(this.cache);
		cacheStorage.store(this.sortierterCache);
	}

	@Override
	public Iterable<Artikel<?>> alle() {
		synchronized (cache) {
			// A read-only copy of the list, taken under the cache monitor.
			return Collections.unmodifiableList(new ArrayList<>(sortierterCache));
		}
	}

	public Optional<Artikel<?>> fürRevisionierteArtikelnummer(String revisionierteArtikelnummer) {
		synchronized (cache) {
			return Optional.ofNullable(cache.get(revisionierteArtikelnummer));
		}
	}

	@Override
	public int anzahl() {
		synchronized (cache) {
			return cache.size();
		}
	}

	@Override
	public Optional<Artikel<?>> anIndex(int index) {
		synchronized (cache) {
			try {
				// The index follows the sorted order. An index outside the list is logged as a
				// warning and gives empty instead of an exception.
				return Optional.ofNullable(sortierterCache.get(index));
			} catch (IndexOutOfBoundsException e) {
				getLogger().warn("Ungültiger Index für Artikel angefragt.", e);
				return Optional.empty();
			}
		}
	}

	@Override
	public void speichernDurchführenFür(Artikel<?> artikel) {
		synchronized (cache) {
			// When a revised number is saved again, the old object is removed from the list first.
			// This keeps the list at one article per key, matching anzahl, which counts the map.
			Artikel<?> previous = cache.put(artikel.revisionierteArtikelnummer(), artikel);
			if (previous != null) {
				sortierterCache.remove(previous);
			}
			sortierterCache.add(artikel);
			// The whole list is re-sorted on every save, so adding to n stored articles costs a
			// full sort of n+1 elements.
			Collections.sort(sortierterCache, Artikel.alphabetischNachArtikelnummer());
		}
	}
}
