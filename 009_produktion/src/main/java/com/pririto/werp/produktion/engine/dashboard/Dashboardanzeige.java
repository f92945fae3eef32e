/*
 * Chooses which work orders the dashboard shows and publishes them as an Arbeitsauftrue4geAnzeigen
 * message. A DashboarddatenAnzeigen message sets a new scope of production numbers, while
 * DashboarddatenAktualisieren repeats the last scope, so both paths end in zeigeAn. The scope is
 * the one piece of shared state. It starts empty, and an empty scope means all orders.
 */
package com.pririto.werp.produktion.engine.dashboard;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.engine.base.EntitybasedAktion;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.Arbeitsauftrue4geAnzeigen;
import com.pririto.werp.produktion.engine.dashboard.news.DashboarddatenAktualisieren;
import com.pririto.werp.produktion.engine.dashboard.news.DashboarddatenAnzeigen;

import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Dashboardanzeige extends LoggedObject implements EntitybasedAktion {
   private final ArbeitsauftragRepository aufträge;
   private final Subscriber<DashboarddatenAnzeigen> anzeigen;
   private final Subscriber<DashboarddatenAktualisieren> aktualisieren;
   /**
    * Volatile so that a scope written by a handler on one thread is visible to a later handler
    * running on another.
    */
   private volatile Iterable<Produktionsnummer> letzterUmfang;

   public Dashboardanzeige(final ArbeitsauftragRepository aufträge) {
      this.aufträge = aufträge;
      letzterUmfang = Collections.emptyList();
      anzeigen = new Subscriber<>(DashboarddatenAnzeigen.class, n -> zeigeAn(n.fürProduktionen()));
      aktualisieren = new Subscriber<>(DashboarddatenAktualisieren.class, n -> zeigeAn(letzterUmfang));
   }

   @Override
   public void lauscheAuf(final EventBus applicationBus) {
      Subscriber.attach(anzeigen, applicationBus);
      Subscriber.attach(aktualisieren, applicationBus);
   }

   protected void zeigeAn(final Iterable<Produktionsnummer> produktionen) {
      // Stored before quelle runs, because quelle reads this field rather than the parameter.
      letzterUmfang = produktionen;
      // Collected into a list because a stream can be traversed only once, while the published
      // iterable may be iterated again.
      final Iterable<Arbeitsauftrag> daten = quelle().collect(Collectors.toList());
      anzeigen.publishIfSubscribed(new Arbeitsauftrue4geAnzeigen(daten));
   }

   protected Stream<Arbeitsauftrag> quelle() {
      // Ohne eingeschränkten Umfang werden alle Aufträge angezeigt
      if (IterableUtil.isEmpty(letzterUmfang)) {
         return aufträge.alle();
      }
      else {
         // For a scope of two numbers, the orders of the first come before those of the second,
         // each looked up with alleFür.
         return IterableUtil.asStream(letzterUmfang).flatMap(aufträge::alleFür);
      }
   }
}
