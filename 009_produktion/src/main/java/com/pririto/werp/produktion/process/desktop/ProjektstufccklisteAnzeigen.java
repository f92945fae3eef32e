/*
 * Lets the user pick a project and shows its raw Produktionsliste in a ProduktionslistenFrame with
 * no Arbeitsaufträge; nothing is saved or changed.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.dialog.Projektauswahldialog;
import com.pririto.werp.produktion.gui.frame.ProduktionslistenFrame;

import java.util.Collections;
import java.util.Optional;

public class ProjektstufccklisteAnzeigen extends WerpProcess
{
    
    public ProjektstufccklisteAnzeigen(final WerpSession session)
    {
        super(session);
    }
    
    /**
     * Reads only from the repository; no Oberflächen dialog is involved, so the list shown is the
     * unedited one.
     */
    public void activateFor(final ProjektRepository projekte)
    {
        final Projektauswahldialog projektwahl = new Projektauswahldialog(session(), projekte);
        final Optional<Projekt> maybeProjekt = projektwahl.showDialog();
        // An empty Optional means no project was picked; this is logged and no frame opens.
        if(maybeProjekt.isEmpty())
        {
            getLogger().info("Kein Projekt ausgewählt.");
            return;
        }
        final Projekt anzuzeigen = maybeProjekt.get();
        
        final Produktionsliste rohliste = Produktionsliste.für(anzuzeigen);
        
        // An empty order list is passed because this process creates no Arbeitsaufträge.
        final ProduktionslistenFrame anzeige =
            new ProduktionslistenFrame(session(), rohliste, Collections.emptyList());
        
        anzeige.show();
    }
    
}
