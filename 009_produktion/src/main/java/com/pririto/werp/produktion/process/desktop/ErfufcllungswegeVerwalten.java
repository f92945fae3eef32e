/*
 * Opens the Erfufcllungsweg management window: activateFor builds an
 * ErfufcllungswegverwaltungFrame on the current session and the given repository, then shows it.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.gui.frame.ErfufcllungswegverwaltungFrame;

public class ErfufcllungswegeVerwalten extends WerpProcess {

	public ErfufcllungswegeVerwalten(WerpSession session) {
		super(session);
	}
	
	public void activateFor(ErfufcllungswegRepository wege) {
		ErfufcllungswegverwaltungFrame verwaltung = new ErfufcllungswegverwaltungFrame(session(), wege);
		verwaltung.show();
	}

}
