/*
 * Opens the shared user dialog on an existing user instead of a blank one, with a commit button
 * labeled for editing. No login-uniqueness aspect is attached here, unlike in the create dialog.
 */
package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

public class EditPriritoUserDialog<U extends PriritoUser> extends AbstractPriritoUserDialog<U> {
    public EditPriritoUserDialog(
            WindowStack session,
            U priritoUser,
            boolean showInternalInformation,
            UserGroupHandler groupHandler,
            RightHandler rightHandler,
            AdditionalInputHandler<U> additionaInputCreator)
    {
        super(
                session,
                new I18NKey("EditPriritoUserDialog"),
                priritoUser,
                showInternalInformation,
                groupHandler,
                rightHandler,
                additionaInputCreator);
    }

    @Override
    protected DialogButton createCommitButton() {
        // The label uses the button.edit.user key through getFullKey; the button is given this
        // dialog.
        return new ValidatingDialogButton(
                new DefaultI18NDisplayInformation(getFullKey("button.edit.user")),
                this);

    }

    @Override
    protected void buildUI() {
        // The base UI is built first and then indicateThatPassword(true) is called; the create
        // dialog calls changePassword("") at this point instead.
        super.buildUI();

        indicateThatPassword(true);
    }

    /**
     * Public wrapper that only calls the inherited updateUser.
     */
    public void updatePriritoUser() {
        updateUser();
    }
}
