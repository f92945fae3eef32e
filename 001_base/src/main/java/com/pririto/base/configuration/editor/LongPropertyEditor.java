package com.pririto.base.configuration.editor;

/**
 * Implmentiert einen PropertyEditor für ganzzahlige Werte.
 * 
 * 
 */
public class LongPropertyEditor extends NaturalNumberPropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 8823426252298329374L;

	/**
	 * Erzeugt einen PropertyEditor für den gegebenen Property-Schlüssel mit
	 * ursprünglichem Wert.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Property-Wert
	 */
	public LongPropertyEditor(String key, long oldValue) {
		// The full long range means the spinner never rejects the starting value.
		super(key, oldValue, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	@Override
	public String getValue() {
		// longValue() narrows the spinner's Number to long text.
		return String.valueOf(getValueNumber().longValue());
	}

}
