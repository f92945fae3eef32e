/*
 * Touchscreen dialog factory that builds a yes/no warning confirmation as an anonymous
 * AbstractPriritoDialog. The message comes from the base key's "message" sub-key, filled with the
 * key's parameters. The commit and cancel buttons both get an extra inner empty border and a
 * derived touchscreen font, and then go through SetWidth together. The answer is whether the
 * dialog was closed through its commit button.
 */
package com.pririto.base.gui.dialog.factory.touchscreen;

import com.pririto.base.gui.SetWidth;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.dialog.factory.PriritoDialogFactory;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.inputs.touchscreen.helper.DeriveTouchscreenFont;
import com.pririto.base.input.inputs.touchscreen.helper.TouchscreenConstants;

import java.util.Optional;

import javax.swing.BorderFactory;

public class TouchscreenPriritoDialogFactory
		implements
			PriritoDialogFactory {

	/**
	 * The labels are resolved once when the class loads, and each is passed as both arguments of
	 * its button call.
	 */
	private static final String YES = new NotI18NYet("Ja").text();
	private static final String NO = new NotI18NYet("Nein").text();

	@Override
	public boolean warningConfirmationDialog(
			WindowStack windowStack,
			I18NResolvable baseKey) {

		AbstractPriritoDialog<Boolean> dialog = new AbstractPriritoDialog<Boolean>(
				windowStack,
				baseKey) {

			@Override
			protected void buildUI() {
				addMessage(new I18NText(
						baseKey.getI18NKey().withKeyPart(
								"message"),
						baseKey.getParameters())
										.resolvedText());
				addButton().commitButton(
						YES,
						YES);

				addButton().cancelButton(
						NO,
						NO);

				// createCompoundBorder keeps the button's existing border outside and adds
				// EMPTY_BORDER inside it.
				getCommitButton().setBorder(
						BorderFactory.createCompoundBorder(
								getCommitButton().getBorder(),
								TouchscreenConstants.EMPTY_BORDER));
				getCommitButton().setFont(
						DeriveTouchscreenFont.from(getCommitButton().getFont()));

				getCancelButton().setBorder(
						BorderFactory.createCompoundBorder(
								getCancelButton()
										.getBorder(),
								TouchscreenConstants.EMPTY_BORDER));
				getCancelButton().setFont(
						DeriveTouchscreenFont.from(getCancelButton().getFont()));

				SetWidth.of(
						getCommitButton(),
						getCancelButton())
						.toTheirMaximum();

			}

			@Override
			protected Optional<Boolean> giveAnswer() {
				return Optional.of(wasClosedByCommit());
			}
		};

		// An empty result from showDialog counts as a "no".
		return dialog.showDialog().orElse(false);
	}
}
