package com.pririto.base.gui.dialog;

import com.pririto.base.gui.dialog.button.DialogButton;

/**
 * An interface to get information from a dialog.
 */
public interface DialogNotification {

    /**
     * Returns true if the dialog wants to close with the given button.
     */
    boolean wantsToCloseWith(DialogButton button);

    /**
     * Close dialog with the given button.
     */
    void closeDialog(DialogButton button);
}
