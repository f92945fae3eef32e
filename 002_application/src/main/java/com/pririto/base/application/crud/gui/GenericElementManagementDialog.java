/*
 * Wraps a GenericElementManagementView in a dialog and adds a single commit button. The view is
 * built in the constructor from the given list view, button panel and model. Since giveAnswer
 * always returns an empty Optional, the dialog never hands back an element and is used only to
 * manage elements in place.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudButtonPanel;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;

import java.util.Optional;

import javax.swing.JPanel;

public class GenericElementManagementDialog<E extends CrudElement<I>, I>
		extends AbstractPriritoDialog<E> {

	private final GenericElementManagementView<E, I> view;

	public GenericElementManagementDialog(final WindowStack session,
			final I18NKey baseKey,
			final SelectableElementView<E, I> selectableElementView,
			final CrudButtonPanel<E, I> buttonPanel,
			final CrudModel<E, I> model) {

		super(session, baseKey);
		// Uses the window stack the superclass holds after super(...) has run, and creates the
		// view once for the dialog's lifetime.
		this.view = new GenericElementManagementView<>(getWindowStack(),
				selectableElementView, buttonPanel, model);
	}

	protected void buildUI() {
		setContent(getView());
		// The label is fixed text wrapped in DirectText, and the second argument is an empty
		// string.
		addButton().commitButton(new DirectText("Sichern").resolvedText(),
				"");
	}

	public GenericElementManagementView<E, I> getManagementView() {
		return view;
	}

	/**
	 * Hook that supplies the dialog content; subclasses can override it to wrap or replace the
	 * management view.
	 */
	protected JPanel getView() {
		return getManagementView();
	}

	protected Optional<E> giveAnswer() {
		return Optional.empty();
	}
}
