package com.pririto.base.gui.help;

/**
 * Erben von HelpIDProvider signalisieren durch ihr Dasein,
 * dass zusätzliche Hilfe für das Element existiert.
 * 
 * 
 *
 */
public interface HelpIDProvider {
	
	/**
	 * Liefert die ID unter welcher die Hilfe für die Komponente verfügbar ist.
	 */
	public String getHelpContextID();
}
