package com.pririto.base.gui.dialog;

import java.util.Optional;

/**
 * Pririto dialog interface.
 */
public interface PriritoDialog<ANSWER> {

    /**
     * Show dialog.
     */
    Optional<ANSWER> showDialog();

    /**
     * Hide dialog.
     */
    void hideDialog();

    /**
     * Check if the dialog was closed by cancel.
     */
    boolean wasClosedByCancel();

    /**
     * Check if the dialog was closed by commiting.
     */
    boolean wasClosedByCommit();

    /**
     * Returns true if the dialog is visible.
     */
    boolean isVisible();

    /**
     * Repacks the dialog.
     */
    void repack();

}
