package com.pririto.base.configuration.editor;

import com.pririto.base.layout.StringGridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ungenauer Name, wird für double-Werte verwendet, die in einer bestimmten
 * Maßeinheit messen. Beispielsweise Sekunden, Kilobyte etc.
 * 
 * 
 */
public class QuantityPropertyEditor extends PropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 4628299530487541151L;

	/**
	 * Textfeld für die Eingabe von numerischen Werten.
	 */
	private final JTextField valueField;

	/**
	 * Panel mit Textfeld und Einheitsanzeige.
	 */
	private final JPanel componentPanel;

	/**
	 * Erzeugt einen PropertyEditor für den gegebenen Property-Schlüssel mit
	 * ursprünglichem Wert und Einheit.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Property-Wert
	 * @param unitString Bezeichnung der Einheit
	 */
	public QuantityPropertyEditor(String key, double oldValue,
			String unitString) {
		super(key);

		// Erzeuge Textfeld mit altem Wert
		valueField = new JTextField(Double.toString(oldValue));

		// Erzeuge Einheitsbezeichnung
		JLabel unitLabel = new JLabel(unitString);

		// Erzeuge Panel mit Textfeld und Einheitsbezeichnung
		componentPanel = new JPanel(new StringGridBagLayout());
		// The unit is for display only and is not part of getValue().
		componentPanel
				.add(
						"gridx=0, gridy=0, gridwidth=1, gridheight=1, anchor=CENTER, fill=HORIZONTAL, insets=[2,2,2,2]",
						valueField);
		componentPanel
				.add(
						"gridx=1, gridy=0, gridwidth=1, gridheight=1, anchor=WEST, fill=HORIZONTAL, insets=[2,2,2,2]",
						unitLabel);
	}

	@Override
	public JComponent getEditorComponent() {
		return componentPanel;
	}

	@Override
	public String getValue() {
		// Returns the raw text without the unit, e.g. "30.0" for an initial 30; it is not parsed
		// here.
		return valueField.getText();
	}

}
