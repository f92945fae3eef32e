package com.pririto.base.configuration.editor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Implementiert einen PropertyEditor für eine Fließkommazahl.
 * 
 * 
 */
public class DoublePropertyEditor extends PropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = -6101814448695101252L;

	/**
	 * Textfeld, in das eine Fließkommazahl eingegeben werden kann.
	 */
	private final JTextField valueField;

	/**
	 * Erzeugt einen PropertyEditor für den gegebenen Property-Schlüssel mit
	 * ursprünglichem Wert.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Property-Wert
	 */
	public DoublePropertyEditor(String key, double oldValue) {
		super(key);

		// Double.toString formats e.g. 0.5 as "0.5" and 1e7 as "1.0E7".
		valueField = new JTextField(Double.toString(oldValue));
	}

	@Override
	public JComponent getEditorComponent() {
		return valueField;
	}

	@Override
	public String getValue() {
		// Returns the raw text; it is not checked to parse as a double.
		return valueField.getText();
	}

}
