/*
 * Strips a suffix again and again from the end of a string until the string no longer ends with
 * it. A null or empty pattern leaves the input as it is.
 */
package com.pririto.base.text.transformation;

public class SuffixTrim implements StringTransformation
{
	private final String suffixPattern;

	public SuffixTrim(final String suffixPattern)
	{
		this.suffixPattern = suffixPattern;
	}

	@Override
	public String transform(String string)
	{
		String result = string;
		if (null != suffixPattern && 0 < suffixPattern.length())
		{
			// Loops rather than trimming once: with pattern "ab", "xabab" becomes "xab" and then
			// "x".
			while (result.length() >= suffixPattern.length()
				&& result.endsWith(suffixPattern))
			{
				result = result.substring(0, result.length() - suffixPattern.length());
			}
		}
		return result;
	}

	public String getSuffixPattern()
	{
		return suffixPattern;
	}
}
