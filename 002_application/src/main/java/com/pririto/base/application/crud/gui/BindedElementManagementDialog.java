package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.ButtonPanelSpecification;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.data.bindings.TableColumnBinding;
import com.pririto.base.gui.data.bindings.TableDoubleClickListener;
import com.pririto.base.gui.data.value.ListValue;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.NoSuchElementException;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * <pre><html>
 * A dialog that shows the elements of a {@link ListValue} in a table bound by
 * {@link TableColumnBinding}s:
 * <ul>
 * <li>For each given {@link ButtonPanelSpecification} a
 * {@link GenericButtonPanel} is added below the table.
 * <li>If one of the buttons is clicked, its process is started with the
 * selected element.
 * <li>The selection aware buttons are enabled only while an element is
 * selected; initially they are disabled.
 * </ul>
 * </html></pre>
 * 
 * 
 * @param <E> the type of the elements, this value shall handle.
 */
public class BindedElementManagementDialog<E extends CrudElement<I>, I>
    extends AbstractPriritoDialog<E> implements ElementManagementView<E, I> {
  private final ListValue<E> listValue;
  /**
   * Table built from listValue and bindings; selection queries and row listeners are delegated to
   * it.
   */
  private final SelectableView<E, I> selectableElementView;
  private final Iterable<ButtonPanelSpecification<E, I>> buttonPanelSpecifications;
  private final TableColumnBinding<E, ?>[] bindings;
  private final PriritoSession<?> session;

  public BindedElementManagementDialog(final PriritoSession<?> session,
                                       final WindowStack windowStack,
                                       final I18NKey baseKey,
                                       final ListValue<E> gListValue,
                                       final TableColumnBinding<E, ?>[] bindings,
                                       final Iterable<ButtonPanelSpecification<E, I>> buttonSpecifications) {
    // A sort of -1 means BindedTableView sets no sort key and the rows stay in list order.
    this(session, windowStack, baseKey, gListValue, -1, bindings,
        buttonSpecifications);
  }

  /**
   * Sort is the column index sorted ascending, or -1 for none.
   */
  public BindedElementManagementDialog(final PriritoSession<?> session,
                                       final WindowStack windowStack,
                                       final I18NKey baseKey,
                                       final ListValue<E> values,
                                       final int sort,
                                       final TableColumnBinding<E, ?>[] bindings,
                                       final Iterable<ButtonPanelSpecification<E, I>> buttonSpecifications) {
    super(windowStack, baseKey);
    this.session = session;

    this.listValue = values;
    this.bindings = bindings;
    this.buttonPanelSpecifications = buttonSpecifications;
    this.selectableElementView =
        new BindedTableView<E, I>(this.listValue, sort, this.bindings);
  }

  public final void addRowListener(final TableDoubleClickListener.IRowDoubleClickListener listener) {
    this.selectableElementView.addRowListener(listener);
  }

  public final void removeRowListener(final TableDoubleClickListener.IRowDoubleClickListener listener) {
    this.selectableElementView.removeRowListener(listener);
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  protected void buildUI() {
    final JPanel content = new JPanel(new BorderLayout());

    final JPanel buttonsPanel = createButtonsPanel();

    // Table in the middle, button panels below it.
    content.add(selectableElementView.getComponent(), BorderLayout.CENTER);
    content.add(buttonsPanel, BorderLayout.SOUTH);

    setContent(content);
    addButton().closeButton();
  }

  private JPanel createButtonsPanel() {
    // "wrap 1" puts each button panel on its own row.
    final JPanel buttonsPanel = new JPanel(new MigLayout("wrap 1"));

    for (final ButtonPanelSpecification<E, I> panelSpecification : buttonPanelSpecifications) {
      final GenericButtonPanel<E, I> buttonPanel =
          new GenericButtonPanel<E, I>(session, panelSpecification.getButtonSpecifications());

      // Gives the button processes this dialog's selected element.
      buttonPanel.setView(this);
      // Each panel follows the selection: select-aware buttons are enabled only while a row is
      // selected.
      selectableElementView.addListSelectionListener(e -> buttonPanel
          .updateState(!selectableElementView.isSelectionEmpty()));

      buttonsPanel.add(buttonPanel);
      // Select-aware buttons start disabled and wait for the first selection event.
      buttonPanel.updateState(false);
    }
    return buttonsPanel;
  }

  /**
   * Add the component to this view. The component will be rendered in the top
   * margin.
   * 
   * @param component the component to add above the table.
   */
  protected void addToTopView(final JComponent component) {
    // buildUI fills CENTER and SOUTH, leaving NORTH free; BorderLayout lays out one component per
    // slot, so a later call here takes the slot from an earlier one.
    getContent().add(component, BorderLayout.NORTH);
  }

  /**
   * Does nothing.
   */
  @Override
  public void elementAdded(final E element) {
  }

  /**
   * Does nothing.
   */
  @Override
  public void elementDeleted(final E element, final int index) {
  }

  /**
   * Does nothing.
   */
  @Override
  public void elementUpdated(final E element) {
  }

  protected void setPreferredViewSize(final Dimension size) {
    // Sizes only the table view, not the whole dialog.
    selectableElementView.getComponent().setPreferredSize(size);
  }

  /**
   * Returns the selected element, if any.
   */
  @Override
  protected Optional<E> giveAnswer() {
    // An empty Optional when no row is selected.
    return Optional.ofNullable(getSelectedElement());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public E getSelectedElement() {
    return selectableElementView.getSelectedElement();
  }

  /**
   * Selects the given element in the table.
   * 
   * @param obj the element to select.
   * @throws NoSuchElementException if the element is not shown.
   */
  public void setSelectedElement(final E obj) throws NoSuchElementException {
    // Also scrolls the selected row into view.
    selectableElementView.setSelectedElement(obj);
  }

  /**
   * Does nothing.
   */
  @Override
  public void updateView() {
  }

  protected PriritoSession<?> getSession() {
    return session;
  }
}
