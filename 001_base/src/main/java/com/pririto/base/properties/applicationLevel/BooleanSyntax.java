/*
 * Pairs one spelling for true with one for false, matches input against them ignoring case, and
 * maps a boolean back to its spelling. DEFAULT is the ordered list of pairs that BooleanProperty
 * tries when parsing.
 */
package com.pririto.base.properties.applicationLevel;

/**
 * Definiert mögliche Werte für ein Boolean in der Properties-Datei.
 */
public class BooleanSyntax {

	public static final BooleanSyntax[] DEFAULT = {
		new BooleanSyntax("true", "false"),
		new BooleanSyntax("ja", "nein"),
		new BooleanSyntax("yes", "no"),
		new BooleanSyntax("1", "0"),
		new BooleanSyntax("enabled", "disabled"),
		new BooleanSyntax("on", "off"),
	};

	private final String positiveValue;
	private final String negativeValue;

	public BooleanSyntax(String positiveValue, String negativeValue) {
		this.positiveValue = positiveValue;
		this.negativeValue = negativeValue;
	}

	public String getNegativeValue() {
		return negativeValue;
	}

	public String getPositiveValue() {
		return positiveValue;
	}

	public String getValueOf(boolean value) {
		if (value) {
			return getPositiveValue();
		} else {
			return getNegativeValue();
		}
	}

	public boolean isPositiveValue(String value) {
		return compareValues(getPositiveValue(), value);
	}

	public boolean isNegativeValue(String value) {
		return compareValues(getNegativeValue(), value);
	}

	/**
	 * The stored spelling is the receiver, so a null external value simply gives false; subclasses
	 * can override this to match differently.
	 */
	protected boolean compareValues(String internal, String external) {
		return internal.equalsIgnoreCase(external);
	}

}
