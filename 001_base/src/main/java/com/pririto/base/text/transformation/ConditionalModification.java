package com.pririto.base.text.transformation;

/**
 * Conditional modifications of given texts may be applied with the
 * {@link ConditionalModification} class. Note that the modifier class may
 * not be reused for other texts. 
 */
public class ConditionalModification {
	
	private final String text;

	public ConditionalModification(String text) {
		this.text = text;
	}
	
	public String text() {
		return this.text;
	}

	/**
	 * Appends the suffix only if the text does not have the full suffix yet.
	 */
	public String append(String suffix) {
		// Only a full suffix counts: "ab" with "bc" gives "abbc". An empty suffix leaves the text
		// unchanged.
		if (text().endsWith(suffix)) {
			return text();
		} else {
			return text().concat(suffix);
		}
	}

	public String prepend(String prefix) {
		// Same rule as append, on the front.
		if (text().startsWith(prefix)) {
			return text();
		} else {
			return prefix.concat(text());
		}
	}

}
