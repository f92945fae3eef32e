/*
 * Looks up plain or parametrized texts by key, and supports reloading and cache clearing.
 */
package com.pririto.base.i18n.model;

public interface TextualContent
{
	public boolean hasTextFor(String key);
	
	public String getText(String key);
	
	public String getParametrizedText(String key, Object...params);
	
	public void reload();
	
	public void clearCache();
}
