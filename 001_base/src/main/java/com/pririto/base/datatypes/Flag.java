package com.pririto.base.datatypes;

/**
 * Small class to pass as booleans that should change but are used elsewhere too.
 * Mostly used in some kind of reference for other parts.
 *
 */
public class Flag {

	/**
	 * The current value of this true/false flag.
	 */
	private boolean value;
	
	/**
	 * Name of the flag.
	 */
	private final String name;
	
	public Flag(final String name)	{
		this.name = name;
		
		// A new flag always starts disabled.
		value = false;
	}
	
	
	public boolean booleanValue()	{
		// This and getValue both report isEnabled, so all three readers agree.
		return isEnabled();
	}
	
	
	public Boolean getValue()	{
		return Boolean.valueOf(booleanValue());
	}
	
	/**
	 * Sets the value of this flag to {@code true}.
	 */
	public void enable()	{
		
		value = true;
		
	}
	
	
	/**
	 * Sets the value of this flag to {@code false}.
	 */
	public void disable()	{

		value = false;

	}
	
	/**
	 * @return returns the current value of this flag.
	 */
	public boolean isEnabled() {
		return this.value;
	}
	
	
	@Override
	public String toString()	{
		// For example, a flag named "dirty" that is enabled prints "dirty: true".
		return name + ": " + String.valueOf(value);
	}
	
	
}
