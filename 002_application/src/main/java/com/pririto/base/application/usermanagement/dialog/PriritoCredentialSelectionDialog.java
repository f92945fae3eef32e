package com.pririto.base.application.usermanagement.dialog;

import com.pririto.base.application.usermanagement.data.GenericPriritoCredential;
import com.pririto.base.application.usermanagement.dialog.helper.RightTreeModel;
import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.ValidatingDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.validation.AbstractValidationResult;
import com.pririto.base.input.validation.ValidationAspect;
import com.pririto.base.input.validation.ValidationMessageType;
import com.pririto.base.input.validation.ValidationResultHolder;
import com.pririto.base.layout.StringGridBagLayout;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog to enable the selection of {@link PriritoCredential}s to be added to a group or user.
 */
public class PriritoCredentialSelectionDialog extends AbstractPriritoDialog<Iterable<PriritoCredential>> {

   /**
    * Defines if the type of the {@link PriritoCredential} should be permission or right.
    */
   private final BooleanValue isPermissionValue;

   /**
    * Defines if internal {@link Right}s also should be considered.
    */
   private final BooleanValue includeInternalValue;

   /**
    * Defines if the information on internal {@link Right}s is important and thus will be shown in
    * the UI.
    */
   private final boolean showInternalInformation;

   /**
    * {@link Right} backend.
    */
   private final RightHandler rightHandler;

   /**
    * The {@link Right} selected.
    */
   private Iterable<Right> selectedRights;

   /**
    * Constructor.
    * 
    * @param windowStack
    *           the parent window stack
    * @param rightHandler
    *           functionality to use
    * @param showInternalInformation
    *           defines if information on internal rights is important
    */
   public PriritoCredentialSelectionDialog(final WindowStack windowStack,
         final RightHandler rightHandler, final boolean showInternalInformation) {
      // The text key base is the simple class name, so renaming this class changes which i18n
      // texts are looked up.
      super(windowStack, new I18NKey(PriritoCredentialSelectionDialog.class.getSimpleName()));

      this.rightHandler = rightHandler;
      this.showInternalInformation = showInternalInformation;

      // Credentials default to the permission type and exclude internal rights. When
      // showInternalInformation is false, the include-internal checkbox is never shown, so it
      // keeps false for this dialog.
      this.isPermissionValue = new BooleanValue(
         new DefaultI18NValueInformation(getFullKey("input.is.permission")), Boolean.valueOf(true));
      this.includeInternalValue = new BooleanValue(
         new DefaultI18NValueInformation(getFullKey("input.include.internal")),
         Boolean.valueOf(false));

      // Starts empty, so before any tree selection getSelectedCredentials returns an empty list
      // and validation reports the error.
      this.selectedRights = new ArrayList<>();
   }

   /**
    * Calculates the {@link Right} from the {@link TreePath}s and stores that {@link Right} as the
    * new selected {@link Right}. Does nothing if the {@link TreePath} does not point on a
    * {@link Right}.
    * <p>
    * NOTE: Expects the last element of the given {@link TreePath}s to be the selected {@link Right}
    * 
    * @param treePaths
    *           to be used for calculating the new selected {@link Right}
    */
   protected void setSelectedRights(final TreePath... treePaths) {
      // A fresh list is built on every call, so the previous selection is replaced, never merged.
      List<Right> newSelectedRights = new ArrayList<>();
      // the tree reports no paths as null once the selection is cleared
      if (treePaths != null) {
         for (TreePath path : treePaths) {
            // A path whose last component is not a Right is skipped silently. If every selected
            // path is skipped, the selection becomes empty.
            if (path.getLastPathComponent() instanceof Right) {
               Right rightPath = (Right)path.getLastPathComponent();
               newSelectedRights.add(rightPath);
            }
         }
      }
      setSelectedRights(newSelectedRights);
   }

