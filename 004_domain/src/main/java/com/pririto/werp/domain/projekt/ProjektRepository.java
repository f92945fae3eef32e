/*
 * Project lookup by number or index, plus a count and a full listing.
 */
package com.pririto.werp.domain.projekt;

import java.util.Optional;

public interface ProjektRepository {

    Optional<Projekt> für(Projektnummer nummer);


    int anzahl();

    Optional<Projekt> anIndex(int index);

    Iterable<Projekt> alle();

}
