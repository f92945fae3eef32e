/*
 * Opens the project management window: activateFor builds a ProjektverwaltungFrame on the session
 * and the given project repository, then shows it.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.frame.ProjektverwaltungFrame;

public class ProjekteVerwalten extends WerpProcess {

	public ProjekteVerwalten(WerpSession session) {
		super(session);
	}
	
	public void activateFor(ProjektRepository projekte) {
		ProjektverwaltungFrame verwaltung = new ProjektverwaltungFrame(session(), projekte);
		verwaltung.show();
	}

}
