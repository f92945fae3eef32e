/*
 * Shows CRUD elements in a scrolling single-selection table backed by GenericElementTableModel,
 * and registers that table model as a change listener on the CrudModel. Every index this view
 * hands out or accepts is a position in the table model's sorted order. Insert, delete, update and
 * refresh notifications are posted to the Swing event thread with invokeLater, and for inserts and
 * updates the row index is only looked up when that task runs.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.DisplayInformationProvider;
import com.pririto.base.gui.component.PriritoTable;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

public class GenericTableView<E extends CrudElement<I>, I>
		extends JPanel implements SelectableElementView<E, I> {
	private static final long serialVersionUID = 7416558943229036026L;
	private PriritoTable selectionTable;
	private final GenericElementTableModel<E, I> tableModel;

	public GenericTableView(final CrudModel<E, I> model,
			final DisplayInformationProvider<E, I> valueMapper) {
		super(new StringGridBagLayout());
		this.tableModel = new GenericElementTableModel<>(model, valueMapper);
		// From here on, any model change also fires a full table data-changed event, in addition
		// to the row-level events below.
		model.addModelChangeListener(tableModel);
		buildUI();
	}

	private void buildUI() {
		selectionTable = new PriritoTable(tableModel);
		// Single selection keeps getSelectedElement limited to one row.
		selectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane = new JScrollPane(selectionTable);
		add("anchor=SOUTH,gridx=0,gridy=0,fill=BOTH,weighty=1,insets=[5,0,5,0]",
				scrollPane);
	}

	@Override
	public void addListSelectionListener(final ListSelectionListener listener) {
		selectionTable.getSelectionModel().addListSelectionListener(listener);
	}

	protected PriritoTable getTable() {
		return selectionTable;
	}

	protected GenericElementTableModel<E, I> getTableModel() {
		return tableModel;
	}

	@Override
	public int getSelectedIndex() {
		return getTable().getSelectedIndex();
	}

	@Override
	public E getSelectedElement() {
		if (getTable().getSelectionModel().isSelectionEmpty()) {
			// Returns null when nothing is selected, so callers must check for it.
			return null;
		}
		return getElementAt(getSelectedIndex());
	}

	@Override
	public E getElementAt(int index) {
		return tableModel.getElementAt(index);
	}

	@Override
	public int getIndexOf(E element) {
		// Uses equals on a freshly sorted copy; returns -1 when the element is not among the
		// model's current elements.
		return tableModel.getSortedEntries().indexOf(element);
	}

	@Override
	public boolean isSelectionEmpty() {
		return getTable().getSelectionModel().isSelectionEmpty();
	}

	@Override
	public void elementInserted(E element) {
		SwingUtilities.invokeLater(() -> {
			int index = getIndexOf(element);
			getTableModel().fireTableRowsInserted(index, index);
		});

	}

	@Override
	public void elementDeleted(E element, int index) {
		SwingUtilities.invokeLater(() -> {
			// The element is gone from the model by now, so its position cannot be looked up and
			// the caller's pre-removal index is used.
			getTableModel().fireTableRowsDeleted(index, index);
		});
	}

	@Override
	public void elementUpdated(E element) {
		SwingUtilities.invokeLater(() -> {
			int index = getIndexOf(element);
			getLogger().debug("updated at index " + index);
			getTableModel().fireTableRowsUpdated(index, index);
		});
	}

	protected Logger getLogger() {
		return Base.getLogger(this);
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void refresh() {
		SwingUtilities
				.invokeLater(() -> getTableModel().fireTableDataChanged());
	}

}
