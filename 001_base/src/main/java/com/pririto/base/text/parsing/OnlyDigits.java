package com.pririto.base.text.parsing;

import com.pririto.base.text.StringUtil;

/**
 * A facade for creating a {@linkplain String text} with <em>only
 * {@linkplain Character#isDigit(char) digit characters}</em>.
 */
public final class OnlyDigits {

	private OnlyDigits() {		
	}
	
	/**
	 * Extracts all digit {@linkplain Character characters} from the given text.
	 * @param text - the text to extract the digits from.
	 * @return A {@link String}, holding <em>only the digit characters</em> of
	 * the {@code text}.
	 */
	public static String from(String text) {
		// Delegates entirely to StringUtil.extractDigits, so null and empty input behave as that
		// method defines.
		return StringUtil.extractDigits(text);
	}
}
