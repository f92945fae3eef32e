/*
 * Holds a boolean configuration value parsed from text by trying each BooleanSyntax pair of
 * DEFAULT in order, remembering which pair matched so the value is written back in the same
 * spelling. Unbound instances take the optional default directly; configured ones apply it only
 * when isBound() is false. convertToValue stores a parsed value without notifying, while the
 * public setters call notifyChange.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

public class BooleanProperty extends InterpretedSingleProperty {

	private boolean value;

	/**
	 * Null until some text matches a pair or the three-argument setValue is used; while null,
	 * convertValueToString falls back to Boolean.toString.
	 */
	private BooleanSyntax valueSyntax;

	private static void setDefaultValue(BooleanProperty property, Boolean defaultValue) {
		if (InterpretedProperty.hasDefaultValue(defaultValue)) {
			property.value = defaultValue;
		}
	}

	public static BooleanProperty buildUnbound(PropertyReferenceType reference) {
		return buildUnbound(reference, (Boolean) null);
	}

	public static BooleanProperty buildUnbound(PropertyReferenceType reference, boolean defaultValue) {
		return buildUnbound(reference, (Boolean) defaultValue);
	}

	public static BooleanProperty buildUnbound(PropertyReferenceType reference, Boolean defaultValue) {
		return new BooleanProperty(reference, defaultValue);
	}

	protected BooleanProperty(PropertyReferenceType reference, Boolean defaultValue) {
		super(reference, InterpretedProperty.hasDefaultValue(defaultValue));
		setDefaultValue(this, defaultValue);
	}

	public static BooleanProperty buildConfigured(ConfigurationPart configuration, PropertyReferenceType reference) {
		return buildConfigured(configuration, reference, (Boolean) null);
	}

	public static BooleanProperty buildConfigured(
			ConfigurationPart configuration, PropertyReferenceType reference, Boolean defaultValue) {
		return new BooleanProperty(configuration, reference, defaultValue);
	}

	protected BooleanProperty(ConfigurationPart configuration, PropertyReferenceType reference, Boolean defaultValue) {
		super(configuration, reference, InterpretedProperty.hasDefaultValue(defaultValue));
		// The default is skipped when a bound value exists, so it never overwrites what was read.
		if (!isBound()) {
			setDefaultValue(this, defaultValue);
		}
	}

	@Override
	protected void convertToValue(String stringValue) {
		// The first pair matching either spelling wins, e.g. "NEIN" matches ("ja", "nein") and
		// gives false with that pair; text matching no pair leaves value and syntax as they were.
		for (BooleanSyntax element : BooleanSyntax.DEFAULT) {
			if (element.isPositiveValue(stringValue)) {
				setValue(true, element, false);
				break;
			}
			if (element.isNegativeValue(stringValue)) {
				setValue(false, element, false);
				break;
			}
		}
	}

	/**
	 * Unlike convertToValue, text that matches no pair, such as "maybe" or null, yields false
	 * instead of keeping an earlier value.
	 */
	public static boolean parse(String text) {
		for (BooleanSyntax each : BooleanSyntax.DEFAULT) {
			if (each.isPositiveValue(text)) {
				return true;
			}
			if (each.isNegativeValue(text)) {
				return false;
			}
		}
		return false;
	}

	private void setValue(boolean newValue, BooleanSyntax syntax, boolean isNotificationEnabled) {
		value = newValue;
		valueSyntax = syntax;
		if (isNotificationEnabled) {
			this.notifyChange();
		}
	}

	@Override
	protected String convertValueToString() {
		if (hasValueSyntax()) {
			return getValueSyntax().getValueOf(getValue());
		} else {
			return Boolean.toString(getValue());
		}
	}

	private boolean hasValueSyntax() {
		return getValueSyntax() != null;
	}

	private BooleanSyntax getValueSyntax() {
		return valueSyntax;
	}

	public boolean getValue() {
		return value;
	}

	@Override
	public Object getGenericValue() {
		return this.getValue();
	}

	/**
	 * valueSyntax is kept, so after reading "ja", setting false is written back as "nein".
	 */
	public void setValue(boolean value) {
		this.value = value;
		this.notifyChange();
	}

	/**
	 * Unboxing a null argument throws NullPointerException.
	 */
	public void setValue(Boolean value) {
		this.setValue((boolean) value);
	}

	public void setValue(Boolean newValue, BooleanSyntax syntax) {
		this.setValue((boolean) newValue, syntax, true);
	}
}
