package com.pririto.base.configuration.editor;

/**
 * Implmentiert einen PropertyEditor für ganzzahlige Werte.
 * 
 * 
 */
public class IntegerPropertyEditor extends NaturalNumberPropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 8839440410337678748L;

	/**
	 * Erzeugt einen PropertyEditor für den gegebenen Property-Schlüssel mit
	 * ursprünglichem Wert.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Property-Wert
	 */
	public IntegerPropertyEditor(String key, int oldValue) {
		// The full int range means the spinner never rejects the starting value.
		super(key, oldValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public String getValue() {
		// intValue() narrows the spinner's Number to int text, e.g. "42".
		return String.valueOf(getValueNumber().intValue());
	}

}
