/*
 * Opens the article management window for the given article repository, using the process's
 * session; activateFor creates the frame and shows it.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.frame.ArtikelverwaltungFrame;

public class ArtikelVerwalten
extends WerpProcess
{
  public ArtikelVerwalten(WerpSession session)
  {
    super(session);
  }


  public void activateFor(ArtikelRepository artikel)
  {
    ArtikelverwaltungFrame verwaltung = new ArtikelverwaltungFrame(session(), artikel);
    verwaltung.show();
  }
}
