/*
 * Logs the session out through the given handler, but only after the user confirms a yes/no
 * question.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.login.LogoutHandler;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;

public class LogoutProcess extends AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

	public LogoutProcess(PriritoSession<PriritoUser> session) {
		super(session);
	}

	public void activateFor(LogoutHandler<PriritoSession<? extends PriritoUser>> logoutHandler) {
		// If the question is declined, the handler is never called and the session is left as it
		// is.
		if (thisIsReallyWanted()) {
			logoutHandler.performLogout(session());
		}
	}

	/**
	 * The boolean result of the dialog on the main window stack decides the logout. Title and
	 * message come from the LogoutProcess.confirm I18N keys.
	 */
	private boolean thisIsReallyWanted() {
		return QuestionDialog.showYesNoDecisionDialog(session().getMainWindowStack(), new I18NKey("LogoutProcess.confirm.title"),
				new I18NText("LogoutProcess.confirm.message"));
	}
}
