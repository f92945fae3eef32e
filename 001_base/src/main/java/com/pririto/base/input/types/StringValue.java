package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.EmptyValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.types.validation.StringValidationAspect;
import com.pririto.base.input.validation.IgnoredInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A text value. When a source is attached, the source text is the value. Null awareness maps null
 * to "".
 */
public class StringValue extends ValueBase {

	// internal fields
	private final List<StringValidationAspect> validationAspects;
	private boolean isNullAware;

	
	// public methods

	public StringValue() {
		this(new EmptyValueInformation());
	}

	public StringValue(ValueInformation valueInfo) {
		// The default original value is "", not null, so a new instance returns "" whatever the
		// null awareness.
		this(valueInfo, "");
	}

	public StringValue(ValueInformation valueInfo, String originalValue) {
		super(valueInfo, originalValue);
		validationAspects = new ArrayList<StringValidationAspect>();
		isNullAware = false;
	}

	/**
	 * Adds a {@link StringValidationAspect} that is used to determine the validity of a value.
	 */
	public void addStringValidationAspect(StringValidationAspect aspect) {
		if (null != aspect)
			synchronized (validationAspects) {
				validationAspects.add(aspect);
			}
	}

	/**
	 * Removes a specific {@link StringValidationAspect}.
	 */
	public void removeStringValidationAspect(StringValidationAspect aspect) {
		if (null != aspect)
			synchronized (validationAspects) {
				validationAspects.remove(aspect);
			}
	}

	@Override
	protected Iterable<ValidationResult> internalValidation() {

		// Without a source nothing is checked, and the result is ignored rather than valid or
		// invalid.
		if (getSource() == null)
			return new SingleElementIterable<ValidationResult>(new IgnoredInputResult(getSource()));

		return validateByAspects();
	}

	private Iterable<ValidationResult> validateByAspects() {

		List<ValidationResult> resultList = new ArrayList<ValidationResult>();
		// The valid result always comes first, so the list is never empty. Aspect results follow
		// in the order the aspects were added, and callers must inspect every entry.
		resultList.add(new ValidInputResult(getSource()));
		List<StringValidationAspect> aspects;
		synchronized (validationAspects) {
			aspects = new ArrayList<StringValidationAspect>(validationAspects);
		}
		for (StringValidationAspect aspect : aspects) {
			resultList.add(aspect.validate(this.getValue(), getSource()));
		}
		return resultList;
	}

	/**
	 * Gets the current value.
	 */
	public String getValue() {
		// Source text takes precedence over the original value.
		if (this.hasSource())
			return ensureNullAwareness(getSource().getText());

		if (null == this.getOriginalValue()) {
			if (this.isNullAware())
				return "";
			return null;
		}

		// String.valueOf also covers original values that are not Strings.
		return String.valueOf(this.getOriginalValue());
	}

	@Override
	public String getRestrictionDescription() {
		return Localisation.getLocalizedString("value.string.input.description");
	}

	@Override 
	public String getUnitString() {
		return "";
	}
	
	/**
	 * Setzt einen neuen Text für die String-Anzeige
	 */
	public void setValue(String value) {
		// Both the original value (when there is no source) and the source text are updated, so
		// getValue agrees either way.
		setOriginalValueIfNoSource(ensureNullAwareness(value));
		this.setInputText(ensureNullAwareness(value));
	}

	private String ensureNullAwareness(String value) {
		if (null == value && isNullAware())
			return "";
		return value;
	}

	/**
	 * Gets the {@link StringValue}s null awareness. Null-aware values are always converted to an empty string "". so <br>
	 * {@link #getValue()} always returns an instance even if it is empty. If null awareness is false, newly created or emptied
	 * {@link StringValue}s will return null instead of an empty string
	 */
	public boolean isNullAware() {
		return isNullAware;
	}

	/**
	 * Sets the {@link StringValue}s null awareness. Null-aware values are always converted to an empty string "". so <br>
	 * {@link #getValue()} always returns an instance even if it is empty. If null awareness is false, newly created or emptied
	 * {@link StringValue}s will return null instead of an empty string
	 */
	public void setNullAware(boolean newAwarenessState) {
		isNullAware = newAwarenessState;
	}

	@Override
	protected String getCurrentValueRepresentation() {
		return this.getTextualValue();
	}

	@Override
	public String getTextualValue() {
		return this.getValue();
	}

	@Override
	@Deprecated
	public Input createNaturalInput() {
		return new TextfieldInput(this, 15);
	}
	
	@Override
	public Input createNaturalInput(InputFactory factory) {
		return factory.getTextfieldInputFor(this);
	}
}
