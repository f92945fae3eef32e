package com.pririto.base.properties.fileLevel;

/**
 * Class that represents pure white-space-elements in the
 * properties-file as instances, which are directly stored as lines, as
 * they have no further interpretation.
 *
 */
public class Whitespace extends InactiveElement
{
	/**
	 * Creates the white-space-element for the given pattern's content.
	 *
	 * @param line
	 *            line that contains this white-space-element's data (in this
	 *            case, empty content).
	 */
	public Whitespace(String line)
	{
		// Original characters are kept, so tabs and spaces on blank lines are written back
		// unchanged.
		super(line);
	}
}
