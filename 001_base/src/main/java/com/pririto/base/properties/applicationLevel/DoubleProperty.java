/*
 * Holds a double configuration value read from text, first in Java's own notation and then, if
 * that fails, as a German-locale number so decimal commas are accepted. Unparsable text is logged
 * and the previous value is kept. Output always goes through Double.toString, so "3,5" read in is
 * written back as "3.5".
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class DoubleProperty extends InterpretedSingleProperty {

	private double value;

	private static void setDefaultValue(DoubleProperty property, Double defaultValue) {
		if (InterpretedProperty.hasDefaultValue(defaultValue)) {
			property.value = defaultValue;
		}
	}

	public static DoubleProperty buildUnbound(PropertyReferenceType reference) {
		return buildUnbound(reference, null);
	}

	public static DoubleProperty buildUnbound(PropertyReferenceType reference, Double defaultValue) {
		return new DoubleProperty(reference, defaultValue);
	}

	protected DoubleProperty(PropertyReferenceType reference, Double defaultValue) {
		super(reference, InterpretedProperty.hasDefaultValue(defaultValue));
		setDefaultValue(this, defaultValue);
	}

	public static DoubleProperty buildConfigured(ConfigurationPart configuration, PropertyReferenceType reference) {
		return buildConfigured(configuration, reference, (Double) null);
	}

	public static DoubleProperty buildConfigured(
			ConfigurationPart configuration, PropertyReferenceType reference, Double defaultValue) {
		return new DoubleProperty(configuration, reference, defaultValue);
	}

	protected DoubleProperty(ConfigurationPart configuration, PropertyReferenceType reference, Double defaultValue) {
		super(configuration, reference, InterpretedProperty.hasDefaultValue(defaultValue));
		if (!isBound()) {
			setDefaultValue(this, defaultValue);
		}
	}

	@Override
	protected void convertToValue(String stringValue) {
		try {
			// On ParseException the field keeps whatever it held before.
			value = convert(stringValue);
		} catch (ParseException pe) {
			this.getLogger().error("Could not parse the input to a double: " + stringValue, pe);
		}
	}

	/**
	 * Versucht, den übergebenen Text in einen Double umzuwandeln, verwendet sowohl '.' als Komma, als auch ','.
	 *
	 * @param text Eingabe vom Stream
	 * @return resultierender Double- Wert
	 * @throws ParseException
	 */
	public static double convert(String text) throws ParseException {
		// parseDouble accepts the dot form, including "1e3", "NaN" and "Infinity"; a null text
		// throws NullPointerException here, which is not caught.
		try {
			return Double.parseDouble(text);
		} catch (final NumberFormatException e) {
			// In the German format '.' groups thousands and ',' marks decimals, so "1.234,5" gives
			// 1234.5; parsing stops at the first unusable character, so "3,5abc" still gives 3.5,
			// and only text with no leading number raises ParseException.
			final NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
			return format.parse(text).doubleValue();
		}
	}

	@Override
	protected String convertValueToString() {
		// Large or tiny values come out in exponent form, e.g. 1.0E7, which convert reads back
		// through parseDouble.
		return Double.toString(value);
	}

	public double getValue() {
		return value;
	}

	@Override
	public Object getGenericValue() {
		return this.getValue();
	}

	public void setValue(double value) {
		this.value = value;
		this.notifyChange();
	}
}
