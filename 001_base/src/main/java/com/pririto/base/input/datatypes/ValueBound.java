package com.pririto.base.input.datatypes;

/**
 * Null handling is left to implementations; DoubleValueRange reports null as out of range.
 */
public interface ValueBound
{
	/**
	 * @param value
	 * @return True if the given value lies within this range.
	 */
	public boolean isValueInRange(Double value); 
	
	
	/**
	 * @return Returns a description of this range, such as "1 to 100".
	 */
	public String getDescription();
}
