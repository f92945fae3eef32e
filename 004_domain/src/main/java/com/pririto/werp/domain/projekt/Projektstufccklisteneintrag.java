/*
 * Project bill-of-materials entry that passes the article's referenz and the article itself,
 * always present, to the base entry.
 */
package com.pririto.werp.domain.projekt;

import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklisteneintrag;

import java.util.Optional;

public class Projektstufccklisteneintrag extends Stufccklisteneintrag {

    public Projektstufccklisteneintrag(int position, int anzahl, Artikel<?> artikel) {
        super(position, anzahl, artikel.referenz(), Optional.of(artikel));
    }
}
