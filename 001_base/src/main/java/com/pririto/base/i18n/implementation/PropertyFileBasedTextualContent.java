package com.pririto.base.i18n.implementation;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.i18n.missing.MissingI18NEntryHandler;
import com.pririto.base.i18n.model.TextualContent;
import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.system.Base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * <h1>Eigenschaft: Lädt Statische Texte für die Internationalisierung</h1>
 * 
 * Die Texte werden aus Property-Dateien mittels java.util.Properties geladen.
 * Die Dateien werden als UTF-8 gelesen. Fehlende Texte werden über die
 * registrierten MissingI18NEntryHandler ersetzt.
 * 
 */
public class PropertyFileBasedTextualContent
	implements TextualContent {

	/**
	 * Die Pfade der Property-Dateien.
	 */
	private final File[] propertyFiles;

	/**
	 * Die Properties.
	 */
	private Properties[] properties;

	/**
	 * Cache für Schlüssel-Operationen.
	 */
	private final Map<String, String> keyCache;

	/**
	 * Handlers are informed in registration order; the list is guarded by its own lock.
	 */
	private final List<MissingI18NEntryHandler> missHandlers = new ArrayList<MissingI18NEntryHandler>();

	/**
	 * Erzeugt eine neue Instanz und liest die Properties.
	 * 
	 * @param propertyFilePathes
	 *            Pfade zu Eigenschaftsdateien, die geladen werden sollen.
	 */
	public PropertyFileBasedTextualContent(String... propertyFilePathes) {
		this(FileLocator.getAllOccurrencesOf(propertyFilePathes));
	}

	/**
	 * Erzeugt eine neue Instanz und verwaltet damit die angegebenen
	 * Eigenschaftsdateien.
	 * 
	 * @param propertyFiles
	 *            die Eigenschaftsdateien, mit denen gearbeitet werden soll
	 */
	public PropertyFileBasedTextualContent(File... propertyFiles) {
		this.propertyFiles = ArrayUtil.copy(propertyFiles);
		this.keyCache = new HashMap<String, String>();
		// Must run after keyCache is created, because reload clears the cache first.
		reload();
	}

	/**
	 * Lädt Properties neu ein.
	 */
	@Override
	public void reload() {
		// Drops cached results, including miss-handler replacements, so lookups see the newly
		// loaded files.
		clearCache();
		this.properties = loadProperties(this.propertyFiles);
	}

	/**
	 * Löscht Caches.
	 */
	@Override
	public void clearCache() {
		this.keyCache.clear();
	}

	public void addMissHandler(MissingI18NEntryHandler missHandler) {
		// Null handlers are ignored, so the miss loop never meets a null entry.
		if (missHandler != null) {
			synchronized (this.missHandlers) {
				this.missHandlers.add(missHandler);
			}
		}
	}

	public void removeMissHandler(MissingI18NEntryHandler missHandler) {
		if (missHandler != null) {
			synchronized (this.missHandlers) {
				this.missHandlers.remove(missHandler);
			}
		}
	}

	/* ---------------------------------- Laden */

	/**
	 * @param files
	 *            Die zu ladenden Dateien mit Internationalisierungs-Texten.
	 * @return Geladene Eigenschaften
	 */
	private static Properties[] loadProperties(File... files) {
		final List<Properties> result = new ArrayList<Properties>();
		for (File element : files) {
			try {
				// A file that cannot be read is logged and skipped, so the others still load. The
				// result can be shorter than the file list but keeps its order.
				result.add(loadProperties(element));
			} catch (IOException e) {
				Base.getLogger(PropertyFileBasedTextualContent.class).error(
						"Internationalisierungsdatei nicht geladen.", e);
			}
		}
		return result.toArray(new Properties[result.size()]);
	}

	private static Properties loadProperties(File instance)
		throws IOException {
		// Missing files, directories and unreadable files all become an IOException, which the
		// caller logs.
		if (instance.exists() && instance.isFile() && instance.canRead()) {
			final Properties properties = new Properties();
			// Reads through a UTF-8 reader, because Properties.load on a plain stream would decode
			// ISO-8859-1.
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(instance),
							Encoding.utf8()))) {
				properties.load(reader);
			}
			return properties;
		}
		throw new IOException("Fehler beim Zugriff auf Datei "
				+ instance);
	}

	/* ---------------------------------- Lookup */

	/**
	 * @param key
	 *            Schlüssel
	 * @return <code>true</code>, wenn eine Übersetztung für den angegebenen
	 *         Key vorhanden ist, sonst false.
	 */
	@Override
	public boolean hasTextFor(String key) {
		return null != findTextForKey(key);
	}

	/**
	 * @param key
	 * @return Den Text, der zum angegebenen Schlüssel passt. Wenn kein Text
	 *         enthalten war, dann der Ersatztext der Miss-Handler, ohne
	 *         solche der Schlüssel.
	 */
	@Override
	public String getText(String key) {
		String result = regularTextLookupFor(key);
		if (null == result) {
			result = missingTextReplacementLookupFor(key);
		}
		return result;
	}

	/**
	 * Sucht und legt Texte im Cache ab.
	 * 
	 * @param key
	 *            not-null
	 * @return ein Lokalisierungstext für den Schlüssel, ggfs. null
	 */
	private String regularTextLookupFor(String key) {
		// Checks containsKey rather than a null result, so a cached miss is not searched for
		// again.
		if (this.keyCache.containsKey(key)) {
			return this.keyCache.get(key);
		} else {
			final String result = findTextForKey(key);
			// A null result is cached too, marking the key as absent until the cache is cleared.
			this.keyCache.put(key, result);
			return result;
		}
	}

	/**
	 * Behandelt den Fall, wenn für den übergebenen Schlüssel nichts gefunden
	 * wurde.
	 * 
	 * @param key
	 *            not-null
	 * @return der erzeugte Text
	 */
	private String missingTextReplacementLookupFor(String key) {
		String result = getValueForAbsentKey(key);
		// The replacement is stored under the key, so later getText calls return it from the cache
		// without informing the handlers again.
		this.keyCache.put(key, result);
		return result;
	}

	/**
	 * @return Eigenschaften.
	 */
	private Properties[] getProperties() {
		return this.properties;
	}

	private String findTextForKey(String key) {
		final Properties[] currentProperties = getProperties();
		// Files are searched in the order given; the first file containing the key wins.
		for (Properties element : currentProperties) {
			if (element.containsKey(key)) {
				return element.getProperty(key);
			}
		}
		return null;
	}

	/**
	 * Gibt einen Ersatzstring zurück, wenn für einen Lokalisierungsschlüssel
	 * ein Text gesucht, aber nicht gefunden wurde.
	 * 
	 * @param key
	 *            Der Schlüssel.
	 * 
	 * @return Der Ersatzstring.
	 */
	private String getValueForAbsentKey(String key) {
		// Without handlers the key itself is the replacement. Every handler is informed, and the
		// last one's result wins. Example: handlers returning "a" then "b" give "b".
		String result = key;
		synchronized (this.missHandlers) {
			for (MissingI18NEntryHandler missingI18NEntryHandler : this.missHandlers) {
				result = missingI18NEntryHandler.informMissingEntry(key);
			}
		}
		return result;
	}

	@Override
	public String getParametrizedText(String key, Object... parameters) {
		final String unformatted = getText(key);
		// Quotes are doubled so apostrophes print literally. Example: "Don't {0}" becomes "Don''t
		// {0}" and formats to "Don't x". Texts therefore cannot use MessageFormat quoting.
		return MessageFormat.format(doubleAllSingleQuotes(unformatted),
				parameters);
	}

	/**
	 * <p>
	 * Verdoppelt alle einfachen Anführungszeichen, damit MessageFormat sie als
	 * echten Text ausgibt und nicht als Fluchtzeichen behandelt.
	 * </p>
	 * 
	 * @param text
	 *            nullable; Schablone
	 * @return die korrigierte Platzhaltervorlage, bei null ein leerer String
	 */
	private String doubleAllSingleQuotes(String text) {
		if (null == text) {
			// A handler that returns null leads to an empty text here instead of an exception.
			return "";
		} else {
			return text.replace("'", "''");
		}
	}

}
