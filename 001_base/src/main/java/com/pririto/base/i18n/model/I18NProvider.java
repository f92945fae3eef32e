package com.pririto.base.i18n.model;

/**
 * getI18NFor yields a resolvable rather than text, so the lookup happens when resolvedText is
 * called.
 */
public interface I18NProvider
{
	/**
	 * 
	 * @param key
	 * @param parts
	 * @return A resolvable for the key, yielding the resolved text or the fallback if the key could not be resolved.
	 */
	public I18NResolvable getI18NFor(String key, Object... parts);
	
	
	public String getFullKeyFor(String key);
}
