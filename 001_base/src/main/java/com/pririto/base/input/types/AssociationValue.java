package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.input.inputs.ComboboxInput;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.Associations;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.IgnoredInputResult;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.util.Parameter;

import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * A AssociationValue provides an association from Objects to Strings and vice versa,
 * backed by {@link Associations}.
 *
 **/
public class AssociationValue<TYPE> extends ValueBase {
  /**
   * isStrict always returns this constant.
   */
  protected static final boolean DEFAULT_STRICTNESS = true;
  private Associations<TYPE> associations;

  public AssociationValue(final ValueInformation valueInfo, final Associations<TYPE> associations) {
    this(valueInfo, null, associations);
  }

  /**
   * a convenience factory for readable construction
   */
  public static <TYPE> AssociationValue<TYPE> für(final ValueInformation valueInfo, final Optional<TYPE> originalValue, final Associations<TYPE> associations) {
    // An empty Optional becomes a null original value.
    return new AssociationValue<TYPE>(valueInfo, originalValue.orElse(null), associations);
  }

  public AssociationValue(final ValueInformation valueInfo, final TYPE originalValue, final Associations<TYPE> associations) {
    super(valueInfo, originalValue);
    this.associations = associations;
  }


  /**
   * Checks some conditions for given arrays of association keys and values.
   *
   * @param keys   the given associations keys
   * @param values the given associations values
   * @throws IllegalArgumentException thrown if there are problems
   */
  protected static void checkMapConstraints(final String[] keys, final Object[] values)
      throws IllegalArgumentException {
    // The null checks come first, so the size comparison never sees a null array.
    if (ArrayUtil.isNull(keys)) {
      throw new IllegalArgumentException("the association key array is null");
    }
    if (ArrayUtil.isNull(values)) {
      throw new IllegalArgumentException("the association value array is null");
    }
    if (!ArrayUtil.isSameSize(keys, values)) {
      throw new IllegalArgumentException("the association values are of different sizes");
    }
  }

  @Override
  protected Iterable<ValidationResult> internalValidation() {
    // Without a bound input, validation is ignored rather than failed.
    if (!hasSource()) {
      return new SingleElementIterable<>(new IgnoredInputResult(getSource()));
    }
    // The input text itself is the key. It is valid only if the current associations contain it.
    final String key = getInputText();
    if (!getAssociations().hasKey(key)) {
      return new SingleElementIterable<>(new InvalidInputResult(getSource(), new I18NKey("AssociationValue.input.invalid.message")));
    }
    return new SingleElementIterable<>(new ValidInputResult(getSource()));
  }

  /**
   * Adds a new association for the given key and value value at the end of the keys.
   */
  public void appendAssociation(String key, TYPE value) {
    getAssociations().addValue(key, value);
  }

  /**
   * Adds a new association for the given key and value value at the beginning of the keys.
   */
  public void prependAssocation(String key, TYPE value) {
    // Index 0 makes the new key the first one listed.
    getAssociations().addValue(key, value, 0);
  }

  /**
   * Does a key exist?
   */
  public boolean hasAssociation(String key) {
    return getAssociations().hasKey(key);
  }

  /*
   * modifiers and accessors
   */

  /**
   * Returns the key to value associations.
   */
  protected Associations<TYPE> getAssociations() {
    return associations;
  }

  /**
   * Retrieves the current input text from the source input on the event dispatch thread.
   *
   * @return the current input text
   */
  protected String getInputText() {
    // The text belongs to a Swing component, so it is read on the event dispatch thread.
    return EDT.query(() -> getSource().getText());
  }

  /**
   * Returns the value associated with the current input text. If there is no bound input
   * or the key is not associated, the original value is returned.
   *
   * @return the mapped value or the original value
   */
  @SuppressWarnings("unchecked")
  protected TYPE getInternalValue() {
    // Both a missing input (NullPointerException from ensureSource) and the default
    // handleUnassociatedKey exception land in the catch. So with the default handler an unknown
    // key yields the original value. Any other NullPointerException inside the try falls back the
    // same way.
    try {
      ensureSource();
      String key = getInputText();
      if (!getAssociations().hasKey(key)) {
        return handleUnassociatedKey(key);
      }
      return getAssociations().getValueFor(key);
    } catch (NullPointerException | NoSuchElementException e) {
      Parameter.isPresent(e);
      return getTypedOriginalValue();
    }
  }

