/*
 * Shows a dialog with an overview of the modules in the given repository for the current session.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.dialog.module.ModuleOverviewDialog;
import com.pririto.base.application.periphery.ModuleRepository;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class ModuleOverviewProcess extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	/**
	 * The constructor accepts only a session typed with exactly PriritoUser, which is narrower
	 * than the wildcard the class declares.
	 */
	public ModuleOverviewProcess(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor(ModuleRepository modules) {
		ModuleOverviewDialog dialog = new ModuleOverviewDialog(session(), modules);
		dialog.showDialog();
	}
}
