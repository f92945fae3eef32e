/*
 * Adds to ArtikelRepository a speichere operation for one Artikel, which may fail with
 * IOException.
 */
package com.pririto.werp.produktion.model.repository;

import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;

import java.io.IOException;

public interface BeschreibbaresArtikelRepository extends ArtikelRepository {

    void speichere(Artikel<?> neu) throws IOException;

}
