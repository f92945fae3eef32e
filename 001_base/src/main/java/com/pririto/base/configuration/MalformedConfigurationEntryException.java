package com.pririto.base.configuration;

/**
 * Thrown if the user has entered a wrong configuration property.
 * 
 */
public class MalformedConfigurationEntryException
	extends ConfigurationException {

	/**
	 * Unchecked like its parent; a catch of ConfigurationException also catches this one.
	 */
	private static final long serialVersionUID = -3760999007956075797L;


	/**
	 * This construtor instantiates this <code>Exception</code>.
	 */
	public MalformedConfigurationEntryException() {
		// this is the default constructor
	}


	/**
	 * This construtor instantiates this <code>Exception</code>.
	 * 
	 * @param message information understandable by humans
	 */
	public MalformedConfigurationEntryException(final String message) {
		// The message is meant for debugging.
		super(message);
	}

}
