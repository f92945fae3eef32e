/*
 * Message carrying work orders already wrapped as display data; Arbeitsauftragsdatenanzeige
 * publishes it. The iterable is kept exactly as passed, without copying.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

public class ArbeitsauftragdatenAnzeigen implements News {
   private final Iterable<Arbeitsauftragdaten> aufträge;

   public ArbeitsauftragdatenAnzeigen(final Iterable<Arbeitsauftragdaten> aufträge) {
      this.aufträge = aufträge;
   }

   public Iterable<Arbeitsauftragdaten> auftragsdaten() {
      return aufträge;
   }
}
