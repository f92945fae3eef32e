/*
 * Wraps one fixed text and returns copies with a given prefix or suffix removed once. It also
 * builds a ConditionalModification from the same text.
 */
package com.pririto.base.text.transformation;

public class TextModification
{
	private final String text;

	public TextModification(final String text)
	{
		this.text = text;
	}

	/**
	 * Every method here reads the text through this accessor, so a subclass override changes what
	 * they all see.
	 */
	protected String text()
	{
		return  text;
	};
	
	public String removeLeading(final String dontBeginWith)
	{
		// Only one occurrence is removed: removeLeading("ab") on "ababc" gives "abc".
		if (text().startsWith(dontBeginWith))
		{
			return text().substring(dontBeginWith.length(), text().length());
		}
		else
		{
			return text();
		}
	}
	
	public String removeTrailing(final String dontEndWith)
	{
		if (text().endsWith(dontEndWith))
		{
			return text().substring(0, text().length() - dontEndWith.length());
		}
		else
		{
			return text();
		}
	}
	
	public ConditionalModification ifMissing()
	{
		return new ConditionalModification(text());
	}
}
