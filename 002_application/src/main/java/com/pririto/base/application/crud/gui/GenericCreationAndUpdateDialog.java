/*
 * Edits an element through generic Values and serves both for creating and for updating elements.
 * The update constructor maps an existing element into Values with the ValueMapper. The creation
 * constructor starts from the mapper's generic Values and keeps the model. buildUI makes one input
 * per Value, and updateElement hands the same Values back to the mapper to write into the element.
 * createElement first asks the model for a fresh element and then applies those Values to it.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CreationException;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.ValueMapper;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.helper.LayoutHelper;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.DefaultMigLayoutStrategy;
import com.pririto.base.input.types.generic.Value;

import java.util.Optional;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class GenericCreationAndUpdateDialog<E extends CrudElement<I>, I>
    extends AbstractPriritoDialog<E> implements UpdateDialog<E, I>, CreationDialog<E, I> {

  /**
   * In creation mode this stays null until createElement runs, so giveAnswer returns an empty
   * Optional before then.
   */
  private E element;
  private final ValueMapper<E, I> valueMapper;
  /**
   * Computed once in the constructor and shared by buildUI and updateElement, so the inputs and
   * the write-back use the same Value objects.
   */
  private final Value[] mappedValues;
  private final InputFactory factory;
  /**
   * Set only by the creation constructor.
   */
  private CrudModel<E, I> model;

  /**
   * Constructor for a dialog showing a given value for updating.
   * 
   * @param valueToEdit the value to edit by this {@link UpdateDialog}.
   * @param valueMapper the value mapper which serves a mapping between inner
   *        {@link Value}s of the internal element and the mapped GUI
   *        {@link Value}s.
   */
  public GenericCreationAndUpdateDialog(final WindowStack windowStack, final I18NKey baseKey,
                                        final InputFactory factory, final E valueToEdit,
                                        final ValueMapper<E, I> valueMapper) {
    super(windowStack, baseKey);
    this.factory = factory;
    this.element = valueToEdit;
    this.valueMapper = valueMapper;
    this.mappedValues = this.valueMapper.getValuesFor(this.element);
  }

  public GenericCreationAndUpdateDialog(final WindowStack windowStack, final I18NKey baseKey,
                                        final InputFactory factory, final CrudModel<E, I> model,
                                        final ValueMapper<E, I> valueMapper) {
    super(windowStack, baseKey);
    this.factory = factory;
    this.model = model;
    this.valueMapper = valueMapper;
    this.mappedValues = this.valueMapper.getGenericValues();
  }

  @Override
  public E createElement() throws CreationException {
    // Replaces any element held so far with a fresh one from the model before the Values are
    // written into it.
    this.element = model.createElement();
    updateElement();
    return this.element;
  }

  @Override
  protected Optional<E> giveAnswer() {
    return Optional.ofNullable(getElement());
  }

  @Override
  public E getElement() {
    return this.element;
  }

  @Override
  public void updateElement() {
    // In update mode, this writes into the element that was passed to the constructor.
    valueMapper.update(getElement(), mappedValues);
  }

  @Override
  protected void buildUI() {
    final Input[] inputs = new Input[mappedValues.length];
    for (int i = 0; i < mappedValues.length; i++) {
      inputs[i] = mappedValues[i].createNaturalInput(factory);
    }

    // Three columns, with the middle one filling and growing with the dialog width.
    final JPanel panel = new JPanel(new MigLayout("", "[][fill, grow][]", ""));
    LayoutHelper.addToPanel(panel, new DefaultMigLayoutStrategy(), inputs);
    panel.setOpaque(true);
    setContent(panel);

    addButton().commitCancelButtons();
  }

}
