/*
 * Holds an int configuration value parsed with Integer.parseInt and written back with
 * Integer.toString. Null or unparsable text is logged and leaves the field as it was. As in the
 * other typed properties, the default is applied only to unbound instances or when isBound() is
 * false.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

public class IntegerProperty extends InterpretedSingleProperty {

	private int value;

	private static void setDefaultValue(IntegerProperty property, Integer defaultValue) {
		if (InterpretedProperty.hasDefaultValue(defaultValue)) {
			property.value = defaultValue;
		}
	}

	public static IntegerProperty buildUnbound(PropertyReferenceType reference) {
		return buildUnbound(reference, (Integer) null);
	}

	public static IntegerProperty buildUnbound(PropertyReferenceType reference, Integer defaultValue) {
		return new IntegerProperty(reference, defaultValue);
	}

	protected IntegerProperty(PropertyReferenceType reference, Integer defaultValue) {
		super(reference, InterpretedProperty.hasDefaultValue(defaultValue));
		setDefaultValue(this, defaultValue);
	}

	public static IntegerProperty buildConfigured(ConfigurationPart configuration, PropertyReferenceType reference) {
		return buildConfigured(configuration, reference, (Integer) null);
	}

	public static IntegerProperty buildConfigured(
			ConfigurationPart configuration, PropertyReferenceType reference, Integer defaultValue) {
		return new IntegerProperty(configuration, reference, defaultValue);
	}

	protected IntegerProperty(ConfigurationPart configuration, PropertyReferenceType reference,
							  Integer defaultValue) {
		super(configuration, reference, InterpretedProperty.hasDefaultValue(defaultValue));
		if (!isBound()) {
			setDefaultValue(this, defaultValue);
		}
	}

	@Override
	protected void convertToValue(String stringValue) {
		// parseInt(null) would throw NumberFormatException, so this check reports null as a
		// warning instead of a parse error.
		if (null == stringValue) {
			this.getLogger().warn("Won't parse null value for " + this.getKey());
		} else {
			try {
				// Only an optional sign followed by decimal digits is accepted: " 42", "1.5" and
				// anything above 2147483647 fail instead of being trimmed, rounded or wrapped.
				value = Integer.parseInt(stringValue);
			} catch (final NumberFormatException e) {
				this.getLogger().error("Could not parse the input to an integer: " + stringValue, e);
			}
		}
	}

	@Override
	protected String convertValueToString() {
		return Integer.toString(value);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		this.notifyChange();
	}

	@Override
	public Object getGenericValue() {
		return this.getValue();
	}
}
