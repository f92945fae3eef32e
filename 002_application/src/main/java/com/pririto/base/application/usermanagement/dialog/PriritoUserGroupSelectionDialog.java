package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserGroupSelectionDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.dialog.button.GenericValidatingDialogButtonHandler;
import com.pririto.base.gui.dialog.button.HandledDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

import javax.swing.JButton;

/**
 * This dialog's aim is the selection of a single {@link PriritoUserGroup}.
 *
 * @param <U> {@link PriritoUser}
 */
public class PriritoUserGroupSelectionDialog<U extends PriritoUser>
        extends AbstractPriritoUserGroupSelectionDialog<U> {

    /**
     * The {@link PriritoUserGroup} selected.
     */
    private PriritoUserGroup selectedUserGroup;

    /**
     * Constructor.
     *
     * @param windowStack                   the parent window stack
     * @param groupHandler                  calculates the allowed {@link PriritoUserGroup}s
     * @param showInternalInformation       indicates if the information of rights for user groups is normaly
     *                                      shown
     * @param rightHandler                  used to determine the rights to be shown in case
     *                                      showInternalInformation==true
     * @param additionaInputCreator <code>additionaInputCreator</code> {@link AdditionalInputHandler} to be used
     */
    public PriritoUserGroupSelectionDialog(final WindowStack windowStack, final UserGroupHandler groupHandler,
                                            final boolean showInternalInformation, final RightHandler rightHandler,
                                            final AdditionalInputHandler<U> additionaInputCreator) {
        // The text key is a fixed string that differs from the class name, so renaming the class
        // does not move its texts.
        super(windowStack, new I18NKey("SelectPriritoUserGroupDialog"), groupHandler,
                showInternalInformation, rightHandler, additionaInputCreator);
    }

    @Override
    protected void addButtons() {
        // The group is stored only after validation passes, and the commit button is added before
        // the cancel button.
        addButton().commitButton(new HandledDialogButton(
                new DefaultI18NDisplayInformation(getFullKey("button.select")),
                new GenericValidatingDialogButtonHandler(this) {

                    @Override
                    protected boolean handleDialogButtonAfterValidation(
                            final JButton button) {
                        selected();
                        return true;
                    }
                }));
        addButton().cancelButton();
    }

    /**
     * Sets the currently selected {@link PriritoUserGroup} from the table selection.
     */
    protected void selected() {
        // The commit button is disabled while nothing is selected, so this is expected to run with
        // a selected row.
        int index = getSelectedIndex();
        setSelectedUserGroup(getGroupTableModel().getUserGroupAt(index));
    }

    @Override
    protected void updateState(final boolean noSelection) {
        // Edit and delete are updated first, then the commit button. The base class calls this
        // only after addButtons, so the commit button already exists.
        super.updateState(noSelection);

        // update commit button
        getCommitButton().setEnabled(!noSelection);
    }

    /**
     * Sets the given {@link PriritoUserGroup} as the currently selected {@link PriritoUserGroup}.
     *
     * @param newSelectedUserGroupOnAction the new selected {@link PriritoUserGroup}
     */
    private void setSelectedUserGroup(final PriritoUserGroup newSelectedUserGroupOnAction) {
        // Set only by selected(). It stays null until a commit and is never cleared in this class.
        this.selectedUserGroup = newSelectedUserGroupOnAction;
    }

    /**
     * @return the currently selected {@link PriritoUserGroup} or <code>null</code> if none is
     * currently selected
     */
    public PriritoUserGroup getSelectedUserGroup() {
        return selectedUserGroup;
    }

    @Override
    protected boolean enableEditing() {
        // Keeps create, edit and delete disabled regardless of selection, since the base class
        // ANDs every enable with this value.
        return false;
    }

}
