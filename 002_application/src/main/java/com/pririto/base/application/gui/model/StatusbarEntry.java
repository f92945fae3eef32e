package com.pririto.base.application.gui.model;

import javax.swing.JComponent;

/**
 * Statusbareintrag.
 * 
 */
public interface StatusbarEntry {

	/**
	 * @return Einträge im Statusbar.
	 */
	public JComponent getContent();
}
