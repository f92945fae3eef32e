package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.gui.component.PriritoTable;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.layout.StringGridBagLayout;

import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Represents a dialog to allow the user to select one object and usually also grants editing
 * functionality <b>this dialog does not allow the selection of multiple objects!</b>
 * 
 * @param <TYPE>
 *           the answer type
 */
public abstract class AbstractPriritoSelectionDialog<TYPE>
   extends AbstractPriritoDialog<TYPE> {

   /**
    * Table content.
    */
   private final PriritoTable selectionTable;

   /**
    * Denotes the type of the object to be altered in the UI.
    */
   private final String itemTypeDenotation;

   /**
    * Button enabling the editing of a set object. Only enabled if an element within the table is
    * selected.
    */
   private final JButton editButton;

   /**
    * Button enabling the deletion of a set object. Only enabled if an element within the table is
    * selected.
    */
   private final JButton deleteButton;

   /**
    * Constructor.
    * 
    * @param windowStack
    *           the parent window stack
    * @param baseKey
    *           to the i18n text
    * @param tableItemDenotation
    *           denotation of the object to be added to the table
    * @param tableModel
    *           the table model
    */
   public AbstractPriritoSelectionDialog(
      final WindowStack windowStack, final I18NKey baseKey,
      final String tableItemDenotation, final TableModel tableModel) {
      super(windowStack, baseKey);

      this.itemTypeDenotation = tableItemDenotation;
      this.selectionTable = new PriritoTable(tableModel);
      // Built in the constructor because updateState uses these fields, and their labels take the
      // item denotation as a text parameter.
      this.editButton = new NonvalidatingDialogButton(
         new DefaultI18NDisplayInformation(
            new I18NText(getLevelFullKey("button.edit"),
               new Object[] { getItemTypeDenotation() })));
      this.deleteButton = new NonvalidatingDialogButton(
         new DefaultI18NDisplayInformation(new I18NText(
            getLevelFullKey("button.delete"), new Object[] { getItemTypeDenotation() })));
   }

   @Override
   protected void buildUI() {
      // Single selection matches getSelectedIndex, which reports one index only.
      selectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      selectionTable.getSelectionModel()
         .addListSelectionListener(e -> updateState(getTable().getSelectionModel().isSelectionEmpty()));

      // Create button
      JButton createButton = new NonvalidatingDialogButton(
         new DefaultI18NDisplayInformation(
            new I18NText(getLevelFullKey("button.create"), new Object[] { getItemTypeDenotation() })));
      // Runs on a new thread so the button action returns at once. Implementations therefore
      // execute off the event dispatch thread.
      createButton.addActionListener(e -> new Thread(() -> createNewContentObject()).start());

      // Edit button
      editButton.setEnabled(false);
      // The index is read on the event thread at the moment of the click.
      editButton.addActionListener(e -> {
         final int index = getSelectedIndex();
         new Thread(() -> updateContentObjectAt(index)).start();
      });

      // Delete button
      deleteButton.setEnabled(false);
      deleteButton.addActionListener(e -> {
         // The index is read once on the event thread, so the row named in the question is the one
         // deleted even if the selection changes while the question is open.
         final int index = getSelectedIndex();
         new Thread(() -> {
            Object[] parameters = { getItemTypeDenotation(), getEntryIdentifier(index) };

            boolean deleteUserGroup = QuestionDialog.showYesNoDecisionDialog(
               getWindowStack(), getLevelFullKey("question.remove.object"), parameters);

            // Deletes only on a yes answer. Any other answer leaves the content unchanged.
            if (deleteUserGroup) {
               deleteContentObjectAt(index);
            }
         }).start();
      });

      // Set editing availability
      createButton.setEnabled(enableEditing());
      // This can enable edit and delete with no row selected. The updateState(true) call at the
      // end of this method disables them again, so it must stay last.
      editButton.setEnabled(enableEditing());
      deleteButton.setEnabled(enableEditing());

      // set up create button panel
      final JPanel buttonPanel = new JPanel(new StringGridBagLayout());
      buttonPanel.add("anchor=SOUTH,gridx=0,gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]", createButton);
      buttonPanel.add("anchor=SOUTH,gridx=1,gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]", editButton);
      buttonPanel.add("anchor=SOUTH,gridx=2,gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]", deleteButton);

      // set up content panel
      final JPanel contentPanel = new JPanel(new StringGridBagLayout());
      contentPanel.add("anchor=SOUTH,gridx=0,gridy=0,fill=BOTH,weighty=1,insets=[5,5,5,5]", new JScrollPane(getTable()));
      contentPanel.add("anchor=SOUTH,gridx=0,gridy=1,fill=HORIZONTAL,insets=[5,5,5,5]", buttonPanel);

      setContent(contentPanel);

      // build buttons
      addButtons();

      // Called after addButtons so subclass overrides can use the commit button. This sets the
      // initial no-selection state.
      updateState(true);
   }

   /**
    * @return denotation of the type of content handled from this dialog
    */
   private String getItemTypeDenotation() {
      return itemTypeDenotation;
   }

   /**
    * @return the currently used table
    */
   protected PriritoTable getTable() {
      return selectionTable;
   }

   /**
    * @return the index of the selected element in the table
    */
   protected int getSelectedIndex() {
      return getTable().getSelectedIndex();
   }

   /**
    * Updates various states for the dialog based on user input.
    * 
    * @param noSelection
    *           indicates if there is no selection within the table shown
    */
   protected void updateState(final boolean noSelection) {
      // update edit button
      editButton.setEnabled(!noSelection && enableEditing());

      // update remove button
      deleteButton.setEnabled(!noSelection && enableEditing());
   }

   /**
    * @return the {@link TableModel} of the {@link PriritoTable} used in this class
    */
   protected TableModel getTableModel() {
      return getTable().getModel();
   }

   /**
    * The dialog might want to add additional buttons to e.g. confirm and close the selection dialog.
    * 
    * @see AbstractPriritoDialog#addButton()
    */
   protected abstract void addButtons();

   /**
    * Lets the user define the attributes of a new object and adds it to the {@link TableModel}s
    * content.
    */
   protected abstract void createNewContentObject();

   /**
    * Lets the user define the updated attributes of the object and replaces the object in the
    * {@link TableModel}s content.
    * 
    * @param index
    *           of the element to be adjusted
    */
   protected abstract void updateContentObjectAt(int index);

   /**
    * Removes the object at the given position from the {@link TableModel}s content. Called after
    * the user confirmed the removal.
    * 
    * @param index
    *           of the element to be removed
    */
   protected abstract void deleteContentObjectAt(int index);

   /**
    * @param index
    *           of the entry to be removed
    * @return a {@link String} identifying the entry at the given index
    */
   protected abstract String getEntryIdentifier(final int index);

   /**
    * @param parialKey
    *           to a certain text
    * @return full {@link I18NKey} with the given partial key for the context of this class
    */
   private I18NKey getLevelFullKey(final String parialKey) {
      // The key uses this base class name, not the subclass, so all subclasses share the create,
      // edit, delete and question texts.
      return I18NKey.buildFromParts(new String[] { AbstractPriritoSelectionDialog.class.getSimpleName(), parialKey });
   }

   /**
    * @return <code>true</code> if the user is allowed to alter the values within this dialog
    */
   protected abstract boolean enableEditing();

   @Override
   protected Optional<TYPE> giveAnswer() {
      // Always empty. Results are read through subclass getters such as getSelectedUser.
      return Optional.empty();
   }
}
