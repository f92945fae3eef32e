/*
 * Edits one work order. The base class shows the dialog this class builds from the command's
 * session, the order data the command carries and the comment repository. It then hands a
 * confirmed result to verarbeiten, which writes the edited order to the describable order
 * repository.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.aktion;

import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.werp.domain.kommentar.KommentarRepository;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.arbeitsauftrag.news.ArbeitsauftragEditieren;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragEditierenDialog;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;

import java.io.IOException;

public class ArbeitsauftragEditierenAktion extends ArbeitsauftragbasierteAktion<ArbeitsauftragEditieren> {
   private final BeschreibbaresArbeitsauftragRepository alleAufträge;
   private final KommentarRepository kommentare;

   public ArbeitsauftragEditierenAktion(final BeschreibbaresArbeitsauftragRepository alleAufträge, final KommentarRepository kommentare) {
      super(ArbeitsauftragEditieren.class);
      this.alleAufträge = alleAufträge;
      this.kommentare = kommentare;
   }

   @Override
   protected WerpDialog<Arbeitsauftragdaten> dialogFür(final ArbeitsauftragEditieren befehl) {
      // The comment repository is passed only to the dialog; this class itself never touches
      // comments.
      return new ArbeitsauftragEditierenDialog(befehl.session(), befehl.auftrag(), kommentare);
   }

   @Override
   protected void verarbeiten(final ArbeitsauftragEditieren befehl, final Arbeitsauftragdaten eingabe) {
      // A failed save is logged and reported to the user. The dashboard refresh in ausführen is
      // still published afterwards and shows the stored state.
      try {
         // Only the order object inside the dialog's result is saved, not the Arbeitsauftragdaten
         // wrapper around it.
         alleAufträge.speichere(eingabe.auftrag());
      }
      catch (final IOException e) {
         getLogger().error("Das Speichern ist fehlgeschlagen.", e);
         // The error dialog is anchored to the session's main window stack and names the order by
         // its identification text. For example, an order whose identification reads A-17 gives
         // "Der Arbeitsauftrag A-17 konnte nicht gespeichert werden."
         DefaultDialog.showErrorDialog(befehl.session().getMainWindowStack(), "Speichern fehlgeschlagen",
            "Der Arbeitsauftrag " + eingabe.auftrag().identifikation().alsText() + " konnte nicht gespeichert werden.");
      }
   }
}
