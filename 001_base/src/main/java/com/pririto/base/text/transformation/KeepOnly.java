/*
 * Filters text down to the characters accepted by any of a list of inclusion predicates. A static
 * factory creates an instance with one inclusion, and the and-methods add more to that same
 * instance and return it for chaining. from then walks the text once and keeps, in order, each
 * character that at least one inclusion accepts.
 */
package com.pririto.base.text.transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link KeepOnly text filter} for retrieving <em>only</em> specific
 * {@link Character}s from given texts. The facade is used for creating
 * new instances only.
 */
public final class KeepOnly {

	/**
	 * Predicate deciding whether a single character is kept.
	 */
	protected interface Inclusion {
		boolean appliesTo(char character);
	}
	
	/**
	 * Inclusions are combined with OR; chained and-calls mutate this list, so everyone holding the
	 * instance sees later additions.
	 */
	private final List<Inclusion> inclusions = new ArrayList<>();
	
	private KeepOnly() {
	}

	protected void withInclusion(Inclusion inclusion) {
		this.inclusions.add(inclusion);
	}

	public static KeepOnly letters() {
		return new KeepOnly().andLetters();
	}
	
	public static  KeepOnly asciiLetters() {
		return new KeepOnly().andAsciiLetters();
	}
	
	/**
	 * Compares the char value; the letters below 128 are exactly a to z and A to Z.
	 */
	private static final Inclusion ASCII_LETTERS = character -> Character.isLetter(character) && character < 128;
	
	private static final Inclusion LETTERS = character -> Character.isLetter(character);
	
	private static final Inclusion DIGITS = character -> Character.isDigit(character);

	private static final Inclusion WHITESPACES = character -> Character.isWhitespace(character);
	
	public KeepOnly andLetters() {
		withInclusion(LETTERS);
		return this;
	}

	public KeepOnly andAsciiLetters() {
		withInclusion(ASCII_LETTERS);
		return this;
	}

	public static KeepOnly digits() {
		return new KeepOnly().andDigits();
	}

	public KeepOnly andDigits() {
		withInclusion(DIGITS);
		return this;
	}
	
	public static KeepOnly whitespaces() {
		return new KeepOnly().andWhitespaces();
	}
	
	public KeepOnly andWhitespaces() {
		withInclusion(WHITESPACES);
		return this;
	}
	
	public String from(String text) {
		StringBuilder result = new StringBuilder();
		// Works on UTF-16 chars, so the two surrogate halves of a supplementary character are
		// tested separately.
		for (char character : text.toCharArray()) {
			for (Inclusion inclusion : inclusions) {
				if (inclusion.appliesTo(character)) {
					result.append(character);
					// The break keeps a character once even if several inclusions accept it:
					// letters().andAsciiLetters() on "aé1" yields "aé".
					break;
				}
			}
		}
		return result.toString();
	}
}
