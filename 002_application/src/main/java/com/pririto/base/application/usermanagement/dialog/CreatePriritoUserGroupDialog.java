/*
 * Opens the shared user-group dialog for a new group. A blank group is built through the
 * additional-input handler and then edited in the base dialog. It has an empty name, no parent,
 * the internal flag false, an empty credential set and the handler's extra group inputs. A
 * validation aspect on the name input refuses names that an existing group already has, and the
 * commit button is labeled for creating a group.
 */
package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserGroupDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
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

public class CreatePriritoUserGroupDialog<U extends PriritoUser> extends AbstractPriritoUserGroupDialog<U> {
    public CreatePriritoUserGroupDialog(
            WindowStack session,
            boolean showInternalInformation,
            UserGroupHandler groupHandler,
            RightHandler rightHandler,
            AdditionalInputHandler<U> additionaInputCreator)
    {
        super(
                session,
                new I18NKey("CreatePriritoUserGroupDialog"),
                additionaInputCreator.createPriritoUserGroup(
                        "",
                        null,
                        false,
                        new EmptyIterable<>(),
                        additionaInputCreator.getAdditionalPriritoUserGroupInputs()),
                showInternalInformation,
                groupHandler,
                rightHandler,
                additionaInputCreator);

        // Uses the same groupHandler the dialog receives, so the check sees the groups that
        // handler reports.
        this.getNameValue().addStringValidationAspect(new UniqueGroupNameValidationAspect(groupHandler));
    }


    @Override
    protected DialogButton createCommitButton() {
        return new ValidatingDialogButton(
                new DefaultI18NDisplayInformation(getFullKey("button.create.usergroup")),
                this);

    }


    /**
     * Compares ignoring case against every group from the handler: with a group named Admins,
     * typing admins is rejected. Groups with a null name never match.
     */
    private static class UniqueGroupNameValidationAspect implements StringValidationAspect {
        private final UserGroupHandler groupHandler;


        public UniqueGroupNameValidationAspect(UserGroupHandler groupHandler) {
            this.groupHandler = groupHandler;
        }


        public ValidationResult validate(String currentText, Input source) {
            // The group list is fetched on each call, so a group added after the dialog opened is
            // still caught.
            for (PriritoUserGroup group : groupHandler.getUserGroups()) {
                if (currentText.equalsIgnoreCase(group.getName())) {
                    return new InvalidInputResult(source, new DirectText("Gruppen-Name bereits vergeben"));
                }
            }

            return new ValidInputResult(source);
        }
    }

}
