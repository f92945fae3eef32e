package com.pririto.base.properties.fileLevel;

import com.pririto.base.text.parsing.StringChunker;

/**
 * PropertyEntry represents a single line of the property-file
 * which actually contains a property in the form "key = value".
 *
 */
public class PropertyEntry extends ActiveElement
{
	private static final String separator = "=";

	private String key;
	private String value;

	/**
	 * Creates a new PropertyEntry for the content of the given parameters.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public PropertyEntry(String key, String value)
	{
		// Goes through the line constructor so both parts are parsed like a file line; key "a" and
		// value "1" become the line "a=1".
		this(getRepresentation(key, value));
	}

	/**
	 * Creates the descriptor, based on the given line's content.
	 *
	 * @param line
	 *            line of the properties-file that contained the data for this
	 *            property-file-element.
	 */
	public PropertyEntry(String line)
	{
		super(line);
		parseEntry(line);
	}

	/**
	 * Parses the raw property-file-line for a property and processes its content (value and identifier).
	 *
	 * @param line
	 *            line of the properties-file that defines the property and its
	 *            value.
	 */
	private void parseEntry(String line)
	{
		StringChunker chunker = new StringChunker(line, separator);
		chunker.setCanReturnNull(false);
		// Key and value are trimmed, so "a = 1" yields key "a" and value "1".
		this.key = chunker.getNextChunk().trim();
		int separatorIndex = line.indexOf(separator);
		this.value = separatorIndex < 0 ? "" : line.substring(separatorIndex + separator.length()).trim();
	}

	@Override
	public boolean isDeleted()
	{
		// Deleted only when the value is null, as delete() sets it; an empty value still counts as
		// present.
		return value == null;
	}

	private static String getRepresentation(String key, String value)
	{
		StringBuffer result = new StringBuffer();
		result.append(key);
		result.append(separator);
		result.append(value);
		return result.toString();
	}

	/**
	 * Returns a (properties-file-readable) representation of the property,
	 * consisting of its current key and value.
	 *
	 * @return a string that reconstructs this property.
	 */
	@Override
	public String getRepresentation()
	{
		// Rebuilt from the trimmed key and value, so "a = 1" is saved as "a=1".
		return getRepresentation(getKey(), getValue());
	}

	/**
	 * Returns the key of the property.
	 *
	 * @return the key.
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Returns the value of the property.
	 *
	 * @return the value.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets a new value.
	 *
	 * @param value
	 *            to be set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * The holder's toString skips this entry and then drops it from its list.
	 */
	public void delete()
	{
		setValue(null);
	}
}
