package com.pririto.base.text.transformation;

/**
 * A facade checking whether a {@link String text} is surrounded
 * by a certain text.
 */
public final class IsSurrounded {
	
	private IsSurrounded() {		
	}
	
	public static boolean byDoubleQuotes(String text) {
		return byText(text, "\"");
	}
	
	/**
	 * Checks whether the text is enclosed by the surrounding text.
	 * @param examinedString - the text to check.
	 * @param surrounding - the text surrounding the examined string.
	 * @return {@code true} if the examined string is surrounded by the
	 * {@code surrounding}, otherwise {@code false}. The comparison is made
	 * literally using {@link String#startsWith(String)} and
	 * {@link String#endsWith(String)}.
	 */
	public static boolean byText(String examinedString, String surrounding) {
		// Requires two non-overlapping copies, so a single quote character is not surrounded by
		// quotes even though it starts and ends with one.
		if (examinedString.length() < surrounding.length() * 2) {
			return false;
		}
		return examinedString.startsWith(surrounding) && examinedString.endsWith(surrounding);
	}
}
