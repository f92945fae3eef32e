package com.pririto.base.configuration;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.File;
import java.util.Properties;

/**
 * Diese Klasse erlaubt einen gesicherten Zugriff auf die Konfiguration. Ist die 
 * conf-Datei ueberhaupt nicht vorhanden bzw. nicht lesbar/schreibbar, so werden 
 * die Default-Werte selbst dann verwendet, wenn in diese Werte uberhaupt nicht 
 * gesetzt wurden. Auf diese Weise wird das System lauffaehig, selbst wenn die 
 * Konfigurationsdatei zerstoert wurde.
 * 
 * 
 */
public class SecureConfiguration extends ParsedConfiguration {
	/**
	 * Instanziiert diese Klasse mit dem gegebenen Namen der 
	 * Konfigurationsdatei.
	 * 
	 * @param configurationFile Konfigurationsdatei
	 */
	public SecureConfiguration(final VirtualFile configurationFile) {
		// The file's absolute name doubles as the configuration description.
		this(configurationFile, configurationFile.getAbsoluteName());
	}

	/**
	 * Instanziiert diese Klasse mit der gegebenen Konfigurationsdatei.
	 * 
	 * @param configurationFile Konfigurationsdatei
	 * @param configurationDescription Namens der Konfiguration
	 */
	public SecureConfiguration(final VirtualFile configurationFile,
						final String configurationDescription) {
		super(configurationFile, configurationDescription, true, false);
	}

	/**
	 * Instanziiert diese Klasse mit der gegebenen Konfigurationsdatei.
	 * 
	 * @param configurationFile Konfigurationsdatei
	 * @param configurationDescription Namens der Konfiguration
	 */
	public SecureConfiguration(final File configurationFile,
						final String configurationDescription) {
		super(configurationFile, configurationDescription, false);
	}

	/**
	 * Instanziiert diese Klasse mit den gegebenen Werten.
	 * 
	 * @param properties Default-Properties und zugleich gelesene Properties
	 * @param inputFile Konfigurationsdatei
	 * @param identifier Name der Konfiguration
	 */
	protected SecureConfiguration(final Properties properties, 
			   					  final File inputFile, 
			   					  final String identifier) {
		super(properties, inputFile, identifier);
	}

	/**
	 * Sobald die Konfigurationsdatei verändert wurde, wird diese neu 
	 * geschrieben
	 */
	@Override
	protected void notifyWrite(final String key) {
		// Each notified write also calls uncriticalWriteProperties(), after the superclass has
		// processed the key.
		super.notifyWrite(key);
		uncriticalWriteProperties();
	}

	/**
	 * Liest ein numerisches Element aus dieser Configuration aus. Ist das 
	 * Element nicht vorhanden, so wird das uebergebene Element genutzt, um
	 * es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public int getIntegerProperty(final String key, 
							 	  final int defaultValue) {
		// A missing key is first set to the default. The returned value is then read back through
		// parseIntegerProperty like any stored value, so it goes through the same parsing.
		if (!containsProperty(key)) {
			setIntegerProperty(key, defaultValue);
		}
		return parseIntegerProperty(key);
	}

	/**
	 * Liest ein numerisches Element aus dieser Configuration aus. Ist das 
	 * Element nicht vorhanden, so wird das uebergebene Element genutzt, um
	 * es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public long getLongProperty(final String key, final long defaultValue) {
		// Same set-then-parse pattern as getIntegerProperty, here with long values.
		if (!containsProperty(key)) {
			setLongProperty(key, defaultValue);
		}
		return parseLongProperty(key);
	}

	/**
	 * Liest ein String-Element aus dieser Configuration aus. 
	 * Ist das Element nicht vorhanden, so wird das uebergebene Element 
	 * genutzt, um es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public String getStringProperty(final String key, 
									final String defaultValue) {
		// Same set-then-parse pattern as getIntegerProperty, here with strings.
		if (!containsProperty(key)) {
			setStringProperty(key, defaultValue);
		}
		return parseStringProperty(key);
	}

	/**
	 * Liest ein doubles Element aus dieser Configuration aus. Ist das Element 
	 * nicht vorhanden, so wird das uebergebene Element genutzt, um es zu
	 * setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public double getDoubleProperty(final String key, 
								 	final double defaultValue) {
		// Same set-then-parse pattern as getIntegerProperty, here with double values.
		if (!containsProperty(key)) {
			setDoubleProperty(key, defaultValue);
		}
		return parseDoubleProperty(key);
	}

	/**
	 * Liest ein boolisches Element aus dieser Configuration aus. Ist das 
	 * Element nicht vorhanden, so wird das uebergebene Element genutzt, um
	 * es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public boolean getBooleanProperty(final String key, 
								  	  final boolean defaultValue) {
		// Same set-then-parse pattern as getIntegerProperty, here with booleans.
		if (!containsProperty(key)) {
			setBooleanProperty(key, defaultValue);
		}
		return parseBooleanProperty(key);
	}

	/**
	 * Liest ein File-Element dieser Konfigurationsdatei aus. Ist das Element 
	 * nicht vorhanden, so wird das uebergebene Element genutzt, um
	 * es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public File getDirectoryProperty(final String key, 
									 final File defaultValue) {
		// A missing key is set to the default directory and then read back with
		// parseDirectoryProperty.
		if (!containsProperty(key)) {
			setDirectoryProperty(key, defaultValue);
		}

		return parseDirectoryProperty(key);
	}
	
	/**
	 * Liest ein File-Element dieser Konfigurationsdatei aus. Ist das Element 
	 * nicht vorhanden, so wird das uebergebene Element genutzt, um
	 * es zu setzen und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValueName Name des Default-Wertes
	 * @return 				Wert des Elements
	 */
	public File getDirectoryProperty(final String key, 
									 final String defaultValueName) {
		// new File throws NullPointerException for a null name, before the key is even checked.
		return getDirectoryProperty(key, new File(defaultValueName));
	}

	/**
	 * Liest ein File-Element dieser Konfigurationsdatei aus. Ist das Element 
	 * nicht vorhanden, so wird das uebergebene Element genutzt, um es zu setzen 
	 * und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValue	Default-Wert des Elements
	 * @return 				Wert des Elements
	 */
	public File getFileProperty(final String key, 
							   	final File defaultValue) {
		// A missing key is set to the default file and then read back with parseFileProperty.
		if (!containsProperty(key)) {
			setFileProperty(key, defaultValue);
		}

		return parseFileProperty(key);
	}
	
	/**
	 * Liest ein File-Element dieser Konfigurationsdatei aus. Ist das Element 
	 * nicht vorhanden, so wird das uebergebene Element genutzt, um es zu setzen 
	 * und dann ausgelesen zu werden.
	 * 
	 * @param key				Schluessel der Eigenschaft
	 * @param defaultValueName Name des Default-Wertes
	 * @return 				Wert des Elements
	 */
	public File getFileProperty(final String key, 
							   	final String defaultValueName) {
		// new File throws NullPointerException for a null name, before the key is even checked.
		return getFileProperty(key, new File(defaultValueName));
	}
}
