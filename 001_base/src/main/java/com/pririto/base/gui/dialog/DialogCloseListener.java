package com.pririto.base.gui.dialog;

/**
 * Should be notified on close.
 */
public interface DialogCloseListener {

    /**
     * Notify about close.
     */
    void dialogClosed(PriritoDialog<?> dialog);
}
