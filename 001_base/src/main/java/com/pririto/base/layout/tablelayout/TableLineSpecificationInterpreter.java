/*
 * Parses one row or column token into a size and a spacer flag. The trimmed text is a spacer when
 * it starts with one of the border characters, and then every such character is removed. The rest
 * is read as a number, where a trailing % makes it a hundredth, or as a symbolic TableLayout size.
 */
package com.pririto.base.layout.tablelayout;

import com.pririto.base.logging.LoggedObject;

import info.clearthought.layout.TableLayout;

/**
 * TableLineSpecification describes a single line within {@link TableLayout} in
 * text.
 * 
 * 
 */
public class TableLineSpecificationInterpreter extends LoggedObject {
	/**
	 * Only the first character decides spacer status, but every one of these characters is
	 * stripped from a spacer token, so [20] and (20) both give a spacer of size 20.
	 */
	private static final char[] BORDER_IDENTIFIERS = { '(', // left/upper
			'[', '{', '<', '/', '\\', '#', '|', ')', // right/lower
			']', '}', '>', };
	private final double size;
	private boolean isSpacer;

	public TableLineSpecificationInterpreter(String specification) {
		// Spacer detection must run first because it sets isSpacer and returns the text that
		// parseSize reads; an empty remainder, such as from [] or blank input, makes charAt throw.
		String cleanSpecification = parseSpacerLayer(specification.trim());
		size = parseSize(cleanSpecification);
	}

	private double parseSize(String element) {
		// Only a leading digit selects the numeric branch, so .5 or -1 fall through to the
		// symbolic branch and become FILL.
		if (Character.isDigit(element.charAt(0))) {
			return parseNumericSize(element);
		}
		return parseSymbolicSize(element);
	}

	private double parseSymbolicSize(String toParse) {
		// PREFERRED/FILL/MINIMUM
		if ("PREFERRED".equalsIgnoreCase(toParse)) {
			return TableLayout.PREFERRED;
		}
		if ("FILL".equalsIgnoreCase(toParse)) {
			return TableLayout.FILL;
		}
		if ("MINIMUM".equalsIgnoreCase(toParse)) {
			return TableLayout.MINIMUM;
		}
		// Any unknown word also becomes FILL.
		return TableLayout.FILL;
	}

	private double parseNumericSize(String toParse) {
		double result = 1;
		String reallyToParse = toParse;
		// Example: 25% parses 25 and multiplies it by 0.01; on a parse error the error is logged
		// and the factor alone, 1 or 0.01, is returned.
		if (toParse.endsWith("%")) {
			reallyToParse = toParse.substring(0, toParse.length() - 1);
			result = 0.01;
		}
		try {
			result *= Double.parseDouble(reallyToParse);
		} catch (NumberFormatException e) {
			getLogger().error(
					"Could not parse to a number (double type): " + reallyToParse,
					e);
		}
		return result;
	}

	private String parseSpacerLayer(String specification) {
		isSpacer = hasSpacerChars(specification);
		if (!isSpacer) {
			return specification;
		}
		char[] characters = specification.toCharArray();
		StringBuffer cleanSpecification = new StringBuffer();
		for (char element : characters) {
			if (!isSpacerChar(element)) {
				cleanSpecification.append(element);
			}
		}

		return cleanSpecification.toString();
	}

	private boolean isSpacerChar(char character) {
		for (char element : BORDER_IDENTIFIERS) {
			if (character == element) {
				return true;
			}
		}
		return false;
	}

	private boolean hasSpacerChars(String specification) {
		String[] spacerChars = getBorderIdentifierStrings();
		for (String element : spacerChars) {
			if (specification.startsWith(element)) {
				return true;
			}
		}
		return false;
	}

	private static String[] getBorderIdentifierStrings() {
		String[] result = new String[BORDER_IDENTIFIERS.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = String.valueOf(BORDER_IDENTIFIERS[i]);
		}
		return result;
	}

	public boolean isSpacer() {
		return isSpacer;
	}

	public double getSize() {
		return size;
	}
}
