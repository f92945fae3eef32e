package com.pririto.base.configuration;

/**
 * Diese Exception wird geworfen, wenn die angegebene Eigenschaft nicht aus der
 * Konfigurationsdatei eingelesen werden konnte.
 * 
 *
 */
public class UnreadableConfigurationException extends ConfigurationException {
	/**
	 * ID für Serialisierung (UID)
	 */
	private static final long serialVersionUID = 8938043494402873902L;

	/**
	 * Instanziiert die Klasse ohne weitere Informationen.
	 */
	public UnreadableConfigurationException() {
		super();
	}

	/**
	 * Instanziiert die Klasse mit den gegebenen Informationen.
	 * 
	 * @param message Nachricht
	 */
	public UnreadableConfigurationException(String message) {
		// Keep the message self-contained: ReadConfiguration logs only getMessage() and passes no
		// cause.
		super(message);
	}

}
