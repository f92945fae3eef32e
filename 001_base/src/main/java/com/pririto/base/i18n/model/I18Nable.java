package com.pririto.base.i18n.model;

/**
 * Smallest contract for anything that can supply display text.
 */
public interface I18Nable
{
	/**
	 * @return Returns the resolved text or the next fallback/alternative value
	 */
	public String resolvedText();
}
