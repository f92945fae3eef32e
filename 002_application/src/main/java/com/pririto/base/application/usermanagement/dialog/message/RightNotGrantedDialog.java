/*
 * Builds the error texts for a refused right once, in the constructor, and shows them in a timed
 * dialog on each call to show. The right identifier passed in is written into the last text, and
 * the dialog is given a duration of 60 seconds.
 */
package com.pririto.base.application.usermanagement.dialog.message;

import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.gui.dialog.defaults.fancy.DialogType;
import com.pririto.base.gui.dialog.defaults.fancy.FancyDialogInformation;
import com.pririto.base.gui.dialog.defaults.fancy.GenericDialogInformation;
import com.pririto.base.gui.dialog.defaults.timed.TimedFancyDialog;
import com.pririto.base.i18n.DirectText;

import javax.measure.unit.SI;

import org.jscience.physics.amount.Amount;

/**
 * Notifies the user, that he is not allowed to execute an action, because of
 * missing rights.
 *
 */
public class RightNotGrantedDialog {
    /**
     * Set once in the constructor and reused by every show call, so the texts never change after
     * construction.
     */
    private final FancyDialogInformation textProvider;

    /**
     * Creates and configures the dialog.
     *
     * @param badRight The rightIdentifier, which was requested by code.
     */
    public RightNotGrantedDialog(final RightIdentifier badRight) {
        // Each text is resolved here, at construction, and the fourth one fills its {0}
        // placeholder with badRight, so the right's internal name appears in italics.
        textProvider = new GenericDialogInformation(
                new DirectText("Fehlende Berechtigung für Aktion").
                        resolvedText(),
                new DirectText("Ihnen fehlt die Berechtigung, diese Aktion auszuführen.").
                        resolvedText(),
                new DirectText("<b>Die Aktion kann deshalb nicht fortgesetzt werden und wird abgebrochen.</b>\n" +
                        "Wenn Sie der Meinung sind, dass dies nicht richtig sein kann,\n" +
                        "wenden Sie sich bitte an den Systemadministrator.").
                        resolvedText(),
                new DirectText("Die interne Bezeichnung der Berechtigung lautet: <i>{0}</i>", new Object[]{badRight}).
                        resolvedText(),
                DialogType.ERROR);
    }

    /**
     * Make the dialog visible.
     */
    public void show() {
        // A new dialog is built on each call, so calling show twice opens two dialogs with the
        // same texts.
        final TimedFancyDialog dialog = new TimedFancyDialog(textProvider, Amount.valueOf(60L, SI.SECOND));
        dialog.show();
    }
}
