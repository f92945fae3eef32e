package com.pririto.base.configuration.editor;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Abstrakte Oberklasse für Editoren für natürliche Zahlen.
 * 
 * 
 */
public abstract class NaturalNumberPropertyEditor extends PropertyEditor {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 1686299176340336894L;

	/**
	 * Spinner, mit dem Eingaben gemacht werden können.
	 */
	private final JSpinner valueSpinner;

	/**
	 * Das zugrunde liegende Model des Spinners.
	 */
	private final SpinnerNumberModel valueModel;

	/**
	 * Erzeugt einen ganzzahligen PropertyEditor mit gegebenen Parametern.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldValue ursprünglicher Property-Wert
	 * @param minimum minimaler Property-Wert
	 * @param maximum maximaler Property-Wert
	 */
	public NaturalNumberPropertyEditor(String key, Number oldValue,
			Comparable<? extends Number> minimum,
			Comparable<? extends Number> maximum) {
		// SpinnerNumberModel throws IllegalArgumentException if oldValue lies outside
		// minimum..maximum. The step is always 1.
		super(key);

		// Erzeuge SpinnerModel
		valueModel = new SpinnerNumberModel(oldValue, minimum, maximum, Integer
				.valueOf(1));

		// Erzeuge Spinner
		valueSpinner = new JSpinner(valueModel);
	}

	@Override
	public JComponent getEditorComponent() {
		return valueSpinner;
	}

	/**
	 * Liest die Einstellungen des SpinnerModels aus.
	 * 
	 * @return Einstellungen des SpinnerModels
	 */
	protected Number getValueNumber() {
		// Subclasses narrow this Number to their own type in getValue().
		return valueModel.getNumber();
	}

}
