/*
 * Extends the lookup contract with a way to take over all steps of another repository.
 */
package com.pririto.werp.domain.erfufcllung.schritt;

public interface ErweiterbaresArbeitsschrittRepository extends ArbeitsschrittRepository {
    void fügeAllesHinzuVon(ArbeitsschrittRepository quelle);
}
