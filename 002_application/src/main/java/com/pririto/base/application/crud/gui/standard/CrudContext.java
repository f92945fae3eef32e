/*
 * Holds the four collaborators a CRUD screen works with: the item type label, the value mapper,
 * the dialog factory and the model. All are set once in the constructor and only read through
 * getters, which is how StandardCrudButtonPanel reaches them.
 */
package com.pririto.base.application.crud.gui.standard;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.ValueMapper;
import com.pririto.base.application.crud.gui.CrudDialogFactory;

public class CrudContext<E extends CrudElement<I>, I> {
	private final String itemTypeDenotation;
	private final ValueMapper<E, I> valueMapper;
	private final CrudDialogFactory<E, I> dialogFactory;
	private final CrudModel<E, I> model;

	/**
	 * Arguments are stored without checks, so a null reaches whoever calls the matching getter.
	 */
	public CrudContext(String itemTypeDenotation, CrudDialogFactory<E, I> dialogFactory, CrudModel<E, I> model, ValueMapper<E, I> valueMapper) {
		this.itemTypeDenotation = itemTypeDenotation;
		this.valueMapper = valueMapper;
		this.dialogFactory = dialogFactory;
		this.model = model;
	}

	public String getItemTypeDenotation() {
		return itemTypeDenotation;
	}

	public ValueMapper<E, I> getValueMapper() {
		return valueMapper;
	}

	public CrudDialogFactory<E, I> getDialogFactory() {
		return dialogFactory;
	}

	public CrudModel<E, I> getModel() {
		return model;
	}
}
