/*
 * Shows an error message box with no parent window and then logs the same message as fatal, with
 * the throwable, which may be null.
 */
package com.pririto.base.gui.dialog;

import com.pririto.base.logging.LoggedObject;

import javax.swing.JOptionPane;

/**
 * Shows a fatal message dialog.
 */
public class FatalMessageDialog extends LoggedObject {

    private final String message;

    private final Throwable exception;

    public FatalMessageDialog(String message) {
        this(message, null);
    }

    public FatalMessageDialog(String message, Throwable e) {
        this.message = message;
        this.exception = e;
    }

    public void show() {
        JOptionPane.showMessageDialog(null, message, "Fatal program condition", JOptionPane.ERROR_MESSAGE);
        // showMessageDialog blocks until the user dismisses the box, so logging happens only after
        // that.
        getLogger().fatal(message, exception);
    }

}
