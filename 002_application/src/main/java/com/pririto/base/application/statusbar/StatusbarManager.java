package com.pririto.base.application.statusbar;

import java.util.NoSuchElementException;

import javax.swing.JPanel;

/**
 * Interface, das für die Statusleistenintegration von
 * {@link com.pririto.base.application.session.PriritoSession}
 * zur Anwendung kommt. Das Interface liest Strukturinformationen
 * über die Statusbar aus und verfügt über die Möglichkeit per Identifikator
 * eindeutige {@link StatusPanel} Objekte abzurufen.
 * 
 * @see com.pririto.base.application.statusbar.StatusPanel 
 */
public interface StatusbarManager {

	/**
	 * All three status bars here use this name; SimpleStatusbar repeats the literal, so a change
	 * must update it as well.
	 */
	String STATUSBAR_NAME = "mainFrame.statusbar";

	/**
	 * @return Ein fertig gebautes {@link JPanel} das die kompletten Statusbar-Komponenten enthält.
	 */
	JPanel getStatusBar();

	/**
	 * Rückruf für ein bestimmtes Statuspanelement.
	 * 
	 * @param identifier
	 *            Kennung des Statuspanels
	 * @return Das Statuspanel zur Kennung
	 * @throws NoSuchElementException
	 *             Falls das Statuspanel nicht gefunden werden konnte
	 */
	StatusPanel getStatusPanel(String identifier)
			throws java.util.NoSuchElementException;

}
