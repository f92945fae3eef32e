package com.pririto.base.configuration;

/**
 * This <code>Exception</code> is thrown when any results and no more specific
 * <code>Exception</code> can be used.
 */
public class ConfigurationException extends RuntimeException {

	/**
	 * Changing this value makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = -8847671082300150567L;


	/**
	 * This construtor instantiates this <code>Exception</code>.
	 * 
	 */
	public ConfigurationException() {
		// this is the default constructor
	}


	/**
	 * This construtor instantiates this <code>Exception</code>.
	 * 
	 * @param message
	 *            The information about this <code>Exception</code> which is
	 *            understandable by humans to ease in debugging. It won't be
	 *            displayed to user, however.
	 */
	public ConfigurationException(final String message) {
		// This is a RuntimeException, so callers of the parse methods need not declare it.
		super(message);
	}

}
