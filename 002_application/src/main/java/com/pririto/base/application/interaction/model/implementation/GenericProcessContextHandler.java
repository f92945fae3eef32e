/*
 * Keeps a registry of context objects keyed by class. A lookup first tries the exact key, then
 * falls back to the first registered object whose class is assignable to the requested type.
 * Objects given to the constructor are registered under their runtime class, while
 * registerContextObject accepts any key. All map access is guarded by synchronizing on the map.
 * hasContextObjectFor reports presence by running the lookup and catching NoSuchElementException.
 */
package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.model.ProcessContextHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * <p>GenericProcessContextHandler</p>
 * <p>Implementation des <code>ProcessContextHandler</code></p>
 */
public class GenericProcessContextHandler
        implements ProcessContextHandler {

    private final Map<Class<?>, Object> contextObjectMap = new HashMap<Class<?>, Object>();

    /**
     * Konstruktor
     */
    public GenericProcessContextHandler(final Object... contextObjects) {
        super();
        for (final Object contextObject : contextObjects) {
            this.registerProcessContextObject(contextObject);
        }
    }

    public void registerProcessContextObject(final Object contextObject) {
        // Null objects are skipped, since no class can be taken from them.
        if (null == contextObject) {
            return;
        }
        this.registerContextObject(contextObject.getClass(), contextObject);
    }

    public void registerContextObject(final Class<?> type, final Object contextObject) {
        synchronized (this.contextObjectMap) {
            // Any object already reachable for this type, by exact key or by assignability, loses
            // one map entry holding it. For example, registering an object under an interface
            // drops an earlier object stored under an implementing class. The nested calls
            // re-enter the same monitor, which Java permits.
            if (this.hasContextObjectFor(type)) {
                this.contextObjectMap.values().remove(this.getContextObjectFor(type));
            }
            this.contextObjectMap.put(type, contextObject);
        }
    }

    public Object getContextObjectFor(final Class<?> type)
            throws NoSuchElementException {
        synchronized (this.contextObjectMap) {
            if (this.contextObjectMap.containsKey(type)) {
                return this.contextObjectMap.get(type);
            }
        }
        // The assignability scan is reached only when nothing is stored under exactly this key.
        return this.getContextObjectByInstantiationTrial(type);
    }

    public boolean hasContextObjectFor(final Class<?> type) {
        try {
            this.getContextObjectFor(type);
            return true;
        } catch (final NoSuchElementException nsee) {
            return false;
        }
    }

    /**
     * Sucht ein registriertes Objekt, dessen Klasse dem angegebenen Typ
     * zuweisbar ist.
     */
    private Object getContextObjectByInstantiationTrial(final Class<?> type)
            throws NoSuchElementException {
        synchronized (this.contextObjectMap) {
            for (final Object candidate : this.contextObjectMap.values()) {
                // HashMap iteration order is unspecified, so when several objects fit the type,
                // the one returned is not fixed.
                if (type.isAssignableFrom(candidate.getClass())) {
                    return candidate;
                }
            }
        }
        throw new NoSuchElementException(
                "Kein Kontextobjekt für Typ " + type.getName() + " registriert.");
    }

    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("ProcessContext " + this.hashCode());
        Object value;
        synchronized (this.contextObjectMap) {
            for (final Class<?> key : this.contextObjectMap.keySet()) {
                result.append("- ");
                result.append(key.getCanonicalName());
                result.append(": ");
                value = this.contextObjectMap.get(key);
                result.append(String.valueOf(value));
            }
        }
        result.append("-----");
        return result.toString();
    }
}
