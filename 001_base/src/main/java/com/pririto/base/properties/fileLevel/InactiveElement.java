package com.pririto.base.properties.fileLevel;

/**
 * Abstract super-class for elements which are parts of a properties-file, but
 * do not actively change the properties-data. They can be accessed and modified while
 * in the properties-file-context, but are transparent for the actual data
 * object model, and thus not stored in it.
 *
 */
public abstract class InactiveElement extends PropertyFileElement
{
	/**
	 * Creates the descriptor, based on the given line's content.
	 *
	 * @param line
	 *		line of the properties-file that contained the data for this
	 *		property-file-element.
	 */
	public InactiveElement(String line)
	{
		// The raw line is the representation, so saving writes it back unchanged.
		super(line);
	}
}
