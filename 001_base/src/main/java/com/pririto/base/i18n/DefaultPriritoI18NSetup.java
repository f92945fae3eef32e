package com.pririto.base.i18n;

import com.pririto.base.i18n.implementation.PropertyFileBasedTextualContent;
import com.pririto.base.i18n.missing.LoggedMissingI18NEntryHandler;
import com.pririto.base.i18n.missing.PersistedMissingI18NEntryHandler;
import com.pririto.base.i18n.model.I18NConfiguration;
import com.pririto.base.i18n.model.LocalizationResource;
import com.pririto.base.io.file.FileUtil;
import com.pririto.base.system.Base;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Standard-Konfiguration, um die I18N-Funktionalitaet von {@link Base} zur Verfuegung zu stellen.
 * Verwendet einen {@link PropertyFileBasedTextualContent} mit allen Dateien der
 * {@link LocalizationResource} zur gewaehlten Locale, einen {@link LoggedMissingI18NEntryHandler}
 * sowie einen {@link PersistedMissingI18NEntryHandler}, der fehlende Eintraege in
 * {@link I18NConfiguration#getI18NMissingLogFile()} schreibt.
 */
public final class DefaultPriritoI18NSetup
{
	/**
	 * Eigene Instanzierung ist der Klasse nicht gestattet. Eine Nutzung als
	 * statischer Helfer findet statt.
	 */
	private DefaultPriritoI18NSetup ()
	{

	}

	/**
	 * Erzeugt auf Basis einer Konfiguration alle notwendigen Elemente und haengt
	 * sie an {@link Base}.
	 * 
	 * @param i18nConfig {@link I18NConfiguration} die verwendet werden soll zur
	 *            Erzeugung.
	 */
	public static void setupFor (I18NConfiguration i18nConfig)
	{
		// Uses the JVM default locale in its toString form, for example "de_DE". A forced locale
		// replaces it only when enabled.
		String locale = Locale.getDefault().toString();
		if (i18nConfig.isForcedLocaleEnabled())
		{
			locale = i18nConfig.getForcedLocale();
		}

		LocalizationResource resource = i18nConfig.getResource(locale);

		PropertyFileBasedTextualContent textualContent = new PropertyFileBasedTextualContent(
				resource.getFiles());
		// The logging handler is added before the file handler is tried, so missing entries are
		// still logged if the log file cannot be used.
		textualContent.addMissHandler(new LoggedMissingI18NEntryHandler());

		// A failure to prepare the log file is only logged. Setup then continues without the
		// persisted handler.
		try
		{
			File logFile = i18nConfig.getI18NMissingLogFile();
			FileUtil.ensureDirectoryStructureForFile(logFile);
			textualContent.addMissHandler(new PersistedMissingI18NEntryHandler(logFile,
					i18nConfig.getMissingI18NDateState()));
		} catch (IOException e)
		{
			Base.getLogger(DefaultPriritoI18NSetup.class).error(
					"Cannot use the 'Missing I18N'-logfile.", e);
		}

		// Installed only after all handlers are attached.
		Base.setCurrentTextContent(textualContent);
	}
}
