package com.pririto.base.application.gui.about;

import com.pririto.base.application.ApplicationInformation;

import javax.swing.ImageIcon;

/**
 * If you want to show information about your application using the {@link AboutDialog} you must provide an
 * implementation of this class.
 */
public interface AboutInformation {

	/**
	 * @return die Beschreibung der Applikation
	 */
	String getDescription();

	/**
	 * @return the logo of the application
	 */
	ImageIcon getApplicationLogo();

	/**
	 * @return the logo of the application manufacturer
	 */
	ImageIcon getManufacturerLogo();

	/**
	 * @return the team members creating the application
	 */
	String[] getTeam();

	/**
	 * @return the application information
	 */
	ApplicationInformation getInformation();

	/**
	 * @return the homepage for the application
	 */
	String getHomepageLink();
}
