/*
 * Message carrying the raw work orders selected for the dashboard. Dashboardanzeige publishes it,
 * and Arbeitsauftragsdatenanzeige turns its contents into display data.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;

public class Arbeitsauftrue4geAnzeigen implements News {
   private final Iterable<Arbeitsauftrag> aufträge;

   public Arbeitsauftrue4geAnzeigen(final Iterable<Arbeitsauftrag> aufträge) {
      this.aufträge = aufträge;
   }

   public Iterable<Arbeitsauftrag> aufträge() {
      return aufträge;
   }
}
