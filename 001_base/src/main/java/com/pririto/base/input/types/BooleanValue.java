package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.datatypes.BooleanRepresentationPair;
import com.pririto.base.input.datatypes.GenericBooleanRepresentationPair;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.modes.InternalStateBasedInput;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.EmptyValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The default Value Type for boolean values. It can have {@link BooleanRepresentationPair}s as String representation.
 *
 **/
public class BooleanValue extends ValueBase {
  /**
   * The first pair supplies the main strings. "n" appears in two pairs and maps to false both
   * times. Lookups are case-insensitive.
   */
  private static final BooleanRepresentationPair[] DEFAULT_REPRESENTATIONS =
      {new GenericBooleanRepresentationPair("ja", "nein"), new GenericBooleanRepresentationPair("true", "false"),
          new GenericBooleanRepresentationPair("yes", "no"), new GenericBooleanRepresentationPair("wahr", "unwahr"),
          new GenericBooleanRepresentationPair("richtig", "falsch"), new GenericBooleanRepresentationPair("y", "n"),
          new GenericBooleanRepresentationPair("j", "n"),
          new GenericBooleanRepresentationPair("1", "0")};
  private final Map<String, Boolean> stringMap;
  private final String mainTrueString;
  private final String mainFalseString;
  /**
   * Stays false until an original value, a setter or a read assigns it.
   */
  private boolean lastValue;
  private String lastTextualValue;

  public BooleanValue() {
    this(new EmptyValueInformation());
  }

  /**
   * The information is used for therepresentation of the value bound to and for error messags.
   */
  public BooleanValue(ValueInformation information) {
    this(information, (Boolean) null);
  }

  /**
   * The information is used for therepresentation of the value bound to and for error messages.
   */
  public BooleanValue(ValueInformation information, Boolean originalValue) {
    this(information, originalValue, DEFAULT_REPRESENTATIONS);
  }

  /**
   * A Value whose representation can differ from true|false values by using two I18NResolvables .
   * The information is used for therepresentation of the value bound to and for error messages.
   */
  public BooleanValue(final ValueInformation information, final Boolean originalValue,
                      final I18NResolvable falseDenotation, final I18NResolvable trueDenotation) {
    // The denotations are resolved only during construction, when the map and main strings are
    // built. Later changes to their text are not picked up.
    this(information, originalValue, new BooleanRepresentationPair() {

      @Override
      public String getTrueRepresentation() {
        return trueDenotation.resolvedText();
      }

      @Override
      public String getFalseRepresentation() {
        return falseDenotation.resolvedText();
      }
    });
  }

  /**
   * The information is used for therepresentation of the value bound to and for error messages.
   */
  public BooleanValue(ValueInformation information, Boolean originalValue,
                      BooleanRepresentationPair... representations) {
    // At least one pair is required: an empty array fails at representations[0], and a null array
    // fails in createMapFrom.
    super(information, originalValue);
    this.stringMap = createMapFrom(representations);
    mainTrueString = representations[0].getTrueRepresentation();
    mainFalseString = representations[0].getFalseRepresentation();

    if (hasOriginalValue()) {
      lastValue = originalValue;
      lastTextualValue = getTextualValueOf(originalValue);
    }
  }

  private String getTextualValueOf(boolean currentValue) {
    if (currentValue) {
      return mainTrueString;
    }
    return mainFalseString;
  }

  private static Map<String, Boolean> createMapFrom(BooleanRepresentationPair[] representations) {
    Map<String, Boolean> result = new HashMap<>();
    for (BooleanRepresentationPair element : representations) {
      // Keys are stored lower-cased and looked up lower-cased, so "JA" and "Ja" both give true. If
      // a later pair repeats a string, its meaning overwrites the earlier one.
      result.put(element.getTrueRepresentation().toLowerCase(), Boolean.TRUE);
      result.put(element.getFalseRepresentation().toLowerCase(), Boolean.FALSE);
    }

    return result;
  }

  private Map<String, Boolean> getRepresentationMap() {
    return stringMap;
  }

  @Override
  protected Iterable<ValidationResult> internalValidation() {
    try {
      lastValue = getValue(true);
      return new SingleElementIterable<ValidationResult>(new ValidInputResult(getSource()));
    } catch (NoSuchElementException e) {
      Parameter.isPresent(e);
      return new SingleElementIterable<ValidationResult>(
          new InvalidInputResult(getSource(), Localisation.getLocalizedText("value.boolean.error.invalidInput")));
    }
  }

