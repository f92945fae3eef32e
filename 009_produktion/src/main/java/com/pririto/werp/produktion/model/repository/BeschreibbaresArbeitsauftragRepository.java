/*
 * Adds to ArbeitsauftragRepository a speichere operation for one new Arbeitsauftrag, which may
 * fail with an IOException.
 */
package com.pririto.werp.produktion.model.repository;

import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;

import java.io.IOException;

public interface BeschreibbaresArbeitsauftragRepository extends ArbeitsauftragRepository {

    void speichere(Arbeitsauftrag neu) throws IOException;

}
