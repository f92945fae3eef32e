/*
 * Supplies localization settings: an optional forced locale, named localization resources, and
 * where and how missing keys are logged.
 */
package com.pririto.base.i18n.model;

import java.io.File;

public interface I18NConfiguration
{
	public boolean isForcedLocaleEnabled();
	
	public String getForcedLocale();
	
	
	public boolean hasResourceFor(String name);
	
	public LocalizationResource getResource(String name) throws IllegalArgumentException;
	
	
	public File getI18NMissingLogFile();
	
	
	public boolean getMissingI18NDateState();
}
