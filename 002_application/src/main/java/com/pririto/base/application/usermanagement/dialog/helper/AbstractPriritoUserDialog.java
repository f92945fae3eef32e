package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.PriritoUserGroupSelectionDialog;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.application.usermanagement.model.PriritoCredential;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.helper.LayoutHelper;
import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.inputs.PasswordInput;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.EmptyInputResult;
import com.pririto.base.input.validation.ValidationResultHolder;
import com.pririto.base.layout.GridBagLayoutPanel;
import com.pririto.base.layout.GridPanel;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.text.Text;
import com.pririto.base.text.transformation.Embrace;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * User Dialog to edit a User
 * 
 * @param <U> User Class
 */
public abstract class AbstractPriritoUserDialog<U extends PriritoUser>
		extends
		AbstractPriritoDialog<U> {

	/**
	 * Preferred height in pixels of the credential table's scroll pane. Its width is whatever the
	 * pane reports at that moment, so only the height is fixed.
	 */
	private static final int DEFAULT_HEIGHT = 300;

	private final StringValue loginValue;
	private final StringValue fornameValue;
	private final StringValue surnameValue;
	private final StringValue passwordValue;
	private final BooleanValue internalValue;
	private final UserGroupHandler groupHandler;
	private final RightHandler rightHandler;
	private final U user;
	private final AdditionalInputHandler<U> additionalInputHandler;
	private final boolean showInternalInformation;
	private final GroupListModel groupModel;
	private final CredentialGUIBuilder credentialPanel;
	/**
	 * Cleartext password chosen through the change dialog. An empty string means no change, and
	 * updateUser applies it only when it has content.
	 */
	private String newPassword = "";

	/**
	 * Creates a new Dialog to edit or create a {@link PriritoUser}
	 * 
	 * @param session WindowStack
	 * @param baseKey Key for Internationalisation
	 * @param priritoUser Class to edit
	 * @param showInternalInformation Can see internal info?
	 * @param groupHandler Management of {@link PriritoUserGroup}
	 * @param rightHandler Management of {@link PriritoRight}
	 * @param additionalInputHandler Creator for AdditionaInput
	 */
	public AbstractPriritoUserDialog(WindowStack session, I18NKey baseKey,
			U priritoUser, boolean showInternalInformation,
			UserGroupHandler groupHandler, RightHandler rightHandler,
			AdditionalInputHandler<U> additionalInputHandler) {

		super(session, baseKey);
		this.showInternalInformation = showInternalInformation;
		this.groupHandler = groupHandler;
		this.rightHandler = rightHandler;
		this.user = priritoUser;
		this.additionalInputHandler = additionalInputHandler;

		// These values start from the edited user's data, so the fields open showing its current
		// state.
		this.loginValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.login")), priritoUser.getLogIn());
		this.fornameValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.forname")),
				priritoUser.getForename());
		this.surnameValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.surname")),
				priritoUser.getSurname());
		// The password value takes no user data. It only ever holds the mask set by
		// indicateThatPassword, never the password itself.
		this.passwordValue = new StringValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.password")));
		this.internalValue = new BooleanValue(new DefaultI18NValueInformation(
				this.getLevelFullKey("input.internal")),
				priritoUser.getIsInternal());

		// The group model and the credential builder start from the user's groups and credentials,
		// and updateUser writes their contents back to the user.
		this.groupModel = new GroupListModel(this.user.getUserGroups(),
				this.showInternalInformation);
		this.credentialPanel = new CredentialGUIBuilder(this.getWindowStack(),
				this.user.getCredentials(), this.showInternalInformation,
				this.getRightHandler());

		// The credential UI is built here, so buildUI can fetch the table and panels from it.
		this.credentialPanel.buildUI();

	}

	/**
	 * @return The {@link StringValue} of the {@link PriritoUser} login field
	 */
	protected StringValue getLoginValue() {

		return this.loginValue;
	}

	/**
	 * Builds the Basic UI
	 */
	@Override
	protected void buildUI() {

		// The field is read-only. Only the change button sets it, through changePassword.
		PasswordInput passwordInput = new PasswordInput(this.passwordValue);
		passwordInput.setEditable(false);
		JButton changePasswordButton = new NonvalidatingDialogButton(
				new DefaultI18NDisplayInformation(
						this.getLevelFullKey("button.change.password")));
		// The password dialog runs on a new thread, so the listener returns at once.
		changePasswordButton.addActionListener(e -> new Thread(() -> {

			PasswordChangeDialog passwordChange = new PasswordChangeDialog(
					this.getWindowStack());
			passwordChange.showDialog();

			// Only a committed dialog changes the password. Cancelling leaves newPassword as it
			// was.
			if (passwordChange.wasClosedByCommit()) {

				this.changePassword(passwordChange.getPassword());
			}

		}).start());

		// Validation fails while the masked field is empty, that is, until changePassword gets a
		// non-empty password or indicateThatPassword(true) is called.
		this.addValidationAspects(inputs -> {

			ValidationResultHolder validationResultHolder = new ValidationResultHolder();

			if (Text.isEmpty(this.passwordValue.getValue())) {

				validationResultHolder
						.addResult(new EmptyInputResult(passwordInput));

			}

			return validationResultHolder;
		});

		final ValueInformation groupInformation = new DefaultI18NValueInformation(
				this.getLevelFullKey("input.group.list"));
		// Multiple selection lets the remove button drop several groups in one step.
		JList<String> groupList = new JList<String>(this.getGroupModel());
		groupList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		JButton addGroupButton = new NonvalidatingDialogButton(
				new DefaultI18NDisplayInformation(
						this.getLevelFullKey("button.add.group")));
		addGroupButton.addActionListener(e -> new Thread(() -> {

			PriritoUserGroupSelectionDialog<U> selectionDialog = new PriritoUserGroupSelectionDialog<>(
					this.getWindowStack(), this.getGroupHandler(), this.showInternalInformation,
					this.getRightHandler(), this.additionalInputHandler);
			selectionDialog.showDialog();

			if (selectionDialog.wasClosedByCommit()) {

				PriritoUserGroup userGroup = selectionDialog
						.getSelectedUserGroup();

				SwingUtilities.invokeLater(() -> {

				// A group that is already in the model is logged and ignored, and the model is
				// left unchanged.
				if (this.groupIsAlreadyAdded(userGroup)) {

					this.getLogger()
							.info("The current " + "user (" + Embrace
									.withDoubleQuotes(this.user.getLogIn())
									+ " is already a " + "member of "
									+ Embrace.withDoubleQuotes(
											userGroup.getName()) + ".");
					return;
				}

				this.getGroupModel().addGroup(userGroup);
				});
			}

		}).start());
		JButton removeGroupButton = new NonvalidatingDialogButton(
				new DefaultI18NDisplayInformation(
						this.getLevelFullKey("button.remove.group")));
		// The button starts disabled. The selection listener enables it only while something is
		// selected.
		removeGroupButton.setEnabled( false );
		removeGroupButton.addActionListener( e -> SwingUtilities.invokeLater( () -> {

			// The selection is checked again on the event thread, because it can change between
			// the click and this point.
			if ( !groupList.isSelectionEmpty() ) {

				this.getGroupModel().removeGroupsAt( groupList.getSelectedIndices() );
			}

		}));

		groupList.addListSelectionListener(e -> {
			// enable the button if an item is selected
			boolean isSelection = !groupList.isSelectionEmpty();
			removeGroupButton.setEnabled(isSelection);
		});

		JPanel changeGroupPanel = new JPanel(new StringGridBagLayout());
		changeGroupPanel.add(
				"anchor=SOUTH,gridx=0,gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]",
				addGroupButton);
		changeGroupPanel.add(
				"anchor=NORTH,gridx=0,gridy=1,fill=HORIZONTAL,insets=[5,5,5,5]",
				removeGroupButton);

		JScrollPane tableScrollPane = new JScrollPane(
				this.credentialPanel.getCredentialTable());
		tableScrollPane.setPreferredSize(new Dimension(
				tableScrollPane.getWidth(), DEFAULT_HEIGHT));

		GridPanel gridPanel = new GridBagLayoutPanel();
		PriritoUserDialogLayoutStrategy layoutStrategy = new PriritoUserDialogLayoutStrategy();
		// Rows are added in this order: the inputs, the password row with its button, the group
		// list, then the credential table.
		LayoutHelper.addToPanel(gridPanel, layoutStrategy,
				this.createInputList());
		layoutStrategy.addButtonInsteadOfUnitLabel(gridPanel, passwordInput,
				changePasswordButton);
		final JScrollPane groupListScrollPane = new JScrollPane(groupList);
		// Fixed preferred size of 250 by 130 pixels for the group list.
		groupListScrollPane.setPreferredSize(new Dimension(250,130));
		layoutStrategy.addScrollPane(gridPanel, groupInformation, groupListScrollPane,
				changeGroupPanel);
		layoutStrategy.addScrollPane(gridPanel,
				this.credentialPanel.getDisplayInformation(), tableScrollPane,
				this.credentialPanel.getChangeCredentialPanel());

		gridPanel.setOpaque(true);

		this.setContent(gridPanel);
		this.addButton().cancelButton();
		this.addButton().commitButton(this.createCommitButton());

	}

	/**
	 * @return A List of all {@link Input}s for the {@link PriritoUser}
	 */
	protected List<Input> createInputList() {

		// The order here is the row order: login, forename, surname, the additional inputs, then
		// the internal checkbox only when showInternalInformation is set.
		List<Input> inputList = new ArrayList<>();
		inputList.add(new TextfieldInput(this.loginValue));
		inputList.add(new TextfieldInput(this.fornameValue));
		inputList.add(new TextfieldInput(this.surnameValue));
		CollectionUtil.addAll(inputList, this.additionalInputHandler
				.getAdditionalPriritoUserInputs());

		if (this.showInternalInformation) {

			inputList.add(new CheckboxInput(this.internalValue));
		}

		return inputList;
	}

	/**
	 * GridBagLayoutStrategy that allows an button to be added instead of an {@link Input} unit
	 * label.
	 */
	private static class PriritoUserDialogLayoutStrategy
			extends
				StringGridBagLayoutStrategy {

		/**
		 * DefaultContstructor
		 */
		public PriritoUserDialogLayoutStrategy() {}

		/**
		 * Adds a button instead of the unit label
		 * 
		 * @param panel
		 * @param passwordInput
		 * @param changePasswordButton
		 */
		public void addButtonInsteadOfUnitLabel(JPanel panel,
				Input passwordInput, JButton changePasswordButton) {

			// The input's title and component go in as usual, and the button takes the slot of the
			// unit label.
			this.internalDefaultAddition(panel, passwordInput.getTitleLabel(),
					passwordInput.getInputComponent(), changePasswordButton);

		}

		/**
		 * Adds a Group of {@link JComponent} to the panel in a {@link JScrollPane}
		 * 
		 * @param panel
		 * @param valueInformation
		 * @param scrollPane
		 * @param button
		 */
		public void addScrollPane(JPanel panel,
				ValueInformation valueInformation, JScrollPane scrollPane,
				JPanel button) {

			// Three cells: a title label, the scroll pane and the button panel. The scroll pane
			// gets weight 1 in both directions and fill BOTH, so it takes up the extra space.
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
	 * @param keyPart  Key Part
	 * @return LevelFullKey for internalisation
	 */
	protected final String getLevelFullKey(String keyPart) {

		// The prefix is this class name, not the baseKey, so every subclass uses the same keys.
		return I18NKey.appendKeyParts("AbstractPriritoUserDialog", keyPart);
	}

	/**
	 * @return All {@link PriritoCredential}s for a {@link PriritoUser}
	 */
	private Iterable<PriritoCredential> getCredentials() {

		return this.credentialPanel.getCredentials();
	}

	/**
	 * @return The Model of the {@link PriritoUserGroup}s of the {@link PriritoUser}
	 */
	private GroupListModel getGroupModel() {

		return this.groupModel;
	}

	/**
	 * @return The dialogs edited {@link PriritoUser}
	 */
	public U getUser() {

		return this.user;
	}

	/**
	 * @return The {@link UserGroupHandler} for the dialog
	 */
	private UserGroupHandler getGroupHandler() {

		return this.groupHandler;
	}

	/**
	 * @return The {@link RightHandler} for the dialog
	 */
	private RightHandler getRightHandler() {

		return this.rightHandler;
	}

	/**
	 * Changes the user password in the dialog
	 * 
	 * @param newCleartextPassword
	 */
	protected void changePassword(String newCleartextPassword) {

		this.newPassword = newCleartextPassword;
		// An empty password clears the mask, so the validation aspect from buildUI fails again.
		this.indicateThatPassword(Text.hasContent(this.newPassword));
	}

	/**
	 * Indicates whether a password has been set to the label.
	 * <p>
	 * Note: This method will not override the set {@code newPassword} attribute.
	 * 
	 * @param isSet <code>true</code> if the password for the new user (has been|is about to) set.
	 */
	protected void indicateThatPassword(boolean isSet) {

		// The mask is always five asterisks, whatever the length of the password.
		String value = "";
		if (isSet) {

			value = "*****";
		}
		this.passwordValue.setValue(value);
	}

	/**
	 * Updates the {@link PriritoUser} to the one of the dialog
	 */
	protected void updateUser() {

		// The internal value is written even when its checkbox is hidden. It then keeps the value
		// read from the user in the constructor.
		this.getUser().update(this.loginValue.getValue(),
				this.fornameValue.getValue(), this.surnameValue.getValue(),
				this.internalValue.getValue(),
				this.getGroupModel().getGroups(), this.getCredentials());

		// The password goes to the user only after the other fields, and only if one was entered.
		if (Text.hasContent(this.newPassword)) {
			this.getLogger().info("Changing user password!");
			this.getUser().changePassword(this.newPassword);
		}

		this.additionalInputHandler.updateAdditionalPriritoUserInputs();
	}

	/**
	 * Checks if a group is already in model for user.
	 * 
	 * @param userGroup group to be checked
	 * @return <code>true</code> if group is already member of user
	 */
	protected boolean groupIsAlreadyAdded(PriritoUserGroup userGroup) {

		Iterable<PriritoUserGroup> containedGroups = this.getGroupModel()
				.getGroups();

		return IterableUtil.contains(containedGroups, userGroup);
	}

	/**
	 * @return A {@link DialogButton} for the commit button
	 */
	protected abstract DialogButton createCommitButton();

	/**
	 * @return Updates the {@link PriritoUser} and returns it
	 */
	protected Optional<U> giveAnswer() {

		// This changes the edited user in place. The Optional holds that same instance and is
		// empty only when the user is null.
		this.updateUser();

		U result = this.getUser();

		return Optional.ofNullable(result);
	}
}
