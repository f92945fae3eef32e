/*
 * Answers localization settings by reading them from a Configuration built once from the given
 * file. Each locale bundle maps to a configuration section, which is turned into a
 * FileLocalizationResource that collects its files and fallback locale. The remaining methods read
 * single properties, some with defaults.
 */
package com.pririto.base.i18n.implementation;

import com.pririto.base.i18n.model.I18NConfiguration;
import com.pririto.base.i18n.model.LocalizationResource;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringProperty;

import java.io.File;

/**
 * <p>
 * Erlaubt die Konfiguration der Nutzung von Internationalisierungs-Dateien
 * mittels einer Konfigurationsdatei. Grundsätzliche Funktion ist das Bundle
 * eines Landes aus den angegebenen Dateien zusammen zu stellen.
 * </p>
 * 
 */
public class FileI18NConfiguration
	extends LoggedObject
	implements I18NConfiguration {

	/**
	 * Section identifier passed together with the locale to hasSection when checking whether a
	 * bundle exists.
	 */
	private static final String SECTIONIDENTIFIER_BUNDLE = "bundle";

	private final Configuration configuration;

	/**
	 * Erzeugt eine neue Instanz und berücksichtigt dabei die übergebene
	 * Instanz.
	 * 
	 * @param configFile
	 *            not-null; Datei mit den Konfigurationsparametern.
	 */
	public FileI18NConfiguration(VirtualFile configFile) {
		super();
		this.configuration = new Configuration(configFile);
	}

	/**
	 * @return die Konfiguration
	 */
	private Configuration getConfiguration() {
		return this.configuration;
	}

	@Override
	public String getForcedLocale() {
		// No default is supplied here, unlike the missing-log file and timestamp properties.
		return StringProperty.buildConfigured(getConfiguration(),
				PropertyReference.forKey("forced.locale")).getValue();
	}

	@Override
	public LocalizationResource getResource(String locale)
		throws IllegalArgumentException {
		// Unlike hasResourceFor, the section is looked up by the locale alone, without the bundle
		// identifier.
		ConfigurationSection section = getConfiguration().getSection(locale);
		return new FileLocalizationResource(section);
	}

	@Override
	public boolean hasResourceFor(String locale) {
		return getConfiguration().hasSection(SECTIONIDENTIFIER_BUNDLE, locale);
	}

	@Override
	public boolean isForcedLocaleEnabled() {
		return BooleanProperty
				.buildConfigured(getConfiguration(), //
						PropertyReference.forKey("forced.locale.enabled"))
				.getValue();
	}

	@Override
	public File getI18NMissingLogFile() {
		// Falls back to logs/missingI18N.log when no path is configured; a relative path resolves
		// against the working directory.
		return new File(StringProperty.buildConfigured(
				getConfiguration(),
				PropertyReference.forKey("missing.i18n.logfile"),
				"logs/missingI18N.log").getValue());
	}

	@Override
	public boolean getMissingI18NDateState() {
		// Timestamps default to enabled when the property is absent.
		return BooleanProperty.buildConfigured(
				getConfiguration(),
				PropertyReference.forKey("missing.i18n.timestamp.enabled"),
				Boolean.valueOf(true)).getValue();
	}

}
