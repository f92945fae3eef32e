/*
 * Opens the work-step management window for the given work-step repository, using the process's
 * session; activateFor builds the frame and shows it without returning a result.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.frame.ArbeitsschrittverwaltungFrame;

public class ArbeitsschritteVerwalten
extends WerpProcess
{
  public ArbeitsschritteVerwalten(WerpSession session)
  {
    super(session);
  }


  public void activateFor(ArbeitsschrittRepository arbeitsschritte)
  {
    ArbeitsschrittverwaltungFrame verwaltung = new ArbeitsschrittverwaltungFrame(session(), arbeitsschritte);
    verwaltung.show();
  }
}
