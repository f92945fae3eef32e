package com.pririto.base.properties.fileLevel;

/**
 * Abstract super-class for Elements which can actively change the content of a
 * properties-file. They can [depending on concrete type] be stored as
 * active parts of properties-file-data, accessed and maybe modified.
 *
 */
public abstract class ActiveElement extends PropertyFileElement
{
	/**
	 * Creates the descriptor, based on the given line's content.
	 *
	 * @param line
	 *            line of the properties-file that contained the data for this
	 *            property-file-element.
	 */
	public ActiveElement(String line)
	{
		// The line is kept as the base representation; PropertyEntry and PropertySection override
		// how it is written back.
		super(line);
	}
}
