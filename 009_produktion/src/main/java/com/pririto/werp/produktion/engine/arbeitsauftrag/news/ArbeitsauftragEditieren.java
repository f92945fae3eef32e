/*
 * Command to edit one work order, carrying the order's display data and the session it came from.
 * ArbeitsauftragEditierenAktion uses both to build its dialog.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.news;

import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

public class ArbeitsauftragEditieren extends ArbeitsauftragbasierteNews {
   private final Arbeitsauftragdaten auftrag;

   public ArbeitsauftragEditieren(final Arbeitsauftragdaten auftrag, final WerpSession session) {
      super(session);
      this.auftrag = auftrag;
   }

   public Arbeitsauftragdaten auftrag() {
      return auftrag;
   }
}