   @Override
   protected void buildUI() {

      // create inputs
      List<Input> inputList = new ArrayList<>();
      CheckboxInput isPermissionInput = new CheckboxInput(isPermissionValue);
      inputList.add(isPermissionInput);
      CheckboxInput includeInternalInput = new CheckboxInput(includeInternalValue);
      if (showInternalInformation) {
         inputList.add(includeInternalInput);
      }

      // create tree UI
      final JTree tree = new JTree(new RightTreeModel(rightHandler, showInternalInformation));
      // Allows several rights to be selected at once, including non-adjacent rows.
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      // Every selection change rebuilds selectedRights from the whole current tree selection.
      tree.addTreeSelectionListener(e -> setSelectedRights(tree.getSelectionPaths()));
      final JScrollPane treeScrollPane = new JScrollPane(tree);
      treeScrollPane.setPreferredSize(new Dimension(500, 400));

      final MouseListener clickListener = new MouseAdapter() {

         @Override
         public void mousePressed(final MouseEvent event) {
            // Returns -1 when the press is not on a row, so presses on empty space are ignored.
            int selectedRow = tree.getRowForLocation(event.getX(), event.getY());
            if (-1 == selectedRow) {
               return;
            }

            // Only the second press of a double click acts. The first press has already updated
            // the selection through the selection listener.
            if (2 != event.getClickCount()) {
               return;
            }
            TreePath selectedPath = tree.getPathForLocation(event.getX(), event.getY());
            if (0 > tree.getModel().getChildCount(selectedPath.getLastPathComponent())) {
               return;
            }

            // A double click replaces any multi-selection with just the clicked path before the
            // dialog closes through the commit button.
            setSelectedRights(selectedPath);
            closeDialog(getCommitButton());
         }
      };
      tree.addMouseListener(clickListener);

      // create content
      final JPanel contentPanel = new JPanel(new StringGridBagLayout());
      // The include-internal checkbox is part of the input panel only when showInternalInformation
      // is true.
      contentPanel.add("anchor=WEST,gridx=0,gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]", buildInputContent(inputList.toArray(new Input[inputList.size()])));
      contentPanel.add("anchor=WEST,gridx=0,gridy=1,fill=BOTH,weighty=1,insets=[5,5,5,5]",
         treeScrollPane);

      // validation
      addValidationAspects(new ValidationAspect[] { (inputs) -> {
         ValidationResultHolder result = new ValidationResultHolder();
         // Counts the built credentials, one per selected right, so an empty selection yields an
         // error result.
         if (0 == IterableUtil.getSizeFor(getSelectedCredentials())) {
            result.addResult(new NoRightSelectedError(getTextEntry("error.no.right.selected.message")));
         }
         return result;
      } });

      setContent(contentPanel);

      addButton().cancelButton();
      // The commit button is a validating button bound to this dialog, with the aspect registered
      // above.
      addButton().commitButton(new ValidatingDialogButton(
         new DefaultI18NDisplayInformation(getFullKey("button.select.credential")), this));
   }

   /**
    * Error used to notify the user that no right is selected by displaying an error in the UI.
    */
   protected class NoRightSelectedError extends AbstractValidationResult {

      private final String categoryMessage;

      /**
       * Constructor.
       * 
       * @param categoryMessage
       *           the according categoryMessage to be displayed in the UI
       */
      public NoRightSelectedError(final String categoryMessage) {
         this.categoryMessage = categoryMessage;
      }

      @Override
      public boolean isCorrect() {
         // All three answers are constant, so the mere presence of this result marks validation as
         // failed and shows the error.
         return false;
      }

      @Override
      public ValidationMessageType getMessageType() {
         return ValidationMessageType.ERROR;
      }

      @Override
      public boolean needsDisplay() {
         return true;
      }

      @Override
      public String getCategoryMessage() {
         return categoryMessage;
      }
   }

   /**
    * Sets the given {@link Right} as the currently selected {@link Right}.
    * 
    * @param selectedRights
    *           the new selected {@link Right}
    */
   protected void setSelectedRights(final Iterable<Right> selectedRights) {
      // Stores the given reference as is. A null here makes getSelectedCredentials throw when it
      // iterates.
      this.selectedRights = selectedRights;
   }

   /**
    * @return the currently selected {@link PriritoCredential}s
    */
   public Iterable<PriritoCredential> getSelectedCredentials() {
      // Credentials are rebuilt on every call from the current checkbox values. Toggling a
      // checkbox after choosing rights changes the result, with one credential per right in
      // selection order.
      List<PriritoCredential> result = new ArrayList<>();
      for (Right selectedRight : selectedRights) {
         result.add(GenericPriritoCredential.buildPriritoCredential(selectedRight,
            isPermissionValue.getValue(), includeInternalValue.getValue()));
      }

      return result;
   }

   @Override
   protected Optional<Iterable<PriritoCredential>> giveAnswer() {
      // getSelectedCredentials as written never returns null, so the answer is always present,
      // possibly as an empty list.
      return Optional.ofNullable(getSelectedCredentials());
   }

}
