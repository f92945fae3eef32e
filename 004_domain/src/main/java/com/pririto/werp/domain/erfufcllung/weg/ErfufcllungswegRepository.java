/*
 * Defines read access to fulfilment routes. Every lookup is derived from alle() by a linear scan,
 * and a new scan runs on each call.
 */
package com.pririto.werp.domain.erfufcllung.weg;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;

import java.util.Optional;

public interface ErfufcllungswegRepository {
    Iterable<Erfufcllungsweg> alle();

    public default Optional<Erfufcllungsweg> anIndex(int index) {
        return IterableUtil.elementAt(index, alle());
    }

    public default Optional<Erfufcllungsweg> für(String identifier) {
        for (Erfufcllungsweg each : alle()) {
            // Returns the first match when several routes share a value. A null argument throws a
            // NullPointerException.
            if (identifier.equals(each.identifier())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    public default Optional<Erfufcllungsweg> fürLangschlüssel(String langschlüssel) {
        for (Erfufcllungsweg each : alle()) {
            if (langschlüssel.equals(each.langschlüssel())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    public default Optional<Erfufcllungsweg> fürIdentifierOderLangschlüssel(String text) {
        // A match on the identifier takes precedence. The long key is searched only if no
        // identifier matches.
        return für(text).or(() -> fürLangschlüssel(text));
    }

    public default int anzahl() {
        return IterableUtil.getSizeFor(alle());
    }
}
