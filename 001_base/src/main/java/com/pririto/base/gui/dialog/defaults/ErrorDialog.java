package com.pririto.base.gui.dialog.defaults;

import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Builds an error dialog with a title and message for displaying an failed operation
 */
public class ErrorDialog {
    /**
     * Used as the title unless withTitle replaces it. It is a fixed literal, not an i18n key.
     */
    private I18NResolvable title = new DirectText("Ein Fehler ist aufgetreten");
    private final I18NResolvable message;

    private ErrorDialog(I18NResolvable newMessage) {
        this.message = newMessage;
    }

    public static ErrorDialog withMessage(I18NResolvable newMessage) {
        return new ErrorDialog(newMessage);
    }

    /**
     * Changes this instance and returns it for chaining. Calling it again replaces the earlier
     * title.
     */
    public ErrorDialog withTitle(I18NResolvable newTitle) {
        this.title = newTitle;
        return this;
    }

    /**
     * Shows the dialog to an window stack
     */
    public void showFor(WindowStack stack) {
        DefaultDialog.showErrorDialog(stack, title, message);
    }
}
