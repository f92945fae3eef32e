package com.pririto.base.i18n.missing;

/**
 * Called when a localization key has no entry; the returned string is shown in its place.
 */
public interface MissingI18NEntryHandler
{
	/**
	 * 
	 * @param missingKey
	 *            the missing key for localization lookup.
	 * @return The default value as fallback.
	 */
	public String informMissingEntry(String missingKey);
}
