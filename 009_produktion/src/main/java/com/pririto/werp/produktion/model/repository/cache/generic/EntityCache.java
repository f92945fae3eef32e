/*
 * Generic in-memory cache that stores each entity in a map under the key the identifier function
 * gives it, and also in a list kept in comparator order for access by position. Every method locks
 * on the map, so map and list stay consistent under that lock. entitybezeichnung serves only to
 * name the type in warnings.
 */
package com.pririto.werp.produktion.model.repository.cache.generic;

import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class EntityCache<Entity> extends LoggedObject {

    private final String entitybezeichnung;
    private final Function<Entity, String> identifier;
    private final Comparator<Entity> sortierung;

    private final Map<String, Entity> cache;
    private final List<Entity> sortierterCache;

    public EntityCache(final String entitybezeichnung, Function<Entity, String> identifier, final Comparator<Entity> sortierung) {

        this.entitybezeichnung = entitybezeichnung;
        this.identifier = identifier;
        this.sortierung = sortierung;

        cache = new HashMap<>();
        sortierterCache = new LinkedList<>();
    }

    public Iterable<Entity> alle() {
        synchronized (cache) {
            // Copies the list under the lock, so callers get a read-only snapshot that later saves
            // do not change.
            return Collections.unmodifiableList(new ArrayList<>(sortierterCache));
        }
    }

    public Optional<Entity> für(final String gesuchterIdentifier) {
        synchronized (cache) {
            return Optional.ofNullable(cache.get(gesuchterIdentifier));
        }
    }

    public int anzahl() {
        synchronized (cache) {
            return cache.size();
        }
    }

    public Optional<Entity> anIndex(final int index) {
        synchronized (cache) {
            try {
                // An index outside 0 to anzahl()-1 is logged with the entity label and gives an
                // empty Optional.
                return Optional.ofNullable(sortierterCache.get(index));
            } catch (final IndexOutOfBoundsException e) {
                this.getLogger().warn("Ungültiger Index für " + entitybezeichnung + " angefragt.", e);
                return Optional.empty();
            }
        }
    }


    public void speichere(final Entity neu) {
        // The key is computed before taking the lock; the identifier function runs outside it.
        String neuerIdentifier = identifier.apply(neu);
        synchronized (cache) {
            // An entity whose key is already present replaces the old one: with "S1" stored,
            // saving another "S1" removes the old entry from the list, so anzahl stays the same.
            final Entity previous = cache.put(neuerIdentifier, neu);

            if (previous != null) {
                sortierterCache.remove(previous);
            }
            sortierterCache.add(neu);
            // The full list is re-sorted after each save so anIndex follows the comparator's
            // order.
            Collections.sort(sortierterCache, sortierung);
        }
    }

}
