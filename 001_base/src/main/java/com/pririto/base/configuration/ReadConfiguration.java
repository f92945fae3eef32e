package com.pririto.base.configuration;

import java.io.IOException;
import java.io.Reader;

/**
 * Diese Klasse liest die angegebene Konfiguration.
 * 
 * 
 */
public abstract class ReadConfiguration extends ParsedProperties {
	
	/**
	 * Konfigurationsdatei
	 */
	private final Reader input;

	/**
	 * Instanziiert die Klasse mitdem Namen der zu verwendenden 
	 * Konfigurationsdatei. Die Datei wird automatisch gelesen, bzw. neu 
	 * angelegt. Wenn dabei ungueltige Werte entdeckt werden, werden die 
	 * Standardwerte gesetzt. 
	 * Nach erfolgreichem Einlesen wird readOutProperties() aufgerufen, um die 
	 * konfigurationsabhaengige Reaktion zu ermoeglichen.
	 * 
	 * @param input Quelle der einzulesenden Konfiguration.
	 * @param identifier Name der Konfiguration
	 */
	public ReadConfiguration(final Reader input, 
					  	final String identifier) {
		super(identifier);
		// Must be assigned before readProperties(), which loads from this reader.
		this.input = input;
		
		try {
			// readOutProperties() runs only if reading succeeded. It is called from this
			// constructor, so overrides run before the subclass's own field initializers.
			readProperties();
			readOutProperties();
		} catch (UnreadableConfigurationException e) {
			// The failure is logged, not rethrown, so the object is still constructed.
			getLogger().error(e.getMessage());
		}
	}

	/**
	 * Wird bei erfolgreichem Einlesen aufgerufen. Erlaubt das Auslesen von
	 * Eigenschaften der Konfiguration. readOutProperties() muss ueberschrieben
	 * werden und zu diesem Zweck verwendet werden. readOutProperties() wird
	 * nicht aufgerufen, wenn das Einlesen fehlgeschlagen ist. readOutProperties
	 * bietet daher die Moeglichkeit auf erfolgreiches Einlesen zu reagieren.
	 */
	protected void readOutProperties() {
		//This method is meant to be overwritten.
	}

	/**
	 * Liest die Konfigurationsdatei ein oder legt sie, falls sie nicht 
	 * existiert, neu an.
	 * 
	 * @throws UnreadableConfigurationException
	 *             Wenn die Konfiguration nicht gelesen werden kann.
	 */
	private void readProperties() throws UnreadableConfigurationException {
		// Any IOException becomes an UnreadableConfigurationException naming the identifier, and
		// the original exception is dropped.
		try {
			createNewProperties();
			loadPropertiesFrom(input);
		} catch (IOException e) {
			// No information in exception
			throw new UnreadableConfigurationException("Die "
					+ "Konfigurationsdatei f\ufffdr die Konfiguration '"
					+ getIdentifier() + "' konnte nicht ausgelesen werden.");
		}

	}

}
