/*
 * Replaces every occurrence of a token literally, without regex. A null source returns null;
 * otherwise a null token, a null replacement or an empty token is rejected before String.replace
 * runs.
 */
package com.pririto.base.text.transformation;

public final class Substitution
{
	private Substitution()
	{
	}

	public static String replaceAllWithoutRegex(final String original,
		final String toReplace, final String replacement)
	{
		String result;
		// A null original returns before the argument checks, so null tokens pass silently in that
		// case.
		if (null == original)
		{
			result = null;
		}
		else
		{
			handleArgumentSanity(toReplace, replacement);
			// String.replace matches the token literally, so characters like '.' need no escaping;
			// e.g. replacing "a.b" in "a.b.a.b" with "x" gives "x.x".
			result = original.replace(toReplace, replacement);
		}
		return result;
	}

	private static void handleArgumentSanity(final String toReplace,
		final String replacement)
	{
		if (null == toReplace)
		{
			throw new NullPointerException(
				"Cannot search for null token inside a string.");
		}
		else if (null == replacement)
		{
			throw new NullPointerException(
				"Cannot replace token with null inside a string.");
		}
		else if (0 == toReplace.length())
		{
			throw new IllegalArgumentException(
				"Cannot search for empty string inside a string, would be found infinite times.");
		}
	}
}
