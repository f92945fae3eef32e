package com.pririto.base.input.inputs;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.ColumnAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.InputColumnHandler;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.text.Text;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.border.Border;

/**
 * Editfield base {@link Input} implementation to provide
 * a {@link JTextField}.
 */
public class TextfieldInput extends JTextField implements ColumnAwareInput, TextualBasedInput,
    BoundAwareInput {

  /** Serial id */
  private static final long serialVersionUID = -625323491879507252L;

  /**
   * Implementation of common methods.
   */
  private final GenericInputImplementation inputImplementation;

  /**
   * The base border to adjust, if changing.
   */
  private final Border defaultBorder;

  /** The current validation results to display, if any */
  private Iterable<ValidationResult> currentValidationResults;


  /**
   * Creates a new textfield with the bound value.
   * 
   * @param value a bound value
   */
  public TextfieldInput(final Value value) {
    // Width is derived from the bound value.
    this(value, InputColumnHandler.calculateColumnsFor(value));
  }

  /**
   * Creates a new textfield with the bound value.
   * 
   * @param value a bound value
   * @param columnWidth the number of columns
   */
  public TextfieldInput(final Value value, final int columnWidth) {
    setColumns(columnWidth);
    inputImplementation = new GenericInputImplementation(this, value, this);
    // Captured before any validation border is applied, so restoring always returns to the
    // original border.
    defaultBorder = getBorder();
    // Non-null from the start, so createToolTip can iterate before the first validation.
    currentValidationResults = new EmptyIterable<>();
    // The textual value wins; the original value is used only when the text is empty. With
    // neither, the field stays empty.
    if (Text.hasContent(value.getTextualValue())) {
      setInputText(value.getTextualValue());
    } else if (value.getOriginalValue() != null) {
      setInputText(String.valueOf(value.getOriginalValue()));
    }
    value.setSource(this);


    adjustTooltip();
  }

  /**
   * Adjusts the tooltip of the instance field, regarding its status.
   */
  public void adjustTooltip() {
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
  public JLabel getUnitLabel() {
    return getImplementation().getUnitLabel();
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

  /** {@inheritDoc} */
  @Override
  public JComponent getInputComponent() {
    return this;
  }

  /** {@inheritDoc} */
  @Override
  public void setInputText(final String text) {
    // Null text is ignored. Identical text is skipped, so no document events fire and the caret
    // stays put.
    if (null == text) {
      return;
    }
    if (getText().equals(text)) {
      return;
    }
    changeInputText(text);
  }

  /**
   * The core of setting the input text, without the checks of
   * {@link #setInputText(String)}.
   * 
   * @param text to set into the textfield
   * @throws NullPointerException if {@code text} is null
   */
  protected void changeInputText(final String text) {
    int caretPosition = getCaretPosition();
    // Suppresses document events so the programmatic set is not taken as user input. Under
    // realtime supervision one explicit notification follows instead.
    getImplementation().setIgnoreDocumentEvents(true);
    super.setText(text);
    getImplementation().setIgnoreDocumentEvents(false);

    if (getImplementation().isRealtimeSupervised()) {
      getImplementation().notifyNewValue();
    }
    // Clamps the old caret to the new text, e.g. caret 8 with "abc" gives 3.
    caretPosition = Math.min(caretPosition, text.length());
    setCaretPosition(caretPosition);
  }

  /** {@inheritDoc} */
  @Override
  public void setRealtimeSupervision(final boolean enabled) {
    getImplementation().setRealtimeSupervision(enabled);
  }

  @Override
  public JToolTip createToolTip() {
    final JToolTip toolTip = super.createToolTip();
    // Any result needing display turns the tooltip red.
    for (final ValidationResult result : currentValidationResults) {
      if (result.needsDisplay()) {
        toolTip.setBackground(Color.RED);
      }
    }
    return toolTip;
  }

  @Override
  public void setValidationResults(final Iterable<ValidationResult> validationResults) {
    currentValidationResults = validationResults;
    // Every result overwrites border and tooltip in turn, so the last one decides; [error, ok]
    // ends with the default border. An empty iterable changes neither.
    for (final ValidationResult result : validationResults) {
      if (result.needsDisplay()) {
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.RED, 2), defaultBorder));
        setToolTipText(result.getMessage());
      } else {
        setBorder(defaultBorder);
        adjustTooltip();
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public void addValueChangeSource() {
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
    return Localisation.getLocalizedString("input.textfield.action.description");
  }

  /** {@inheritDoc} */
  @Override
  public boolean canBeEdited() {
    // Requires both editable and enabled.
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
    inputImplementation.showRequired(isRequired);
  }
}
