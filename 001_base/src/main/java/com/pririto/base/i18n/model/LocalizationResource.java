/*
 * Describes a localization resource: its files and an optional fallback locale.
 */
package com.pririto.base.i18n.model;

import java.io.File;

public interface LocalizationResource
{
	public boolean hasFallbackLocale();
	
	public String getFallbackLocale();
	
	
	public File[] getFiles();
}
