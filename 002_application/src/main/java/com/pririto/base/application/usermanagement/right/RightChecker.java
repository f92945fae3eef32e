package com.pririto.base.application.usermanagement.right;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.dialog.message.RightNotGrantedDialog;
import com.pririto.base.application.usermanagement.model.CheckableCredential;
import com.pririto.base.system.Base;

/**
 * Builtin helper for early decision whether an action shall continue just due to the existence of a given
 * {@link Right#getIdentifier() right}.
 * 
 */
public final class RightChecker {
    /** The mode that shall be used to mediate authentication problems. */
    public static enum GUIMode {
        /** Produces a dialog in case that the credential is not granted for the user of the {@link PriritoSession}. */
        USER_DIALOG,

        /**
         * Shows no dialog in case that the credential is not granted. Notification will however be transferred to the
         * logger in use.
         */
        NO_GRAPHICS;
    }

    /**
     * Shared by all callers; only logging happens until setGUIMode switches to USER_DIALOG.
     */
    private static GUIMode currentMode = GUIMode.NO_GRAPHICS;

    /**
     * Utility class.
     */
    private RightChecker() {
    }

    /**
     * Sets the default GUI mode.
     */
    public static void setGUIMode(final GUIMode newMode) {
        currentMode = newMode;
    }

    /**
     * Tests whether the given <code>credential</code> may be granted to the user associated with the
     * current {@link PriritoSession}.
     * 
     * @param credential
     *            The required credential in order to continue. Must not be <code>null</code>.
     * @return <code>false</code> if the credential is granted and the action may continue, <code>true</code>
     *         otherwise.
     */
    public static boolean cannotProceed(final CheckableCredential credential, final PriritoSession<?> session) {
        // A granted credential returns at once, so no dialog and no log entry are produced.
        if (credential.isGrantedFor(session)) {
            return false;
        }
        // The dialog is added only in USER_DIALOG mode. The warning below is logged in both modes.
        if (GUIMode.USER_DIALOG == currentMode) {
            final RightNotGrantedDialog dialog = new RightNotGrantedDialog(credential.getIdentifier());
            dialog.show();
        }
        // On this path the session is dereferenced again to name the user in the message.
        Base.getLogger(RightChecker.class).warn(
                "User " + session.getUser() + " failed to perform action " + credential + " due to security restrictions.");
        return true;
    }
}
