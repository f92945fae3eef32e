package com.pririto.base.application.gui.about;

import com.pririto.base.application.ApplicationInformation;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringProperty;
import com.pririto.base.properties.applicationLevel.StringsProperty;
import com.pririto.base.system.Base;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.ImageIcon;

/**
 * Basisklasse für die Bereitstellung von Informationen für einen AboutDialog.
 * 
 * @see AboutDialog
 */
public class PriritoAboutInformation implements AboutInformation {

	/**
	 * All values are stored as given, without null checks or copies.
	 */
	private final ApplicationInformation information;
	private final String description;
	private final ImageIcon applicationLogo;
	private final ImageIcon manufacturerLogo;
	private final String[] team;
	private final String homepageLink;

	/**
	 * Basisklasse für die Bereitstellung von Informationen für einen AboutDialog.
	 * 
	 * @param information
	 *            Basis-Applikationsinformationen.
	 * @param description
	 *            Applikationsbeschreibung.
	 * @param logo
	 *            Applikationslogo.
	 * @param priritoLogo
	 *            Logo für den Hersteller.
	 * @param homepageLink
	 *            Link zur Homepage.
	 * @param team
	 *            Die Entwickler.
	 */
	public PriritoAboutInformation(ApplicationInformation information, String description, ImageIcon logo,
			ImageIcon priritoLogo, String homepageLink, String[] team) {
		this.information = information;
		this.description = description;
		applicationLogo = logo;
		manufacturerLogo = priritoLogo;
		this.team = team;
		this.homepageLink = homepageLink;
	}

	/**
	 * Lädt AboutInformation von einer Konfigurationsdatei.
	 * 
	 * @param application
	 *            Anwendungsinformationen.
	 * @param configurationFiles
	 *            Konfigurationsdateien.
	 * 
	 * @return Aktuelle Informationen für den AboutDialog.
	 */
	public static PriritoAboutInformation loadInformationFrom(ApplicationInformation application,
			File... configurationFiles) throws IllegalArgumentException {
		// All given files are read into one configuration; with no files the configuration is
		// built from an empty list.
		List<VirtualFile> configFiles = new ArrayList<>();
		for (File each : configurationFiles) {
			configFiles.add(new LocalVirtualFile(each));
		}

		Configuration configuration = new Configuration(configFiles);

		// Names are collected from every "developers" section in order, and a section may list
		// several names. Without such sections the team is empty.
		List<String> developersList = new ArrayList<>();
		ConfigurationSection[] developerSections = configuration.getSections("developers");
		for (ConfigurationSection section : developerSections) {
			String[] names = StringsProperty.buildConfigured(section, PropertyReference.forKey("name")).getValues();
			developersList.addAll(Arrays.asList(names));
		}

		// The manufacturer logo is read from the "pririto" section, while the other values are
		// top-level keys.
		return new PriritoAboutInformation(application, StringProperty.buildConfigured(configuration,
				PropertyReference.forKey("application.description")).getValue(), loadImageIcon(StringProperty
				.buildConfigured(configuration, PropertyReference.forKey("application.logo")).getValue()),
				loadImageIcon(StringProperty.buildConfigured(configuration,
						PropertyReference.forKeyInSection("pririto", "manufacturer.logo")).getValue()),
				StringProperty.buildConfigured(configuration, PropertyReference.forKey("application.homepage.url"))
						.getValue(), developersList.toArray(new String[developersList.size()]));
	}

	/**
	 * @param filePath
	 *            Pfad zum Logo.
	 * 
	 * @return Ein Logo zum Anzeigen im Dialog.
	 */
	protected static ImageIcon loadImageIcon(String filePath) {
		// The path is resolved through FileLocator. Lookup or URL failures are logged and yield an
		// empty icon, so this never returns null.
		ImageIcon result = null;

		try {
			File iconFile = FileLocator.getFile(filePath);
			result = new ImageIcon(iconFile.toURI().toURL());
		} catch (MalformedURLException e) {
			Base.getDefaultLogger().error("Logo " + filePath + " konnte nicht gefunden werden.", e);
		} catch (NoSuchElementException e) {
			Base.getDefaultLogger().error("Logo " + filePath + " konnte nicht gelesen werden.", e);
		}

		if (result == null) {
			result = new ImageIcon();
		}

		return result;
	}

	@Override
	public ImageIcon getApplicationLogo() {
		return this.applicationLogo;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public ApplicationInformation getInformation() {
		return this.information;
	}

	@Override
	public ImageIcon getManufacturerLogo() {
		return this.manufacturerLogo;
	}

	@Override
	public String[] getTeam() {
		// Returns the stored array itself, so changes made by a caller are seen by every later
		// caller.
		return this.team;
	}

	@Override
	public String getHomepageLink() {
		return this.homepageLink;
	}

}
