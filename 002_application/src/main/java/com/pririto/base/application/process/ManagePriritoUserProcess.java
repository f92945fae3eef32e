/*
 * Opens the user management dialog on the main window stack. The dialog is given the engine's user
 * handler, group handler, right handler and additional input handler.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.ApplicationEngine;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.dialog.ManagePriritoUserDialog;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class ManagePriritoUserProcess<S extends PriritoSession<U>, U extends PriritoUser> extends AbstractUserManagementProcess<S, U> {

	public ManagePriritoUserProcess(S session) {
		super(session);
	}

	public void activateFor(ApplicationEngine<S, U> engine) {
		// Whether internal information is shown is decided once, from the current user's
		// permission, before the dialog is built.
		ManagePriritoUserDialog<U> selectionDialog = new ManagePriritoUserDialog<>(session().getMainWindowStack(), engine.getUserDataHolder()
				.getUserHandler(), determineShowInternalInformation(engine.getUserManager()), engine.getUserDataHolder().getPriritoUserGroupHandler(),
				engine.getUserDataHolder().getRightHandler(), engine.getUserDataHolder().getAdditionalInputHandler());
		selectionDialog.showDialog();
	}

}
