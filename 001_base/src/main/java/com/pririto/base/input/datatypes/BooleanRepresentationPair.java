/*
 * Gives the string forms used to represent true and false.
 */
package com.pririto.base.input.datatypes;

public interface BooleanRepresentationPair
{
	public String getTrueRepresentation();
	
	public String getFalseRepresentation();
}
