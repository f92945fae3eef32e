package com.pririto.base.application.gui.about;

import com.pririto.base.configuration.ReadConfiguration;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.system.Base;
import com.pririto.base.text.buffer.ChunkBuffer;

import java.io.File;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.util.NoSuchElementException;

import javax.swing.ImageIcon;

/**
 * Konfiguration mit Werten, welche in einem Dialog für Versionsinformationen angezeigt werden sollen. <br />
 * Folgende Properties werden erwartet: <code><br/>
 * # Applikationsbeschreibung ohne Versionsnummer<br/>
 * application.description=Narrator<br/>
 * <br/>
 * # relativer Pfad zum Applikationslogo<br/>
 * application.logo=images/NarratorLogo.png<br/>
 * <br/>
 * # relativer Pfad zum Herstellerlogo<br/>
 * manufacturer.logo=images/team/logo.png<br/>
 * </code> Die Logos müssen auf Applikationsebene vorliegen.
 */
class PriritoAboutConfiguration extends ReadConfiguration {

	/**
	 * Lädt die Applikationskonfiguration.
	 * 
	 * @param configLines
	 *            Inhalt der Konfigurationsdatei.
	 */
	public PriritoAboutConfiguration(ChunkBuffer configLines) {
		// The chunk buffer is read as text, and the resolved title text goes to the base class
		// together with it.
		super(new StringReader(configLines.toString()), new I18NKey("PriritoAboutConfiguration.title").resolvedText());
	}

	/**
	 * @return die Applikationsbeschreibung ohne Versionsnummer
	 */
	public String getDescription() {
		return parseStringProperty("application.description");
	}

	/**
	 * @return Ermittelt den Link zur Homepage.
	 */
	public String getHomepageLink() {
		return parseStringProperty("application.homepage.url");

	}

	/**
	 * @return ein {@link ImageIcon} zum Applikationslogo
	 */
	public ImageIcon getApplicationLogo() {
		// A missing property or a path that cannot be turned into a URL is logged, not thrown.
		// Other exceptions still propagate.
		ImageIcon result = null;

		try {
			File file = parseFileProperty("application.logo");
			result = new ImageIcon(file.toURI().toURL());
		} catch (MalformedURLException e) {
			Base.getDefaultLogger().error("Applikationslogo konnte nicht gefunden werden.", e);
		} catch (NoSuchElementException e) {
			Base.getDefaultLogger().error("Applikationslogo konnte nicht gelesen werden.", e);
		}

		// Callers never get null; on failure they get an empty icon instead of a logo.
		if (result == null) {
			result = new ImageIcon();
		}

		return result;
	}

	/**
	 * @return ein {@link ImageIcon} zum Herstellerlogo
	 */
	public ImageIcon getManufacturerLogo() {
		// Same fallback rules as for the application logo: log the failure and return an empty
		// icon.
		ImageIcon result = null;

		try {
			File file = parseFileProperty("manufacturer.logo");
			result = new ImageIcon(file.toURI().toURL());
		} catch (MalformedURLException e) {
			Base.getDefaultLogger().error("Herstellerlogo konnte nicht gefunden werden.", e);
		} catch (NoSuchElementException e) {
			Base.getDefaultLogger().error("Herstellerlogo konnte nicht gelesen werden.", e);
		}

		if (result == null) {
			result = new ImageIcon();
		}

		return result;
	}

}
