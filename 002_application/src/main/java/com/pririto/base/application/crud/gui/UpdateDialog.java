/*
 * Declares a dialog that edits one existing element and reports whether it closed by commit.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;

import java.util.Optional;

public interface UpdateDialog<E extends CrudElement<I>, I> {

	Optional<E> showDialog();
	
	E getElement();
	
	void updateElement();
	
	boolean wasClosedByCommit();
}
