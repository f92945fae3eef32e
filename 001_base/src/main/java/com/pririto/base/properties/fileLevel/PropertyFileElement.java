package com.pririto.base.properties.fileLevel;

import com.pririto.base.logging.LoggedObject;

/**
 * Abstract super-class for file-representations of elements that define the
 * properties-file's components.
 *
 */
public abstract class PropertyFileElement extends LoggedObject
{
	private final String representation;

	/**
	 * Creates the descriptor, based on the given line's content.
	 *
	 * @param line
	 *            line of the properties-file that contained the data for this
	 *            property-file-element.
	 */
	protected PropertyFileElement(String line)
	{
		this.representation = line;
	}

	/**
	 * Returns a (properties-file-readable) representation of the descriptor,
	 * consisting mainly of the unprocessed line.
	 *
	 * @return a string that reconstructs this element.
	 */
	public String getRepresentation()
	{
		return representation;
	}

	/**
	 * @return true if this element is marked as deleted, else false.
	 */
	public boolean isDeleted()
	{
		// Base elements count as deleted only with a null line; PropertyEntry overrides this.
		return getRepresentation() == null;
	}

	/**
	 * The value of whether the whitespace directly before this
	 * {@link #getRepresentation() representation} should be considered an integral part of this one on
	 * removal from the {@link PropertyFileElementHolder}.
	 * 
	 * @return true if the whitespace is to be considered to belong to this element, false otherwise
	 */
	public boolean leadingWhitespaceIsAssociated()
	{
		// PropertySection returns true, so removing a section also removes the Whitespace lines
		// directly above it.
		return false;
	}
}