  /**
   * A null mapped value gives an empty Optional.
   */
  public Optional<TYPE> lookup(String key) {
    return Optional.ofNullable(getAssociations().getValueFor(key));
  }

  @SuppressWarnings("unchecked")
  private TYPE getTypedOriginalValue() {
    // Unchecked cast. A wrongly typed original value only fails where the caller uses the result.
    return (TYPE) getOriginalValue();
  }

  /**
   * This method is called if there is a call to {@link #getValue()} or {@link #getTextualValue()} a user input which obviously was no valid index.
   * The default {@link AssociationValue} implementation will throw a {@link NoSuchElementException}.
   * Overwrite it to get another behaviour.
   */
  protected TYPE handleUnassociatedKey(String key) {
    // Called from getInternalValue, this exception is caught there and the original value is
    // returned instead.
    throw new NoSuchElementException("Could not find associated value for " + key);
  }

  /**
   * With a bound input this returns the raw input text, even if it is not a key. Without one it
   * maps the original value back to its key, or returns null if that value is null.
   */
  public String getKeyOfValue() {
    try {
      ensureSource();
      return getInputText();
    } catch (NullPointerException e) {
      Parameter.isPresent(e);
      if (null == getTypedOriginalValue()) {
        return null;
      }
      // A NoSuchElementException from getKeyFor is not caught here and reaches the caller.
      return obtainKeyFor(getTypedOriginalValue());
    }
  }

  public String[] getKeys() {
    return getAssociations().getKeys();
  }

  private void ensureSource() throws NullPointerException {
    if (!hasSource()) {
      throw new NullPointerException("Keine gebundenes Eingabefeld vorhanden.");
    }
  }

  /**
   * Changes the current key-value association pairs and refreshes the bound input, if any.
   *
   * @param newAssociations the new associations
   */
  public void changeAssociations(Associations<TYPE> newAssociations) {
    // The associations are swapped before the refresh, so the input is redrawn from the new ones.
    this.associations = newAssociations;
    if (hasSource()) {
      getSource().refreshFromValue();
    }
  }

  @Override
  public String getRestrictionDescription() {
    return "Zugeordnete Zeichenkette";
  }

  @Override
  public String getUnitString() {
    return "";
  }

  /**
   * Sets the new value to be this.
   */
  public void setValue(TYPE value) {
    setInternalValue(value);
  }

  public void setValueByKey(String key) {
    if (!getAssociations().hasKey(key)) {
      setInternalValue(handleUnassociatedKey(key));
      return;
    }
    setInternalValue(getAssociations().getValueFor(key));
  }

  /**
   * Sets the input text from the given value, if available. If there is no value association
   * for given value, the input-text is set to the string representation of the value.
   *
   * @param value the value to show
   */
  protected void setInternalValue(TYPE value) {
    // A value without a key is shown as String.valueOf(value), for example "null" for null. That
    // text then fails validation unless it is itself a key.
    if (getAssociations().hasValue(value)) {
      String key = obtainKeyFor(value);
      setInputText(key);
    } else {
      setInputText(String.valueOf(value));
    }
    // Records the value as original when unbound, so getInternalValue can fall back to it.
    setOriginalValueIfNoSource(value);
  }

  private String obtainKeyFor(TYPE value) throws NoSuchElementException {
    return getAssociations().getKeyFor(value);
  }

  @Override
  protected String getCurrentValueRepresentation() {
    // String.valueOf turns a null value into "null".
    return String.valueOf(getInternalValue());
  }

  @Override
  public String getTextualValue() {
    return String.valueOf(getInternalValue());
  }

  @Deprecated
  @Override
  public Input createNaturalInput() {
    return new ComboboxInput(this);
  }

  @Override
  public Input createNaturalInput(InputFactory factory) {
    return factory.getComboboxInputFor(this);
  }

  public Optional<TYPE> maybeValue() {
    return Optional.ofNullable(getValue());
  }

  public TYPE getValue() {
    return getInternalValue();
  }

  public boolean isStrict() {
    return DEFAULT_STRICTNESS;
  }
}
