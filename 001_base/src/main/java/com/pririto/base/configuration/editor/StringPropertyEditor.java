package com.pririto.base.configuration.editor;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Implementiert einen PropertyEditor für Strings.
 * 
 * 
 */
public class StringPropertyEditor extends PropertyEditor {
	/**
	 * UID für Serialisierung
	 */
	private static final long serialVersionUID = -1333094941852618862L;

	/**
	 * Textfeld zur Eingabe des Strings.
	 */
	private final JTextField valueField;

	/**
	 * Erzeugt einen PropertyEditor für den gegebenen Property-Schlüssel mit
	 * ursprünglichem Wert.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldString ursprünglicher Property-Wert
	 */
	public StringPropertyEditor(String key, String oldString) {
		super(key);

		// No conversion happens: the stored string is shown as it is.
		valueField = new JTextField(oldString);
	}

	@Override
	public JComponent getEditorComponent() {
		return valueField;
	}

	@Override
	public String getValue() {
		// Returns exactly what is typed; an emptied field gives an empty string.
		return valueField.getText();
	}
}
