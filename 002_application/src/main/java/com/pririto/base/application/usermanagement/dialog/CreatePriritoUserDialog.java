/*
 * Opens the shared user dialog for a new user. It builds a blank user through the additional-input
 * handler and hands it to the base dialog. That user has four empty strings, false, two empty
 * iterables and the handler's extra user inputs. A validation aspect on the login input rejects
 * any login already in use, and the commit button is labeled for creating a user.
 */
package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.validation.StringValidationAspect;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;

public class CreatePriritoUserDialog<U extends PriritoUser> extends AbstractPriritoUserDialog<U> {
    public CreatePriritoUserDialog(
            WindowStack session,
            boolean showInternalInformation,
            PriritoUserHandler<? extends PriritoUser> userHandler,
            UserGroupHandler groupHandler,
            RightHandler rightHandler,
            AdditionalInputHandler<U> additionalInputCreator)
    {
        super(
                session,
                new I18NKey("CreatePriritoUserDialog"),
                additionalInputCreator.createPriritoUser(
                        "",
                        "",
                        "",
                        "",
                        false,
                        new EmptyIterable<>(),
                        new EmptyIterable<>(),
                        groupHandler,
                        additionalInputCreator.getAdditionalPriritoUserInputs()),
                showInternalInformation,
                groupHandler,
                rightHandler,
                additionalInputCreator);

        // Attached after super has run, because the login input comes from the base dialog.
        this.getLoginValue().addStringValidationAspect(new UniqueLoginValidationAspect(userHandler));
    }


    /**
     * Rejects a login equal to any existing user's login ignoring case: "Admin" clashes with
     * "admin". A user whose login is null never matches.
     */
    private static class UniqueLoginValidationAspect implements StringValidationAspect {
        private final PriritoUserHandler<? extends PriritoUser> userHandler;


        public UniqueLoginValidationAspect(PriritoUserHandler<? extends PriritoUser> userHandler) {
            this.userHandler = userHandler;
        }


        public ValidationResult validate(String currentText, Input source) {
            // Walks all users from the handler on every call, so users added after the dialog
            // opened are still checked.
            for (PriritoUser priritoUser : userHandler.getAll()) {
                if (currentText.equalsIgnoreCase(priritoUser.getLogIn())) {
                    return new InvalidInputResult(source, new DirectText("Login bereits vergeben"));
                }
            }


            return new ValidInputResult(source);
        }
    }

    @Override
    protected void buildUI() {
        // The base UI is built first, and only then is an empty string passed to changePassword.
        super.buildUI();

        changePassword("");
    }

    @Override
    protected DialogButton createCommitButton() {
        return new ValidatingDialogButton(
                new DefaultI18NDisplayInformation(getFullKey("button.create.user")),
                this);
    }
}
