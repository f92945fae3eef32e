/*
 * Shows the shared user-group selection dialog for the groups from groupHandler, with editing
 * turned on and a single exit button; unlike the user dialog, it takes no user handler.
 */
package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserGroupSelectionDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.I18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

public class ManagePriritoUserGroupDialog<U extends PriritoUser> extends AbstractPriritoUserGroupSelectionDialog<U> {
    public ManagePriritoUserGroupDialog(WindowStack session,
            UserGroupHandler groupHandler,
            boolean showInternalInformation,
            RightHandler rightHandler,
            AdditionalInputHandler<U> additionaInputCreator)
    {
        super(session,
                new I18NKey("ManagePriritoUserGroupDialog"),
                groupHandler,
                showInternalInformation,
                rightHandler,
                additionaInputCreator);
    }

    @Override
    protected void addButtons() {
        // Only one button is added, and it is the commit button, so closing the dialog goes
        // through the validating commit path.
        addButton().commitButton(new ValidatingDialogButton(
                new I18NDisplayInformation(getFullKey("button.exit")),
                this));
    }

    @Override
    protected boolean enableEditing() {
        // Always true, so the base selection dialog is told that editing is allowed.
        return true;
    }
}
