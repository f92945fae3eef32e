/*
 * Keeps help registrations in memory only: a component-to-context map and a single help button,
 * both handed on by copyTo. It holds no help content, so hasContentFor and isEditableFor always
 * report false.
 */
package com.pririto.base.gui.help;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

public class DefaultTransientContextHelpProvider implements ContextHelpProvider {

	
	private final Map<Component, String> contextMap = new HashMap<Component, String>();
	private JButton helpButton = null;
	private String helpButtonContextID;
	

	@Override
	public void register(Component comp, String context) {
		// A null component is rejected; a null context is stored as given.
		if(null == comp) {
			throw new IllegalArgumentException ("component cannot be null.");
		}
		
		// Map access is synchronized on the map itself, so register and copyTo do not interleave.
		synchronized (this.contextMap) {
			this.contextMap.put(comp, context);
		}
	}

	@Override
	public void makeHelpButtonFor(JButton button, String dialogHelpID) {
		// Only one help button is kept; a later call replaces the earlier one.
		this.helpButton = button;
		this.helpButtonContextID = dialogHelpID;
	}

	@Override
	public void copyTo(ContextHelpProvider nextProvider) {
		synchronized(this.contextMap) {
			Set<Component> keys = this.contextMap.keySet();
			for (Component component : keys) {
				nextProvider.register(component, this.contextMap.get(component));
			}
		}
		// Without a help button, only the map entries are copied.
		if(null != this.helpButton) {
			nextProvider.makeHelpButtonFor(this.helpButton, this.helpButtonContextID);
		}
	}

	@Override
	public boolean hasContentFor(String contextID) {
		return false;
	}

	@Override
	public boolean isEditableFor(String contextID) {
		return false;
	}

}
