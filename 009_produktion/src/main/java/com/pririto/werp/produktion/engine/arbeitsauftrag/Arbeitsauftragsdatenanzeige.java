/*
 * Turns lists of raw work orders into display data. When an Arbeitsauftrue4geAnzeigen message
 * arrives on the bus, each Arbeitsauftrag is paired with the order repository, the logo repository
 * and the clock, and the result goes out as an ArbeitsauftragdatenAnzeigen message. The only state
 * is the injected collaborators and one subscriber, which both receives the request and publishes
 * the reply. Nothing is handled until lauscheAuf has attached it.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragRepository;
import com.pririto.werp.engine.base.EntitybasedAktion;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.domain.arbeitsschritt.ArbeitsschrittLogoRepository;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragdatenAnzeigen;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.Arbeitsauftrue4geAnzeigen;

import java.time.Clock;

public class Arbeitsauftragsdatenanzeige extends LoggedObject implements EntitybasedAktion {
   private final ArbeitsauftragRepository alleAufträge;
   private final ArbeitsschrittLogoRepository tätigkeitslogos;
   private final Clock zeitgeber;
   private final Subscriber<Arbeitsauftrue4geAnzeigen> anzeigen;

   public Arbeitsauftragsdatenanzeige(final ArbeitsauftragRepository alleAufträge, final ArbeitsschrittLogoRepository tätigkeitslogos, final Clock zeitgeber) {
      this.alleAufträge = alleAufträge;
      this.tätigkeitslogos = tätigkeitslogos;
      this.zeitgeber = zeitgeber;
      // The handler passes on only the order list; the message itself is not kept.
      anzeigen = new Subscriber<>(Arbeitsauftrue4geAnzeigen.class, n -> zeigeAn(n.aufträge()));
   }

   @Override
   public void lauscheAuf(final EventBus applicationBus) {
      Subscriber.attach(anzeigen, applicationBus);
   }

   protected void zeigeAn(final Iterable<Arbeitsauftrag> aufträge) {
      // Each order gets its own Arbeitsauftragdaten built with the same repositories and clock.
      // The mapping is handed to TransformingIterable instead of filling a new collection.
      final TransformingIterable<Arbeitsauftrag, Arbeitsauftragdaten> auftragsdaten = new TransformingIterable<>(
            a -> new Arbeitsauftragdaten(a, alleAufträge, tätigkeitslogos, zeitgeber), aufträge);
      anzeigen.publishIfSubscribed(new ArbeitsauftragdatenAnzeigen(auftragsdaten));
   }
}
