package com.pririto.base.configuration.editor;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Implementiert einen PropertyEditor für boolische Wert.
 * 
 * 
 */
public class BooleanPropertyEditor extends PropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 5095807950967511187L;

	/**
	 * Auswahlbox, in der true und false in passender Formulierung auswählbar
	 * sind.
	 */
	private final JComboBox<BooleanChoice> comboBox;

	/**
	 * Erzeugt diesen PropertyEditor mit dem gegebenen Property-Schlüssel und
	 * dem ursprünglichen Wert.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Wert
	 */
	public BooleanPropertyEditor(String key, boolean oldValue) {
		super(key);

		// Erzeuge Combobox
		BooleanChoice[] choices = { new BooleanChoice("true", "ja"),
				new BooleanChoice("false", "nein") };
		// Index 0 is true and index 1 is false; the selection below depends on this order.
		comboBox = new JComboBox<BooleanChoice>(choices);

		// A new combo box already selects index 0, so only false needs setting.
		if (!oldValue) {
			comboBox.setSelectedIndex(1);
		}
	}

	@Override
	public JComponent getEditorComponent() {
		return comboBox;
	}

	@Override
	public String getValue() {
		// Returns the key "true" or "false", not the shown label. The cast holds because only
		// BooleanChoice items are added.
		return ((BooleanChoice) comboBox.getSelectedItem()).getValue();
	}

	/**
	 * Repräsentiert einen Booleschen Wert als Schlüssel und Bezeichnung.
	 */
	private static class BooleanChoice {
		/**
		 * Schlüssel: true oder false
		 */
		private final String value;

		/**
		 * Bezeichnung des Wertes.
		 */
		private final String denotation;

		/**
		 * Erzeugt diesen Boolean-Wert mit gegebenem Schlüssel und Bezeichnung.
		 * 
		 * @param value Schlüssel des Wertes
		 * @param denotation dazugehörige Bezeichnung
		 */
		public BooleanChoice(String value, String denotation) {
			this.value = value;
			this.denotation = denotation;
		}

		/**
		 * Getter für Bezeichnung.
		 * 
		 * @return Bezeichnung
		 */
		public String getDenotation() {
			return denotation;
		}

		/**
		 * Getter für Schlüssel.
		 * 
		 * @return Schlüssel
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Liefert die Bezeichnung dieses Wertes.
		 * 
		 * @return Bezeichnung
		 */
		@Override
		public String toString() {
			// The combo box renders items via toString(), so this shows the label.
			return getDenotation();
		}
	}

}
