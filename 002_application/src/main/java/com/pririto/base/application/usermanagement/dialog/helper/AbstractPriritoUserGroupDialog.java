/*
 * Edits a user group through a dialog that subclasses finish by supplying the commit button. The
 * constructor wraps the group's name and internal flag in input values and builds the credential
 * panel at once. buildUI then loads the stored parent group and lays out the name, the extra
 * inputs, a read-only parent field with a select button, the internal checkbox when allowed, and
 * the credential table. giveAnswer writes the edited values back into the same group object
 * through updateUserGroup and returns it.
 */
package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.PriritoUserGroupSelectionDialog;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.gui.i18n.I18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.helper.LayoutHelper;
import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.layout.GridBagLayoutPanel;
import com.pririto.base.layout.GridPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Editing Dialog for {@link PriritoUserGroup}s
 * 
 * @param <U> Type of {@link PriritoUser}
 */
public abstract class AbstractPriritoUserGroupDialog<U extends PriritoUser>
		extends
		AbstractPriritoDialog<PriritoUserGroup> {

	private final UserGroupHandler groupHandler;
	private final RightHandler rightHandler;
	private final PriritoUserGroup userGroup;
	private final AdditionalInputHandler<U> additionalInputHandler;
	private final boolean showInternalInformation;
	private final StringValue nameValue;
	private final StringValue parentGroupValue;
	private final BooleanValue internalValue;
	private final CredentialGUIBuilder credentialPanel;
	/**
	 * The chosen parent group, which may be null; this object, not the displayed text, is what
	 * updateUserGroup writes back.
	 */
	private PriritoUserGroup parentGroup;

	/**
	 * Creates a new Dialog for {@link PriritoUserGroup}s
	 * 
	 * @param session WindowStack of application
	 * @param baseKey I18N Key
	 * @param priritoUserGroup {@link PriritoUserGroup} to edit
	 * @param showInternalInformation Can see internal information?
	 * @param groupHandler {@link UserGroupHandler} Management of {@link PriritoUserGroup}s.
	 * @param rightHandler {@link RightHandler} Management of {@link PriritoRight}s.
	 * @param additionalInputHandler AdditionalInputCreator for User Dialog
	 */
	public AbstractPriritoUserGroupDialog(WindowStack session,
			I18NKey baseKey, PriritoUserGroup priritoUserGroup,
			boolean showInternalInformation, UserGroupHandler groupHandler,
			RightHandler rightHandler,
			AdditionalInputHandler<U> additionalInputHandler) {

		super(session, baseKey);
		this.showInternalInformation = showInternalInformation;
		this.groupHandler = groupHandler;
		this.rightHandler = rightHandler;
		this.userGroup = priritoUserGroup;
		this.additionalInputHandler = additionalInputHandler;

		this.nameValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.name")),
				priritoUserGroup.getName());
		this.internalValue = new BooleanValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.internal")),
				priritoUserGroup.getIsInternal());
		// Created without a starting value; it receives the parent's name only when setParentGroup
		// runs in buildUI.
		this.parentGroupValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.parent.group")));
		this.credentialPanel = new CredentialGUIBuilder(this.getWindowStack(),
				this.userGroup.getCredentials(), this.showInternalInformation,
				this.getRightHandler());

		// The credential panel builds its own UI here, so its table and change panel already exist
		// when buildUI places them in the layout.
		this.credentialPanel.buildUI();

	}

	/**
	 * @return Name of {@link PriritoUserGroup}
	 */
	protected StringValue getNameValue() {

		return this.nameValue;
	}

	/**
	 * Builds the UI for the dialog
	 */
	@Override
	protected void buildUI() {

		// The stored parent is loaded into both the field and the read-only text before the
		// layout, so the dialog opens showing the group's current parent, or empty text when it
		// has none.
		this.setParentGroup(this.userGroup.getParentGroup());

		List<Input> inputList = new ArrayList<>();
		inputList.add(new TextfieldInput(this.nameValue));
		CollectionUtil.addAll(inputList,
				this.additionalInputHandler
					.getAdditionalPriritoUserGroupInputs());
		TextfieldInput parentGroupInput = new TextfieldInput(
				this.parentGroupValue);
		JButton selectParentGroupButton = new NonvalidatingDialogButton(
				new I18NDisplayInformation(
						this.getLevelFullKey("button.select.parent.group")));
		// The selection dialog is shown from a new thread, so the action listener returns at once
		// instead of waiting for the user to pick a group.
		selectParentGroupButton.addActionListener(e -> new Thread(() -> {

			PriritoUserGroupSelectionDialog<U> priritoUserGroupSelectionDialog = new PriritoUserGroupSelectionDialog<U>(
					this.getWindowStack(), this.getGroupHandler(), this.showInternalInformation,
					this.getRightHandler(), this.additionalInputHandler);
			priritoUserGroupSelectionDialog.showDialog();

			// Only a committed selection replaces the parent; cancelling keeps the previous one,
			// so this button never clears the parent back to null.
			if (priritoUserGroupSelectionDialog.wasClosedByCommit()) {

				this.setParentGroup(
						priritoUserGroupSelectionDialog.getSelectedUserGroup());
			}

		}).start());
		// The parent can only change through the select button; the text field just shows the
		// chosen group's name.
		parentGroupInput.setEditable(false);

		GridPanel gridPanel = new GridBagLayoutPanel();
		PriritoUserGroupDialogLayoutStrategy layoutStrategy = new PriritoUserGroupDialogLayoutStrategy();
		LayoutHelper.addToPanel(gridPanel, layoutStrategy, inputList);
		// The select button takes the place of the unit label in the parent group's row.
		layoutStrategy.addButtonInsteadOfUnitLabel(gridPanel, parentGroupInput,
				selectParentGroupButton);

		// When the checkbox is hidden, internalValue keeps the value it had at construction, so
		// updateUserGroup writes back the group's existing flag unchanged.
		if (this.showInternalInformation) {

			new CheckboxInput(this.internalValue).addToPanel(gridPanel,
					layoutStrategy);

		}

		// The credential table is placed in a scroll pane, and addScrollPane lets that pane take
		// spare room in the grid.
		layoutStrategy.addScrollPane(gridPanel,
				this.credentialPanel.getDisplayInformation(),
				new JScrollPane(this.credentialPanel.getCredentialTable()),
				this.credentialPanel.getChangeCredentialPanel());

		gridPanel.setOpaque(true);

		this.setContent(gridPanel);
		this.addButton().cancelButton();
		this.addButton().commitButton(this.createCommitButton());
	}

	/**
	 * GridBagLayout for {@link AbstractPriritoUserGroupDialog}
	 */
	private static class PriritoUserGroupDialogLayoutStrategy extends StringGridBagLayoutStrategy {

		/**
		 * DefaultContstructor
		 */
		public PriritoUserGroupDialogLayoutStrategy() {

			super();
		}

		/**
		 * @param panel
		 * @param passwordInput
		 * @param changePasswordButton
		 */
		public void addButtonInsteadOfUnitLabel(JPanel panel,
				Input passwordInput, JButton changePasswordButton) {

			// Places the input's title label, its component and the given button in the title,
			// input and unit columns of one row.
			this.internalDefaultAddition(panel, passwordInput.getTitleLabel(),
					passwordInput.getInputComponent(), changePasswordButton);
		}

		/**
		 * @param panel
		 * @param valueInformation
		 * @param scrollPane
		 * @param button
		 */
		public void addScrollPane(JPanel panel,
				ValueInformation valueInformation, JScrollPane scrollPane,
				JPanel button) {

			// The label, the scroll pane and the button panel get the title, input and unit
			// constraints in that order; the extra weights and fill=BOTH let the scroll pane
			// stretch both ways.
			this.internalAddTo(panel,
					new JComponent[] { new JLabel(valueInformation.getTitle()),
							scrollPane, button },
					new String[] { this.buildTitleLabelConstraints(),
							this.buildInputComponentConstraints()
									+ "weighty=1, weightx=1, fill=BOTH",
							this.buildUnitLabelConstraints() });
		}

	}

	/**
	 * @param keyPart Key Part
	 * @return LevelFullKey for internalisation package
	 */
	protected final String getLevelFullKey(String keyPart) {

		// Keys are built under this fixed class-name prefix, so subclasses share the same keys
		// whatever baseKey they pass to the constructor.
		return I18NKey.appendKeyParts("AbstractPriritoUserGroupDialog",
				keyPart);
	}

	/**
	 * @return Iterable with all {@link PriritoCredential} of the {@link PriritoUserGroup}
	 */
	private Iterable<PriritoCredential> getCredentials() {

		return this.credentialPanel.getCredentials();
	}

	/**
	 * @return {@link PriritoUserGroup} of dialog
	 */
	protected PriritoUserGroup getUserGroup() {

		return this.userGroup;
	}

	/**
	 * @return {@link UserGroupHandler} of dialog
	 */
	private UserGroupHandler getGroupHandler() {

		return this.groupHandler;
	}

	/**
	 * @return {@link RightHandler} of dialog
	 */
	private RightHandler getRightHandler() {

		return this.rightHandler;
	}

	/**
	 * Set the parentGroup
	 * 
	 * @param parentGroup
	 */
	private void setParentGroup(PriritoUserGroup parentGroup) {

		// The field and the displayed text are always set together here, so the name shown matches
		// the group that updateUserGroup will store; null gives an empty text.
		this.parentGroup = parentGroup;

		String value = "";
		if (parentGroup != null) {

			value = parentGroup.getName();
		}
		this.parentGroupValue.setValue(value);
	}

	/**
	 * Updates the {@link PriritoUserGroup} according to the dialog
	 */
	protected void updateUserGroup() {

		// Name and internal flag come from the input values, the parent from the field, and the
		// credentials from the credential panel's current list.
		this.getUserGroup().update(this.nameValue.getValue(), this.parentGroup,
				this.internalValue.getValue(), this.getCredentials());
		// Extra inputs supplied by the handler are written only after the group's own fields have
		// been updated.
		this.additionalInputHandler.updateAdditionalPriritoUserGroupInputs();
	}

	/**
	 * @return {@link DialogButton} Commit Button
	 */
	protected abstract DialogButton createCommitButton();

	/**
	 * @return Current {@link PriritoUserGroup}
	 */
	protected Optional<PriritoUserGroup> giveAnswer() {

		// The group is updated before it is returned, so the caller receives the edited object;
		// the Optional is empty only if the dialog was created with a null group.
		this.updateUserGroup();

		PriritoUserGroup result = this.getUserGroup();

		return Optional.ofNullable(result);

	}

}
