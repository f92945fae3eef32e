package com.pririto.base.application.demo;

import com.pririto.base.i18n.implementation.FileLocalizationResource;
import com.pririto.base.i18n.model.I18NConfiguration;
import com.pririto.base.i18n.model.LocalizationResource;
import com.pririto.base.io.file.Directory;
import com.pririto.base.io.file.FileUtil;

import java.io.File;

/**
 * Demo setup. A null locale turns forced-locale mode off. Otherwise texts come from the
 * resources/text/<locale> directory.
 */
public class DemoI18NConfiguration implements I18NConfiguration
{
	private final String locale;

	public DemoI18NConfiguration()
	{
		this(null);
	}

	public DemoI18NConfiguration(final String locale)
	{
		this.locale = locale;
	}

	@Override
	public String getForcedLocale()
	{
		return locale;
	}

	/**
	 * Returns the file where a list of missing i18n texts is stored into.
	 * 
	 * @return The log file.
	 */
	@Override
	public File getI18NMissingLogFile()
	{
		// The logs directory is ensured before the file handle is built, so the caller gets a path
		// whose parent exists.
		return FileUtil.createFile(Directory.ensureForPathOrFailFast("logs"), "missingI18N.log");
	}

	@Override
	public boolean getMissingI18NDateState()
	{
		return false;
	}

	@Override
	public LocalizationResource getResource(final String localeRepresentation) throws IllegalArgumentException
	{
		// The directory comes from the forced locale given to the constructor, or from the
		// requested locale when no locale is forced.
		return FileLocalizationResource.createFor(new FileLocalizationResource.IResourceProvider[] {
				new FileLocalizationResource.ResourceDirectory("resources/text/"
						+ (isForcedLocaleEnabled() ? getForcedLocale() : localeRepresentation)) });
	}

	@Override
	public boolean hasResourceFor(final String givenLocale)
	{
		return true;
	}

	@Override
	public boolean isForcedLocaleEnabled()
	{
		return (null != getForcedLocale());
	}
}