  /**
   * Gets the current value from the input. If internalAccess is true and the value could not be determined an {@link NoSuchElementException} is thrown.
   */
  public boolean getValue(boolean internalAccess) throws NoSuchElementException {

    // Unbound values answer from the last known value without parsing anything.
    if (!hasSource()) {
      return getLastValue();
    }

    // Selection-based inputs such as checkboxes report their state directly, so no text parsing is
    // needed.
    if (hasInternalStateBasedInput()) {
      return extractFromInternalStateBasedInput((InternalStateBasedInput) getSource());
    } else {
      return extractFromTextBasedInput(internalAccess, getSource());
    }
  }

  private boolean extractFromTextBasedInput(boolean strict, Input input) {
    // Stored before interpretation, so getTextualValue returns the raw text even when it cannot be
    // parsed.
    lastTextualValue = input.getText();
    // Null text keeps the previous value.
    if (null == lastTextualValue) {
      return getLastValue();
    }

    if (getRepresentationMap().containsKey(lastTextualValue.toLowerCase())) {
      lastValue = getRepresentationMap().get(lastTextualValue.toLowerCase());
      return getLastValue();
    }

    // In non-strict mode, unknown text returns the previous value instead of throwing.
    if (!strict) {
      return getLastValue();
    }

    throw new NoSuchElementException("Could not interpret given input value to a boolean.");
  }

  private boolean extractFromInternalStateBasedInput(InternalStateBasedInput input) {
    lastValue = input.isSelected();
    // Keeps the textual value in line with the main strings.
    lastTextualValue = getTextualValueOf(lastValue);

    return getLastValue();
  }

  private boolean getLastValue() {
    return lastValue;
  }

  @Override
  protected String getCurrentValueRepresentation() {
    return lastTextualValue;
  }

  private boolean hasInternalStateBasedInput() {
    return getSource() instanceof InternalStateBasedInput;
  }

  /*
   * The interface.
   */

  public boolean getValue() {
    // Non-strict: unknown text never throws here.
    return getValue(false);
  }

  @Override
  public String getRestrictionDescription() {
    return Localisation.getLocalizedString("value.boolean.input.description");
  }

  @Override
  public String getUnitString() {
    return "";
  }

  public void setValue(boolean value) {
    setOriginalValueIfNoSource(value);

    if (hasSource()) {
      if (hasInternalStateBasedInput()) {
        ((InternalStateBasedInput) getSource()).setSelected(value);
      } else {

        String inputText;
        if (value) {
          // The main strings are keys of the map, so text written here reads back as the same
          // boolean.
          inputText = getMainTrueString();
        } else {
          inputText = getMainFalseString();
        }

        getSource().setInputText(inputText);
      }
    }
  }


  /**
   * Also keeps a non-null original value as the last value.
   */
  @Override
  protected void setOriginalValueIfNoSource(Object newOriginalValue) {
    super.setOriginalValueIfNoSource(newOriginalValue);

    // A null original value leaves lastValue unchanged.
    if (null != getOriginalValue()) {
      lastValue = (Boolean) getOriginalValue();
    }
  }

  /**
   * This method returns the boolean value as a string. By default the main representation
   * is "ja | nein". The result will be the current label.
   */
  @Override
  public String getTextualValue() {
    // Returns the text seen by the last read, not a fresh one. It is null if there was no original
    // value and no read yet.
    return getCurrentValueRepresentation();
  }

  /**
   * @return the main true string
   */
  public String getMainTrueString() {
    return mainTrueString;
  }

  /**
   * @return the main false string
   */
  public String getMainFalseString() {
    return mainFalseString;
  }

  /**
   * Returns both main strings (true-main and false-main).
   */
  public String[] getMainStrings() {
    // True first, then false.
    return new String[] {getMainTrueString(), getMainFalseString()};
  }

  @Deprecated
  @Override
  public Input createNaturalInput() {
    return new CheckboxInput(this);
  }

  @Override
  public Input createNaturalInput(InputFactory factory) {
    return createNaturalInput();
  }
}
