package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.gui.data.bindings.TableColumnBinder;
import com.pririto.base.gui.data.bindings.TableColumnBinding;
import com.pririto.base.gui.data.bindings.TableDoubleClickListener;
import com.pririto.base.gui.data.value.ListValue;
import com.pririto.base.gui.swing.EDT;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionListener;

/**
 * A {@link JTable} that display the elements of a dynamic array in a table by
 * {@link TableColumnBinding}s.
 * 
 * @param <E> the type, that the array manages.
 */
public class BindedTableView<E extends CrudElement<I>, I> extends JPanel
    implements SelectableView<E, I> {
  private static final long serialVersionUID = -421155627158904632L;

  private JTable table;
  private final ListValue<E> listValue;
  private final List<TableColumnBinding> bindings;
  private TableDoubleClickListener tableDoubleClickListener;
  /**
   * Model column sorted ascending when the table is built; -1 sets no sort key.
   */
  private final int sortColumn;

  /**
   * Creates a new {@link BindedTableView} which display the elements of a dynamic
   * array in a {@link JTable}.
   * 
   * @param listValue the dynamic array which are displayed by the {@link JTable}.
   * @param bindings The column bindings, that bind one gui element of
   *        the row value to one attribute in the elements.
   */
  public BindedTableView(final ListValue<E> listValue,
                         final TableColumnBinding... bindings) {
    this(listValue, -1, bindings);
  }

  public BindedTableView(final ListValue<E> listValue, final int sortColumn,
                         final TableColumnBinding... bindings) {
    this(listValue, sortColumn, Arrays.asList(bindings));
  }

  public BindedTableView(final ListValue<E> listValue, final int sortColumn,
                         final List<TableColumnBinding> bindings) {
    super(new BorderLayout());
    this.listValue = listValue;
    this.sortColumn = sortColumn;
    this.bindings = bindings;

    buildUI();
  }

  private void buildUI() {
    this.table = new JTable();
    // Single selection, so getSelectedRow names exactly one element.
    this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Kept in a field so row listeners can be added and removed after construction.
    this.tableDoubleClickListener = new TableDoubleClickListener(bindings);
    this.table.addMouseListener(tableDoubleClickListener);

    TableColumnBinder<E> tableColumnBinder = new TableColumnBinder<E>();
    addColumnBindingsTo(tableColumnBinder);
    // A plain JTable has no row sorter; the sort keys and the index conversions below use
    // table.getRowSorter() and rely on bindTo having set one.
    tableColumnBinder.bindTo(table, listValue);

    // With -1 the rows keep the list's order.
    if (-1 != sortColumn) {
      this.table.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey(sortColumn,
                                                                                SortOrder.ASCENDING)));
    }

    add(new JScrollPane(table), BorderLayout.CENTER);
  }

  private void addColumnBindingsTo(final TableColumnBinder<E> tableColumnBinder) {
    for (final TableColumnBinding<E, ?> binding : bindings) {
      tableColumnBinder.addColumnBinding(binding);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addRowListener(final TableDoubleClickListener.IRowDoubleClickListener listener) {
    this.tableDoubleClickListener.addRowListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeRowListener(final TableDoubleClickListener.IRowDoubleClickListener listener) {
    this.tableDoubleClickListener.removeRowListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addListSelectionListener(final ListSelectionListener listener) {
    this.table.getSelectionModel().addListSelectionListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Component getComponent() {
    return this;
  }

  public E getElementAt(final int rowIndex) {
    // Converts a view row to a list index, since sorting reorders rows: sorted row 0 may be list
    // element 3.
    final int index = table.getRowSorter().convertRowIndexToModel(rowIndex);
    return listValue.getElementAt(index);
  }

  public int getIndexOf(final E element) {
    final int modelIndex = listValue.indexOf(element);
    // an element missing from the list has no row in the view
    if (-1 == modelIndex) {
      return -1;
    }
    // Converts the list index back to the row shown, which differs once rows are sorted.
    return table.getRowSorter().convertRowIndexToView(modelIndex);
  }

  /**
   * Gets the type {@code E} representing the selected row. If no row is
   * selected, {@code null} is returned.
   * 
   * @return the selected element if a row is selected, otherwise, {@code null}
   */
  @Override
  public E getSelectedElement() {
    // Null when nothing is selected, as the interface documents.
    if (isSelectionEmpty()) {
      return null;
    } else {
      return getElementAt(getSelectedIndex());
    }
  }

  public void clearSelection() {
    EDT.always();
    table.getSelectionModel().clearSelection();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setSelectedElement(final E obj) throws NoSuchElementException {
    final int index = getIndexOf(obj);

    if (-1 == index) {
      throw new NoSuchElementException("Element not found for selection");
    }

    // The same index as both ends selects exactly one row.
    table.getSelectionModel().setSelectionInterval(index, index);
    // Rectangle of the row's first cell, used to scroll the row into view.
    final Rectangle requiredView = table.getCellRect(index, 0, true);
    table.scrollRectToVisible(requiredView);
  }

  public int getSelectedIndex() {
    return table.getSelectedRow();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSelectionEmpty() {
    return this.table.getSelectionModel().isSelectionEmpty();
  }

  public void makeSelectionVisible() {
    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
  }
}
