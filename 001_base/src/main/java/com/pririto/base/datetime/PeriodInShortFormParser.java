package com.pririto.base.datetime;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.Period;

/**
 * Emits the possibility to parse a {@link Period} in short form (e.g. "2h" for
 * 2 hours).
 */
public class PeriodInShortFormParser {
	private final Map<String, String> expansions;

	public PeriodInShortFormParser() {
		this.expansions = new HashMap<>();
		this.expansions.put("s", "seconds");
		this.expansions.put("m", "minutes");
		this.expansions.put("h", "hours");
		this.expansions.put("d", "days");
		this.expansions.put("w", "weeks");
		this.expansions.put("M", "months");
		this.expansions.put("y", "years");
	}

	/**
	 * Supports all the abbrevations in the map set up in the constructor and
	 * tries to get a period from the given text, using
	 * {@link PeriodParser#parseFrom(String)}.
	 */
	public Period parseFrom(final String text) {
		// "min" is shortened to "m" first. The second replace restores "minutes", which the first
		// had turned into "mutes".
		final String normalized = text.replace("min", "m").replace("mutes", "minutes");
		final String deflated = deflateLongFormsOf(normalized);
		final StringBuilder buffer = new StringBuilder();
		for (final char character : deflated.toCharArray()) {
			// Letters are case-sensitive: "m" is minutes and "M" is months. Other characters pass
			// through unchanged.
			buffer.append(replacementFor(character));
		}
		return new PeriodParser().parseFrom(buffer.toString());
	}

	protected String deflateLongFormsOf(final String text) {
		String result = text;
		final Set<Map.Entry<String, String>> deflations = this.expansions.entrySet();
		for (final Map.Entry<String, String> entry : deflations) {
			// Long unit names become their letters, and spaces are then removed, e.g. "2 hours"
			// gives "2h".
			result = result.replace(entry.getValue(), entry.getKey());
		}
		return result.replace(" ", "");
	}

	private String replacementFor(final char character) {
		final String key = String.valueOf(character);
		if (!this.expansions.containsKey(key)) {
			return key;
		}
		// Each unit letter expands back to a space plus its full name, e.g. "2h30m" gives " 2
		// hours30 minutes".
		return " " + this.expansions.get(key);
	}
}
