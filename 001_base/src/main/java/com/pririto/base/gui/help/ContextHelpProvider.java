package com.pririto.base.gui.help;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Erlaubt dem Client-code, Swing-Elementen einen Hilfe-Kontext zuzuordnen.
 *
 */
public interface ContextHelpProvider {
	
	/**
	 * Einem Component wird ein Hilfe-Kontext zugeordnet.
	 */
	public void register(Component comp, String context);
	
	/**
	 * Legt einen Button als Hilfe-Button mit der angegebenen Hilfe-ID fest.
	 */
	public void makeHelpButtonFor(JButton button, String dialogHelpID);

	
	/**
	 * Gibt alle Registierungen vollständig an ein neues Objekt weiter.
	 */
	public void copyTo(ContextHelpProvider nextProvider);
	

	/**
	 * These report whether help content exists, or can be edited, for the context ID.
	 */
	public boolean hasContentFor(String contextID);
	public boolean isEditableFor(String contextID);
}
