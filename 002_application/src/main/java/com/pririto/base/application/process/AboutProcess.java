/*
 * Opens the about dialog for the given information on the main window stack of the session.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.gui.about.AboutDialog;
import com.pririto.base.application.gui.about.AboutInformation;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class AboutProcess extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	/**
	 * The constructor accepts only a session typed with exactly PriritoUser, which is narrower
	 * than the wildcard the class declares.
	 */
	public AboutProcess(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor(AboutInformation aboutInformation) {

		AboutDialog aboutDialog = new AboutDialog(session().getMainWindowStack(), aboutInformation);
		aboutDialog.showDialog();
	}
}
