/*
 * Adds to ProjektRepository a speichere operation for one Projekt, which may fail with
 * IOException.
 */
package com.pririto.werp.produktion.model.repository;

import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;

import java.io.IOException;

public interface BeschreibbaresProjektRepository extends ProjektRepository {

    void speichere(Projekt neu) throws IOException;

}
