package com.pririto.base.application.statusbar;

/**
 * Beschreibt die Eigenschaften eines Statuspanels.
 * {@link Orientation}
 */
public interface StatusPanelSpecification {

	/**
	 * @return eindeutiger Bezeichner dieser Spalte.
	 */
	String getIdentifier();

	/**
	 * Interne Position dieser Spalte die auf die Position innerhalb der
	 * Spaltengruppe schließen lässt.
	 * 
	 * @return int Wert
	 */
	int getInternalPostion();

	/**
	 * @return die Position der Spaltengruppe innerhalb der gesamten Statusleiste.
	 */
	int getPosition();

	/**
	 * Die feste Breite der Spalte.
	 * 
	 * @return Int-Wert.
	 */
	int getWidth();

	/**
	 * @return die Klasse des Statuspanels.
	 */
	Class<? extends Object>getStatusPanelClass();

}
