/*
 * Shared flow for commands that act on a single work order. A subscriber for the command type N
 * feeds each command to ausführen, which runs a background task that shows the subclass's dialog
 * and hands the result to verarbeiten only when the dialog returns a value. Subclasses supply just
 * those two steps. lauscheAuf and ausführen are final, so the order of dialog, processing and
 * dashboard refresh stays fixed.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.aktion;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.executor.DoInBackground;
import com.pririto.werp.engine.base.EntitybasedAktion;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragbasierteNews;
import com.pririto.werp.produktion.engine.dashboard.news.DashboarddatenAktualisieren;

import java.util.Optional;

public abstract class ArbeitsauftragbasierteAktion<N extends ArbeitsauftragbasierteNews> extends LoggedObject
      implements EntitybasedAktion {
   private final Subscriber<N> befehle;

   public ArbeitsauftragbasierteAktion(final Class<N> befehlstyp) {
      befehle = new Subscriber<>(befehlstyp, n -> ausführen(n));
   }

   @Override
   public final void lauscheAuf(final EventBus applicationBus) {
      Subscriber.attach(befehle, applicationBus);
   }

   public final void ausführen(final N befehl) {
      DoInBackground.now(getClass().getSimpleName(), () -> {
         final WerpDialog<Arbeitsauftragdaten> dialog = dialogFür(befehl);
         final Optional<Arbeitsauftragdaten> ergebnis = dialog.showDialog();
         ergebnis.ifPresent(a -> verarbeiten(befehl, a));
         // Runs whether or not the dialog was cancelled, so the dashboard is refreshed after every
         // command.
         befehl.session().publish(new DashboarddatenAktualisieren());
      });
   }

   protected abstract WerpDialog<Arbeitsauftragdaten> dialogFür(N befehl);

   protected abstract void verarbeiten(N befehl, Arbeitsauftragdaten eingabe);
}
