/*
 * Reloads the global text content used for I18N lookups, with a debug log entry before and after
 * the reload.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.system.Base;

public class ReloadI18NProcess extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	public ReloadI18NProcess(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor() {
		getLogger().debug("Reloading I18N content...");
		// Texts resolved before this call keep their old values; only later resolutions see the
		// reloaded content.
		Base.getTextContent().reload();
		getLogger().debug("Reload finished.");
	}

}
