package com.pririto.base.input.inputs;

import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.data.DefaultTextareaDimension;
import com.pririto.base.input.inputs.data.TextareaDimension;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.ColumnAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.InputColumnHandler;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Textarea base {@link Input} implementation to provide
 * a {@link JTextArea}.
 */
public class TextareaInput extends JTextArea implements ColumnAwareInput, TextualBasedInput,
    BoundAwareInput {

  /** Serial id */
  private static final long serialVersionUID = 809148513831359797L;

  /**
   * Implementation of common methods.
   */
  private final GenericInputImplementation inputImplementation;

  /**
   * A scrollpane to provide the target from {@link #getInputComponent()}, therefore
   * supporting scrollable automatics by placing it in here.
   */
  private final JScrollPane providedComponent;

  /**
   * Creates a new {@link TextareaInput} with the bound value.
   * 
   * @param value a bound value
   */
  public TextareaInput(final Value value) {
    // Columns are derived from the bound value, the same way TextfieldInput sizes its width.
    this(value, new DefaultTextareaDimension(InputColumnHandler.calculateColumnsFor(value)));
  }

  /**
   * Creates a new {@link TextareaInput} with the bound value.
   * 
   * @param value a bound value
   * @param dimension the size defined as columns (width) and rows (height)
   * @throws IllegalArgumentException in case of an illegal parameter contract
   *         violation.
   */
  public TextareaInput(final Value value, final TextareaDimension dimension) {
    // Throws IllegalArgumentException if either argument is absent, before any state is touched.
    Parameter.arePresent(value, dimension);

    // Uses the text field border so areas look like single-line inputs.
    setBorder(getDefaultBorder());

    setDimension(dimension);
    // Created before setInputText, which runs with the implementation already in place.
    inputImplementation = new GenericInputImplementation(this, value, this);

    value.setSource(this);

    // Uses the original value's toString, not the textual value. A null original leaves the area
    // empty.
    if (value.getOriginalValue() != null) {
      setInputText(value.getOriginalValue().toString());
    }

    adjustTooltip();
    // Wraps this area; getInputComponent hands out the pane, so layouts place the pane rather than
    // the area.
    providedComponent = new JScrollPane(this);
    providedComponent.setName("scroll-for-" + getName());
  }

  /**
   * Retrieves the base border for textareas.
   * 
   * @return a border {@link JTextField} uses
   */
  protected Border getDefaultBorder() {
    return new JTextField().getBorder();
  }

  /**
   * Adjust component sizing.
   * 
   * @param dimension a dimension containing information for columns and/or rows
   */
  public void setDimension(final TextareaDimension dimension) {
    if (dimension.hasColumns()) {
      setColumns(dimension.getColumns());
    }

    if (dimension.hasRows()) {
      setRows(dimension.getRows());
    }
  }


  @Override
  public void setValidationResults(final Iterable<ValidationResult> validationResults) {
    // nothing to do here
  }

  /**
   * Adjusts the tooltip of the instance area, regarding its status.
   */
  public void adjustTooltip() {
    // Null while the JTextArea constructor runs, so calls made from there do nothing.
    if (getImplementation() != null) {
      setToolTipText(getImplementation().getDescription());
    }
  }

  @Override
  public void adjustBounds() {
    adjustTooltip();
  }

  /** {@inheritDoc} */
  @Override
  public JLabel getTitleLabel() {
    return getImplementation().createDefaultTitleLabel();
  }

  /** {@inheritDoc} */
  @Override
  public String getTitle() {
    return getImplementation().getTitle();
  }

  /** {@inheritDoc} */
  @Override
  public String getUnit() {
    return getImplementation().getUnitDenotation();
  }

  /** {@inheritDoc} */
  @Override
  public JLabel getUnitLabel() {
    return getImplementation().getUnitLabel();
  }

  /**
   * Gets the implementation for common behavior of the field.
   * 
   * @return the implementation
   */
  private GenericInputImplementation getImplementation() {
    return inputImplementation;
  }

  /** {@inheritDoc} */
  @Override
  public Iterable<ValidationResult> validateInput() {
    return getImplementation().validateInput();
  }

  /** {@inheritDoc} */
  @Override
  public Value getBoundValue() {
    return getImplementation().getBoundValue();
  }

  /**
   * Adds this instance to a container using the specified layout strategy.
   * 
   * @param container the container to adjust its layout manager
   * @param layoutStrategy the setup to adjust the associated layout
   */
  @Override
  public void addToPanel(final JPanel container, final LayoutStrategy layoutStrategy) {
    getImplementation().addToPanel(container, layoutStrategy);
  }

  /**
   * {@inheritDoc}
   * <p>
   * For this implementation: to support scrollability, it will return a scrollpane
   * holding the actual editor itself.
   * </p>
   */
  @Override
  public JComponent getInputComponent() {
    return providedComponent;
  }


  /** {@inheritDoc} */
  @Override
  public void setInputText(final String text) {
    // Keeps the caret near where it was, clamped to the new length. A caret at 10 with new text
    // "abc" ends at 3.
    final int caretPosition = getCaretPosition();
    super.setText(text);
    setCaretPosition(Math.min(caretPosition, getText().length()));
  }

  /** {@inheritDoc} */
  @Override
  public void setRealtimeSupervision(final boolean enabled) {
    getImplementation().setRealtimeSupervision(enabled);
  }

  /** {@inheritDoc} */
  @Override
  public void addValueChangeSource() {
    // Registered on the current document only; a document set later would not be watched.
    getDocument().addDocumentListener(getImplementation());
  }

  /** {@inheritDoc} */
  @Override
  public void removeValueChangeSource() {
    getDocument().removeDocumentListener(getImplementation());
  }

  /** {@inheritDoc} */
  @Override
  public String getActionDescription() {
    return Localisation.getLocalizedString("input.textarea.action.description");
  }

  /** {@inheritDoc} */
  @Override
  public boolean canBeEdited() {
    return isEditable() && isEnabled();
  }

  /** {@inheritDoc} */
  @Override
  public void setEnabled(final boolean state) {
    super.setEnabled(state);
    adjustTooltip();
  }

  /** {@inheritDoc} */
  @Override
  public void setEditable(final boolean state) {
    super.setEditable(state);
    adjustTooltip();
  }

  @Override
  public void refreshFromValue() {
    // nothing to react on
  }

  @Override
  public void showRequired(final boolean isRequired) {
    // No background target is passed, unlike SpinnerInput.
    inputImplementation.showRequired(isRequired);
  }
}
