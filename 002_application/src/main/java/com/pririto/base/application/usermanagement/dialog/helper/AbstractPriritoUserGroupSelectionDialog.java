package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.CreatePriritoUserGroupDialog;
import com.pririto.base.application.usermanagement.dialog.EditPriritoUserGroupDialog;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.system.Base;

import java.util.Optional;

/**
 * GUI class for selection of {@link PriritoUserGroup} from list
 * 
 * @param <U> The type of {@link PriritoUser}
 */
public abstract class AbstractPriritoUserGroupSelectionDialog<U extends PriritoUser>
		extends
		AbstractPriritoSelectionDialog<U> {

	private final UserGroupHandler groupHandler;
	private final RightHandler rightHandler;
	private final AdditionalInputHandler<U> additionalInputHandler;
	private final boolean showInternalInformation;

	/**
	 * GUI class for selection of {@link PriritoUserGroup} from list
	 * 
	 * @param session WindowStack
	 * @param baseKey Key for Internationalisation
	 * @param groupHandler {@link UserGroupHandler} Management of {@link PriritoUserGroup}s.
	 * @param showInternalInformation Can see internal info?
	 * @param rightHandler {@link RightHandler} Management of {@link PriritoRight}
	 * @param additionaInputCreator AdditionalInputCreator for GroupDialog
	 */
	public AbstractPriritoUserGroupSelectionDialog(WindowStack session,
			I18NKey baseKey, UserGroupHandler groupHandler,
			boolean showInternalInformation, RightHandler rightHandler,
			AdditionalInputHandler<U> additionaInputCreator) {

		// The table model is built inline because the superclass needs it before the fields here
		// are assigned.
		super(session, baseKey,
				Base
					.getTextContent()
					.getText(
							"AbstractPriritoUserGroupSelectionDialog.type"),
				new GroupTableModel(groupHandler, showInternalInformation));
		this.groupHandler = groupHandler;
		this.rightHandler = rightHandler;
		this.additionalInputHandler = additionaInputCreator;
		this.showInternalInformation = showInternalInformation;
	}

	/**
	 * @return {@link GroupTableModel} of the dialog
	 */
	protected GroupTableModel getGroupTableModel() {

		// The cast relies on the GroupTableModel that the constructor passes to super.
		return (GroupTableModel) this.getTableModel();
	}

	/**
	 * @return Can see internal information?
	 */
	private boolean showInternalInformation() {

		return this.showInternalInformation;
	}

	/**
	 * Creates a new {@link PriritoUserGroup}
	 */
	@Override
	protected void createNewContentObject() {

		CreatePriritoUserGroupDialog<U> createDialog = new CreatePriritoUserGroupDialog<U>(
				this.getWindowStack(), this.showInternalInformation(),
				this.getGroupHandler(), this.getRightHandler(),
				this.getAdditionalInputHandler());

		// An empty Optional leaves the table unchanged.
		Optional<PriritoUserGroup> neueGruppe = createDialog.showDialog();

		neueGruppe.ifPresent(userGroup -> {

			// The new group is committed before it is added to the table.
			userGroup.commit();
			this.getGroupTableModel().addEntry(userGroup);

		});

	}

	/**
	 * @return {@link UserGroupHandler} Management of {@link PriritoUserGroup}s
	 */
	private UserGroupHandler getGroupHandler() {

		return this.groupHandler;
	}

	/**
	 * @return {@link RightHandler} Management of {@link PriritoRight}s
	 */
	private RightHandler getRightHandler() {

		return this.rightHandler;
	}

	/**
	 * @return {@link AdditionalInputHandler} of dialog
	 */
	private AdditionalInputHandler<U> getAdditionalInputHandler() {

		return this.additionalInputHandler;
	}

	/**
	 * Updates {@link PriritoUserGroup} at given index
	 * 
	 * @param index Position of {@link PriritoUserGroup} in TableModel
	 */
	@Override
	protected void updateContentObjectAt(int index) {

		EditPriritoUserGroupDialog<U> editDialog = new EditPriritoUserGroupDialog<>(
				this.getWindowStack(),
				this.getGroupTableModel().getUserGroupAt(index),
				this.showInternalInformation(), this.getGroupHandler(),
				this.getRightHandler(), this.getAdditionalInputHandler());

		editDialog.showDialog();

		// Only a committed edit is applied. The group is changed in place, so the whole table is
		// told to refresh.
		if (editDialog.wasClosedByCommit()) {

			editDialog.updateUserGroup();
			this.getGroupTableModel().fireTableDataChanged();
		}

	}

	/**
	 * Deletes {@link PriritoUserGroup} at given index
	 * 
	 * @param index Position of {@link PriritoUserGroup} in TableModel
	 */
	@Override
	protected void deleteContentObjectAt(int index) {

		// Removal here goes only to the table model.
		this.getGroupTableModel().removeEntriesAt(index);

	}

	/**
	 * Gets the Identifier of the {@link PriritoUserGroup}
	 * 
	 * @param index Position of {@link PriritoUserGroup} in TableModel
	 * @return Name of {@link PriritoUserGroup}
	 */
	@Override
	protected String getEntryIdentifier(int index) {

		// The group name serves as the entry's identifier.
		return this.getGroupTableModel().getUserGroupAt(index).getName();
	}

}
