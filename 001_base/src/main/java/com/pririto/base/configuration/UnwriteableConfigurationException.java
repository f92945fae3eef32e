package com.pririto.base.configuration;

/**
 * Diese Exception wird geworfen, wenn die angegebene 
 * Eigenschaft nicht in die Konfigurationsdatei geschrieben werden konnte.
 * 
 * 
 */
public class UnwriteableConfigurationException extends ConfigurationException {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = -234348830656309365L;

	/**
	 * Instanziiert die Klasse ohne weitere Informationen.
	 */
	public UnwriteableConfigurationException() {
		super();
	}

	/**
	 * Instanziiert die Klasse mit den gegebenen Informationen.
	 * 
	 * @param message Nachricht
	 */
	public UnwriteableConfigurationException(String message) {
		// There is no constructor taking a cause, so any underlying failure has to be described in
		// the message text.
		super(message);
	}

}
