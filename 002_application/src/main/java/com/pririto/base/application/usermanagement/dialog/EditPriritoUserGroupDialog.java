/*
 * Opens the shared user-group dialog on an existing group rather than a freshly built one. Unlike
 * the create dialog, it attaches no name-uniqueness check, so the current name is accepted as it
 * is.
 */
package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserGroupDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.I18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

public class EditPriritoUserGroupDialog<U extends PriritoUser> extends AbstractPriritoUserGroupDialog<U> {
    public EditPriritoUserGroupDialog(
            WindowStack session,
            PriritoUserGroup priritoUserGroup,
            boolean showInternalInformation,
            UserGroupHandler groupHandler,
            RightHandler rightHandler,
            AdditionalInputHandler<U> additionalInputHandler)
    {
        super(session,
                new I18NKey("EditPriritoUserGroupDialog"),
                priritoUserGroup,
                showInternalInformation,
                groupHandler,
                rightHandler,
                additionalInputHandler);
    }


    @Override
    protected DialogButton createCommitButton() {
        // Uses I18NDisplayInformation with the button.edit.usergroup.title key, where the other
        // dialogs here use DefaultI18NDisplayInformation; the button is given this dialog.
        return new ValidatingDialogButton(
                new I18NDisplayInformation(getFullKey("button.edit.usergroup.title")),
                this);
    }
}
