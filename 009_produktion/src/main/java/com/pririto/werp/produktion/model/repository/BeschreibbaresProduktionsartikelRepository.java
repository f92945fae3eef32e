/*
 * Adds to ProduktionsartikelRepository a speichere operation for one new Produktionsartikel, which
 * may fail with an IOException.
 */
package com.pririto.werp.produktion.model.repository;

import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;

import java.io.IOException;

public interface BeschreibbaresProduktionsartikelRepository extends ProduktionsartikelRepository {

    void speichere(Produktionsartikel neu) throws IOException;

}
