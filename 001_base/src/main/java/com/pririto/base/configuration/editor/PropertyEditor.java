package com.pririto.base.configuration.editor;

import javax.swing.JComponent;

/**
 * Oberklasse für Klassen, die eine Komponente zur Eingabe und Auslesung von
 * Property-Werten implementieren. Die eigentliche Implementierung wird durch
 * die Sub-Klassen vorgenommen.
 * 
 * 
 */
public abstract class PropertyEditor extends JComponent {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 2073793980654265185L;

	/**
	 * Property-Schlüssel
	 */
	private final String propertyKey;

	/**
	 * Erzeugt einen PropertyEditor mit gegebenem Schlüssel.
	 * 
	 * @param key Property-Schlüssel
	 */
	public PropertyEditor(final String key) {
		// The key is fixed for the editor's lifetime; getValue() supplies the new value as text
		// for this key.
		propertyKey = key;
	}

	/**
	 * Liefert die Komponente zur Manipulation des Property-Wertes.
	 * 
	 * @return Komponente zur Manipulation des Property-Wertes
	 */
	public abstract JComponent getEditorComponent();

	/**
	 * Liest den aktuellen Wert des Property-Editors aus.
	 * 
	 * @return Wert des Editors
	 */
	public abstract String getValue();

	/**
	 * Liefert den Schlüssel der Property, die mit dem Property-Editor
	 * bearbeitet werden kann.
	 * 
	 * @return Property-Schlüssel
	 */
	public String getPropertyKey() {
		return propertyKey;
	}
}
