/*
 * Spells a decimal int with letters by mapping each digit 0 to 9 onto A to J.
 */
package com.pririto.base.text.transformation;

/**
 * A number is represented by characters, optionally.
 */
public final class ConvertNumber {

	private ConvertNumber() {
	}

	public static String toCharacters(int number) {
		// The replacements work on the decimal text, so a minus sign is kept: -105 becomes "-BAF".
		// Letters are never digits, so a later replace never alters an earlier one's output.
		String result = String.valueOf(number);
		result = result.replace('0', 'A');
		result = result.replace('1', 'B');
		result = result.replace('2', 'C');
		result = result.replace('3', 'D');
		result = result.replace('4', 'E');
		result = result.replace('5', 'F');
		result = result.replace('6', 'G');
		result = result.replace('7', 'H');
		result = result.replace('8', 'I');
		result = result.replace('9', 'J');
		return result;
	}
}
