/*
 * Opens the user group management dialog on the main window stack. The dialog is given the
 * engine's group handler, right handler and additional input handler.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.ApplicationEngine;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.dialog.ManagePriritoUserGroupDialog;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class ManagePriritoUserGroupProcess<S extends PriritoSession<U>, U extends PriritoUser> extends AbstractUserManagementProcess<S, U> {

	public ManagePriritoUserGroupProcess(S session) {
		super(session);
	}

	public void activateFor(ApplicationEngine<S, U> engine) {
		// Whether internal information is shown is decided once, from the current user's
		// permission, before the dialog is built.
		ManagePriritoUserGroupDialog<U> selectionDialog = new ManagePriritoUserGroupDialog<>(session().getMainWindowStack(), engine
				.getUserDataHolder().getPriritoUserGroupHandler(), determineShowInternalInformation(engine.getUserManager()), engine.getUserDataHolder()
				.getRightHandler(), engine.getUserDataHolder().getAdditionalInputHandler());
		selectionDialog.showDialog();
	}

}
