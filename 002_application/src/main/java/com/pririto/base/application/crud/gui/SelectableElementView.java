package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;

import java.awt.Component;

import javax.swing.event.ListSelectionListener;

/**
 * View over elements with single selection and row events. Indices refer to the view's displayed
 * order.
 */
public interface SelectableElementView<E extends CrudElement<I>, I> {

	public void addListSelectionListener(ListSelectionListener listener);

	public int getSelectedIndex();

	public E getElementAt(int index);

	/**
	 * Index in the displayed order, the same one used by getElementAt and getSelectedIndex.
	 */
	public int getIndexOf(E element);

	/**
	 * Kümmert sich um die korrekte Indexberechnung und die richtige 
	 * Positionierung des Elements im View.
	 * 
	 * @param element
	 */
	public void elementInserted(E element);

	/**
	 * Will delete the element from the view.
	 * 
	 * @param element
	 *            the element to delete.
	 * @param index
	 *            the index the element is before removed.
	 */
	public void elementDeleted(E element, int index);

	/**
	 * Will update the element in the view.
	 * 
	 * @param element
	 *            the element to update.
	 */
	public void elementUpdated(E element);

	/**
	 * GenericTableView returns null here when the selection is empty.
	 */
	public E getSelectedElement();

	public boolean isSelectionEmpty();

	public void refresh();
	
	public Component getComponent();

}
