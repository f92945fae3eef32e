/*
 * Asks the user with a yes/no dialog on the session's main window stack whether the application,
 * named in the message, should shut down. Only a yes answer hands the session to the given
 * shutdown handler. If the handler throws IllegalAccessException, the failure is logged and an
 * error dialog is shown, so it does not reach the caller. Subclasses can replace the confirmation
 * step by overriding thisIsReallyWanted.
 */
package com.pririto.base.application.process;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.handler.ShutdownHandler;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;

/**
 * Default process that shuts down the application after the user confirmed it.
 */
public class ShutdownProcess extends
        AbstractPriritoProcess<PriritoSession<? extends PriritoUser>> {

    public ShutdownProcess(final PriritoSession<PriritoUser> session) {
        super(session);
    }

    public void activateFor(final PriritoApplication application,
                            final ShutdownHandler<PriritoSession<? extends PriritoUser>> shutdownHandler) {
        // A "no" answer ends the method without touching the handler, so nothing is shut down and
        // no message is shown.
        if (thisIsReallyWanted(application)) {
            try {
                shutdownHandler.shutdownApplication(session());
            } catch (IllegalAccessException e) {
                // Only IllegalAccessException is caught here; any other exception from the handler
                // propagates to the caller of activateFor.
                getLogger().warn("Das Herunterfahren der Anwendung ist fehlgeschlagen.", e);
                DefaultDialog.showErrorDialog(session()
                                .getMainWindowStack(),
                        new I18NKey("ShutdownProcess.failed"));
            }
        }
    }

    /**
     * Default implementation for user confirmation of shutdown
     */
    protected boolean thisIsReallyWanted(final PriritoApplication application) {
        // The application's name is passed as the argument of the message text. The dialog's
        // yes/no result is returned unchanged.
        return QuestionDialog.showYesNoDecisionDialog(session()
                        .getMainWindowStack(),
                new I18NKey("ShutdownProcess.confirm.title"), new I18NText(
                "ShutdownProcess.confirm.message", application.getName()));
    }
}
