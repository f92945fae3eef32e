/*
 * Declares a view from which one CRUD element can be selected, with listeners for row double
 * clicks and selection changes. setSelectedElement declares NoSuchElementException for an element
 * it cannot select.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.gui.data.bindings.TableDoubleClickListener;

import java.awt.Component;
import java.util.NoSuchElementException;

import javax.swing.event.ListSelectionListener;

public interface SelectableView<E extends CrudElement<I>, I> {

	public void addRowListener(TableDoubleClickListener.IRowDoubleClickListener rowDoubleClickListener);

	public void removeRowListener(
			TableDoubleClickListener.IRowDoubleClickListener rowDoubleClickListener);

	public void addListSelectionListener(ListSelectionListener listener);
	
	public Component getComponent();
	
	public E getSelectedElement();
	
	public void setSelectedElement(E element) throws NoSuchElementException;
	
	public boolean isSelectionEmpty();

}
