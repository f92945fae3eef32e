/*
 * Builds the creation and update dialogs for CRUD elements, both as GenericCreationAndUpdateDialog
 * instances that share one InputFactory. A creation dialog gets the model and the create key,
 * while an update dialog gets the existing element and the update key.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.ValueMapper;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.InputFactory;

public class GenericDialogFactory <E extends CrudElement<I>, I> implements CrudDialogFactory<E, I>{

	/**
	 * I18N key passed to every creation dialog; updateKey plays the same role for update dialogs.
	 */
	private final I18NKey createKey;
	private final I18NKey updateKey;
	private final InputFactory factory;

	public GenericDialogFactory(final I18NKey createKey, final I18NKey updateKey,
			final InputFactory factory) {
		this.createKey = createKey;
		this.updateKey = updateKey;
		this.factory = factory;
	}

	@Override
	public CreationDialog<E, I> createCreationDialog(final PriritoSession<?> session,
			final WindowStack stack, final CrudModel<E, I> model, final ValueMapper<E, I> valueMapper) {
		return new GenericCreationAndUpdateDialog<>(stack, createKey, factory, model, valueMapper);
	}

	@Override
	public UpdateDialog<E, I> createUpdateDialog(final PriritoSession<?> session, final WindowStack stack, final E element, final ValueMapper<E, I> valueMapper) {
		// Built from the element being edited, not from the model, so the dialog starts from that
		// element's current state.
		return new GenericCreationAndUpdateDialog<>(stack, updateKey, factory, element, valueMapper);
	}

}
