/*
 * Immutable mapping from one keyword to a horizontal and a vertical alignment word, where null
 * means that direction is left unset.
 */
package com.pririto.base.layout.tablelayout;

/**
 * Describes a single translation from one key to Horizontal and Vertical align
 * values.
 *
 */
class OptionTranslation {
	private final String keyword;
	private final String hAlign;
	private final String vAlign;

	public OptionTranslation(String keyword, String horizontalAlign,
			String verticalAlign) {
		this.keyword = keyword;
		this.hAlign = horizontalAlign;
		this.vAlign = verticalAlign;
	}

	public String getHAlign() {
		return hAlign;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getVAlign() {
		return vAlign;
	}

	public boolean hasHAlign() {
		return null != getHAlign();
	}

	public boolean hasVAlign() {
		return null != getVAlign();
	}

	/**
	 * Compares case-insensitively; a null key never matches.
	 */
	public boolean fitsKey(String key) {
		return getKeyword().equalsIgnoreCase(key);
	}
}
