/*
 * Looks up work steps in a source that only has to supply alle(). Each lookup scans that sequence
 * from the start and returns the first match, so with duplicates the earlier step wins.
 */
package com.pririto.werp.domain.erfufcllung.schritt;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;

import java.util.Optional;

public interface ArbeitsschrittRepository {

    Iterable<Arbeitsschritt> alle();

    default Optional<Arbeitsschritt> anIndex(int index) {
        return IterableUtil.elementAt(index, alle());
    }

    /**
     * Matches the step number exactly; identifier must not be null.
     */
    default Optional<Arbeitsschritt> für(String identifier) {
        for (Arbeitsschritt each : alle()) {
            if (identifier.equals(each.nummer())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    default Optional<Arbeitsschritt> fürTätigkeit(String tätigkeit) {
        for (Arbeitsschritt each : alle()) {
            if (each.zugeordnetZu(tätigkeit)) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }

    /**
     * Tries the number first and only then activity names and synonyms.
     */
    default Optional<Arbeitsschritt> fürIdentifierOderTätigkeit(String text) {
        return für(text).or(() -> fürTätigkeit(text));
    }

    default int anzahl() {
        return IterableUtil.getSizeFor(alle());
    }
}
