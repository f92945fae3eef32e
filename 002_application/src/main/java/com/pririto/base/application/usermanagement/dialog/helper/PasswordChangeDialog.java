/*
 * Asks for a new password twice and hands back the first entry as the dialog's answer. The
 * constructor creates one string value per field, with keys derived from the dialog's own key.
 * buildUI binds a password input to each value and wires the check button to a validating handler.
 * After the generic validation passes, that handler calls validatePassword. giveAnswer then reads
 * the first value.
 */
package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.button.GenericValidatingDialogButtonHandler;
import com.pririto.base.gui.dialog.button.HandledDialogButton;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.PasswordInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.system.Base;

import java.util.Optional;

import javax.swing.JButton;

/**
 * A gui which ask for user password and checks it.
 * 
 */
public class PasswordChangeDialog extends AbstractPriritoDialog<String> {

	/**
	 * Stores the chosen password by user.
	 */
	private final StringValue passwordValue;

	/**
	 * Stores a checking password which should be the same as the other one.
	 */
	private final StringValue passwordCheckValue;

	public PasswordChangeDialog(WindowStack viewStack) {
		super(viewStack, new I18NKey("PasswordChangeDialog"));
		passwordValue = new StringValue(new DefaultI18NValueInformation(getFullKey("input.password")));
		passwordCheckValue = new StringValue(new DefaultI18NValueInformation(getFullKey("input.password.check")));
	}

	@Override
	protected void buildUI() {
		PasswordInput passwordInput = new PasswordInput(passwordValue);
		PasswordInput passwordCheckInput = new PasswordInput(passwordCheckValue);

		buildInputDialog(Base.getTextContent().getText(getFullKey("message.get.password").getKey()), new Input[] {
				passwordInput, passwordCheckInput }, new HandledDialogButton(new DefaultI18NDisplayInformation(
				getFullKey("button.check.password")), new GenericValidatingDialogButtonHandler(this) {
			@Override
			protected boolean handleDialogButtonAfterValidation(JButton button) {
				// The button handler's result is the match result, so a mismatch returns false
				// after the message has been shown.
				return validatePassword();
			}
		}));
	}

	/**
	 * Checks if both passwords are equal.
	 * 
	 * @return True if both passwords are equal.
	 */
	protected boolean validatePassword() {
		// The comparison is exact, case included, so "abc" and "Abc" count as different and
		// trigger the message.
		final boolean samePassword = passwordValue.getValue().equals(passwordCheckValue.getValue());
		if (!samePassword) {
			DefaultDialog.showInformationDialog(getWindowStack(), getFullKey("error.not.same.password"));
		}
		return samePassword;
	}

	@Override
	protected Optional<String> giveAnswer() {
		// If the password value is null, ofNullable turns it into an empty Optional rather than
		// failing.
		return Optional.ofNullable(getPassword());
	}

	/**
	 * Reads only the first field; after a successful check, the check field holds the same text.
	 */
	public String getPassword() {
		return passwordValue.getValue();
	}

}
