package com.pririto.base.input.inputs;

import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.AssociationValue;
import com.pririto.base.input.types.DateValue;
import com.pririto.base.input.types.IntegerValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.system.Base;
import com.pririto.base.util.Parameter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Editfield base {@link Input} implementation to provide
 * a {@link JSpinner}.
 */
public class SpinnerInput extends JSpinner implements Input, TextualBasedInput, BoundAwareInput {

  /** Serial id */
  private static final long serialVersionUID = -6196339337360816807L;
  /**
   * Implementation of common methods.
   */
  private final GenericInputImplementation inputImplementation;

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link Value}
   */
  public SpinnerInput(final Value value) {
    // Delegates with the value's original object as display content, so the (Value, Object)
    // constructor below builds a list model for it.
    this(value, value.getOriginalValue());
  }

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link IntegerValue}
   */
  public SpinnerInput(final IntegerValue value) {
    // Overload resolution picks the (IntegerValue, Object) constructor, so integer values always
    // get a SpinnerNumberModel.
    this(value, value.getOriginalValue());
  }

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link AssociationValue}
   * @param content an object to display
   */
  public SpinnerInput(final AssociationValue<?> value, final Object content) {
    this(new SpinnerListModel(value.getKeys()), value, content);
  }

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link DateValue}
   */
  public SpinnerInput(final DateValue value) {
    this(new SpinnerDateModel(), value, null);
    ((SpinnerDateModel) getModel()).setCalendarField(Calendar.DAY_OF_MONTH);
    final DateFormat format = value.getFormatter();
    JSpinner.DateEditor editor;
    // Only a SimpleDateFormat exposes its pattern; any other DateFormat falls back to a fixed
    // day.month.year pattern in the editor.
    if (format instanceof SimpleDateFormat) {
      editor = new JSpinner.DateEditor(this, ((SimpleDateFormat) format).toPattern());
    } else {
      editor = new JSpinner.DateEditor(this, "dd.MM.yyyy");
    }
    setEditor(editor);
  }

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link Value}
   * @param content an object to display
   */
  public SpinnerInput(final Value value, final Object content) {
    this(content == null ? new SpinnerListModel() : new SpinnerListModel(new Object[] {content}),
        value, content);
  }

  /**
   * Creates a new {@link SpinnerInput} with the bound value.
   * 
   * @param value a bound {@link Value}
   * @param content an object to display
   */
  public SpinnerInput(final IntegerValue value, final Object content) {
    // Step size is 1. SpinnerNumberModel throws IllegalArgumentException if the current value lies
    // outside the lower and upper bound.
    this(new SpinnerNumberModel(value.getValue(), value.getLowerBound(), value.getUpperBound(), 1),
        value, content);
  }

  /**
   * Common constructor for all public constructors.
   * 
   * @param model the technical base to retrieve the values from
   * @param value a bound {@link Value}
   * @param textualContent an object to display in the field
   */
  private SpinnerInput(final SpinnerModel model, final Value value, final Object textualContent) {
    super(model);
    // Assigned only after super(model) has returned. Overridden methods the JSpinner constructor
    // calls, such as createEditor, must not rely on this field.
    inputImplementation = new GenericInputImplementation(this, value, this);
    value.setSource(this);

    // For a list model the content must be one of the model's elements, and for a number model it
    // must be a Number. Otherwise the model throws IllegalArgumentException.
    if (textualContent != null) {
      setValue(textualContent);
    }
    final JFormattedTextField textfield = getEditorTextField();
    textfield.setHorizontalAlignment(SwingConstants.LEADING);

    // Runs after the content was set. For integer and date values the bound value's text therefore
    // wins. For other values setInputText does nothing, so the content stays.
    setInputText(value.getTextualValue());
    adjustTooltip();
  }


  @Override
  public void setValidationResults(final Iterable<ValidationResult> validationResults) {
  }

  /**
   * Gets the implementation for common behavior of the field.
   * 
   * @return the implementation
   */
  private GenericInputImplementation getImplementation() {
    return inputImplementation;
  }

  /**
   * Adjusts the tooltip of the instance field, regarding its status.
   */
  public void adjustTooltip() {
    // The field is still null while the superclass constructor runs, so calls made from there must
    // pass through here without effect.
    if (getImplementation() != null) {
      final JFormattedTextField textfield = getEditorTextField();
      textfield.setToolTipText(getImplementation().getDescription());
    }
  }

  @Override
  public void adjustBounds() {
    adjustTooltip();
    // Only the number model has limits to update. List and date models keep their own ranges.
    if (getModel() instanceof SpinnerNumberModel) {
      adjustBoundsForIntegerValue((SpinnerNumberModel) getModel());
    }
  }

  /**
   * Adjusts min/max values for the Spinner with an {@link IntegerValue}.
   * 
   * @param numberModel the aggregated model to adjust
   */
  private void adjustBoundsForIntegerValue(final SpinnerNumberModel numberModel) {
    // Only an IntegerValue carries bounds. A number model bound to another value keeps its bounds.
    if ( !(getImplementation().getBoundValue() instanceof IntegerValue)) {
      return;
    }
    final IntegerValue value = (IntegerValue) getImplementation().getBoundValue();
    // Only the limits change; the current value is left as it is, even if it now lies outside the
    // new range.
    numberModel.setMinimum(value.getLowerBound());
    numberModel.setMaximum(value.getUpperBound());
  }

  /**
   * Retrieves the inner textfield of {@link JSpinner}.
   * 
   * @return the inner textfield or null, if unavailable
   */
  private JFormattedTextField getEditorTextField() {
    JFormattedTextField result = null;
    // Returns null for editors that do not extend DefaultEditor, so callers must check the result.
    try {
      final JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) getEditor();
      result = editor.getTextField();
    } catch (final ClassCastException e) {
      Base.getLogger(this).warn("Wrong type accessed.", e);
    }

    return result;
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

  /** {@inheritDoc} */
  @Override
  public String getText() {
    final Value value = getImplementation().getBoundValue();
    if (value instanceof DateValue) {
      // Formats the model's Date with the value's own formatter, not with the editor pattern.
      return ((DateValue) value).getFormatter().format(getValue());
    } else {
      // For the number model this is the Integer's decimal form, e.g. "42".
      return getValue().toString();
    }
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
    if (getImplementation().getBoundValue() instanceof IntegerValue) {
      // Unparsable text, including null, sets 0 regardless of the bounds, e.g. "12a" gives 0.
      try {
        setValue(Integer.parseInt(text));
      } catch (final NumberFormatException e) {
        Parameter.isPresent(e);
        setValue(0);
      }
    } else if (getImplementation().getBoundValue() instanceof DateValue) {
      final DateValue dateValue = (DateValue) getBoundValue();

      if (dateValue.hasFormatter()) {
        try {
          // On a ParseException the spinner keeps its previous value. During construction that is
          // the date model's initial date.
          setValue(dateValue.getFormatter().parse(text));
        } catch (final ParseException e) {
          Base.getLogger(this).error("Parsefehler.", e);
        }
      } else {
        setValue(text);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setRealtimeSupervision(final boolean enabled) {
    getImplementation().setRealtimeSupervision(enabled);
  }

  /** {@inheritDoc} */
  @Override
  public void addValueChangeSource() {
    // The listener sits on the spinner, so it fires for model value changes from the buttons and
    // from the text field alike.
    addChangeListener(getImplementation());
  }

  /** {@inheritDoc} */
  @Override
  public void removeValueChangeSource() {
    removeChangeListener(getImplementation());
  }

  /** {@inheritDoc} */
  @Override
  public String getActionDescription() {
    if (isEnabled()) {
      final StringBuffer result = new StringBuffer();

      // An editable field yields e.g. "<editable text>/<spin text>"; a read-only field yields the
      // spin text alone.
      if (canEditInTextfield()) {
        result.append(Localisation.getLocalizedString("input.spinner.action.description.editable"));
        result.append("/");
      }

      result.append(Localisation.getLocalizedString("input.spinner.action.description"));
      return result.toString();
    } else {
      return Localisation.getLocalizedString("input.spinner.action.description.disabled");
    }
  }

  /**
   * Retrieves, if the inner textfield can be edited.
   * 
   * @return true if it can, otherwise false
   */
  private boolean canEditInTextfield() {
    final JTextField textfield = getEditorTextField();
    if (textfield != null) {
      return textfield.isEditable();
    } else {
      return false;
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean canBeEdited() {
    // Depends only on enabled state, since the buttons still change the value when the text field
    // is read-only.
    return isEnabled();
  }

  /** {@inheritDoc} */
  @Override
  public void setEnabled(final boolean state) {
    super.setEnabled(state);
    adjustTooltip();
  }

  /**
   * Sets whether the inner textfield can be edited.
   * 
   * @param state true to allow editing, otherwise false
   */
  public void setEditable(final boolean state) {
    final JTextField textfield = getEditorTextField();
    if (textfield != null) {
      textfield.setEditable(state);
    }
    adjustTooltip();
  }

  /**
   * Creates an editor for the given model. If the given model is a
   * {@link SpinnerNumberModel}, the returned editor is a {@link JSpinner.NumberEditor}
   * with the pattern "0". Otherwise {@link JSpinner#createEditor(SpinnerModel)} is used.
   *
   * @param model the model for which to create an editor
   * @return an editor for the given model
   */
  @Override
  protected JComponent createEditor(final SpinnerModel model) {
    if (model instanceof SpinnerNumberModel) {
      // Pattern "0" shows integers without grouping separators, e.g. 12345 rather than 12,345. The
      // JSpinner constructor calls this before this class's fields are set.
      return new JSpinner.NumberEditor(this, "0");
    }

    return super.createEditor(model);
  }

  @Override
  public void refreshFromValue() {
    // nothing to react on
  }

  @Override
  public void showRequired(final boolean isRequired) {
    inputImplementation.showRequired(isRequired, backgroundColorTarget());
  }

  private Supplier<JComponent> backgroundColorTarget() {
    // For a number editor the required colour goes to the inner text field instead of the spinner
    // itself.
    if (getEditor() instanceof JSpinner.NumberEditor) {
      return () -> ((JSpinner.NumberEditor) getEditor()).getTextField();
    }
    return () -> getInputComponent();
  }
}
