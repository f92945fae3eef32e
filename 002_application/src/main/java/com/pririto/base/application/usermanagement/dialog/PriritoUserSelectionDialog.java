package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.dialog.helper.AbstractPriritoUserSelectionDialog;
import com.pririto.base.application.usermanagement.dialog.helper.AdditionalInputHandler;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.dialog.button.GenericValidatingDialogButtonHandler;
import com.pririto.base.gui.dialog.button.HandledDialogButton;
import com.pririto.base.gui.i18n.I18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

import javax.swing.JButton;

/**
 * This dialog's aim is the selection of a single {@link PriritoUser}.
 * 
 * @param <U>
 *           {@link PriritoUser}
 */
public class PriritoUserSelectionDialog<U extends PriritoUser>
   extends AbstractPriritoUserSelectionDialog<U> {

   /**
    * The {@link PriritoUser} currently selected by the user.
    */
   private U selectedUser;

   /**
    * Constructor.
    * 
    * @param windowStack
    *           the parent window stack
    * @param userHandler
    *           calculates the allowed {@link PriritoUser}s
    * @param showInternal
    *           indicates if the information of rights for user groups is normaly shown
    * @param groupHandler
    *           calculates the allowed user groups
    * @param rightHandler
    *           used to determine the rights to be shown in case showInternal==true
    * @param additionaInputCreator
    *           <code>additionaInputCreator</code> {@link AdditionalInputHandler} to be used
    */
   public PriritoUserSelectionDialog(final WindowStack windowStack,
      final PriritoUserHandler<U> userHandler, final boolean showInternal,
      final UserGroupHandler groupHandler, final RightHandler rightHandler,
      final AdditionalInputHandler<U> additionaInputCreator) {
      // The text key is a fixed string, not the class name, so the dialog texts live under that
      // key.
      super(windowStack, new I18NKey("SelectPriritoUserDialog"), userHandler,
         showInternal, groupHandler, rightHandler, additionaInputCreator);
   }

   @Override
   protected void updateState(final boolean noSelection) {
      // The base class updates edit and delete. The commit button then follows the selection, and
      // it exists because the base calls this after addButtons.
      super.updateState(noSelection);

      // update commit button
      getCommitButton().setEnabled(!noSelection);
   }

   @Override
   protected void addButtons() {
      // Set the button. onclick set the selectedUser to the current item
      addButton().commitButton(new HandledDialogButton(
         new I18NDisplayInformation(getFullKey("button.select")),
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
    * Called if the user is decided.
    */
   protected void selected() {
      // Runs after validation, with the commit button enabled only while a row is selected.
      int index = getSelectedIndex();
      setSelectedUser(getUserTableModel().getUserAt(index));
   }

   /**
    * Sets the {@link PriritoUser} as selected.
    * 
    * @param selected
    *           selected user
    */
   private void setSelectedUser(final U selected) {
      // Written only from selected(). A cancelled dialog leaves the previous value, which is null
      // if nothing was committed.
      this.selectedUser = selected;
   }

   /**
    * @return the selected user.
    */
   public U getSelectedUser() {
      return selectedUser;
   }

   @Override
   protected boolean enableEditing() {
      // Selection only, so create, edit and delete stay disabled in the base class.
      return false;
   }
}
