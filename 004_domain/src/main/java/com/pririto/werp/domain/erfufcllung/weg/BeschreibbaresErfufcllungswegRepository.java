/*
 * Adds the ability to insert single or copied fulfilment routes to a read-only route repository.
 */
package com.pririto.werp.domain.erfufcllung.weg;

public interface BeschreibbaresErfufcllungswegRepository extends ErfufcllungswegRepository {
    void fügeHinzu(Erfufcllungsweg erfufcllungsweg);
    void fügeAllesHinzuVon(ErfufcllungswegRepository andere);
}
