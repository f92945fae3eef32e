package com.pririto.base.i18n.implementation;

import com.pririto.base.datatypes.collections.ArrayUtil;
import com.pririto.base.i18n.model.LocalizationResource;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringProperty;
import com.pririto.base.properties.applicationLevel.StringsProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Basis-Implementierung für Textual-Ressourcen. Das enthaltene Dateiarray ist
 * absteigend von spezifischer zu allgemeiner sortiert.
 * </p>
 * 
 */
public class FileLocalizationResource
	implements LocalizationResource {

	/**
	 * Pfade für die einzelnen Ressourcen in absteigender Wichtigkeit.
	 */
	private final File[] resourceFiles;

	/**
	 * Das Locale, das statt diesem genutzt werden soll, wenn keine passenden
	 * Inhalte gefunden werden.
	 */
	private final String fallbackLocale;

	/**
	 * <p>
	 * Erzeugt eine Ressource ohne Fallback-Lokale auf den benannten Dateien.
	 * </p>
	 * 
	 * @param files
	 *            not-null; Datei-Pfade
	 */
	public FileLocalizationResource(File... files) {
		this(null, files);
	}

	/**
	 * <p>
	 * Erzeugt eine Ressource mit Fallback-Lokale auf den benannten Dateien.
	 * </p>
	 * 
	 * @param fallbackLocale
	 *            nullable; das Locale, von dem Übersetzungen genommen werden,
	 *            wenn sie hier nicht enthalten sind.
	 * @param files
	 *            not-null; Datei-Pfade
	 */
	public FileLocalizationResource(String fallbackLocale, File... files) {
		this.fallbackLocale = fallbackLocale;
		// The array is stored as passed, and getFiles returns this same array, so later changes to
		// it by the caller are visible here.
		this.resourceFiles = files;
	}

	/**
	 * <p>
	 * Bildet ein FileLocalizationResource auf ein Konfigurationselement ab.
	 * </p>
	 * 
	 * @param section
	 *            not-null
	 */
	public FileLocalizationResource(ConfigurationSection section) {
		// Fallback and files both come from the same section; an unconfigured fallback leaves no
		// fallback locale.
		this(extractFallbackLocaleFor(section), extractFilesFor(section));
	}

	/**
	 * <p>
	 * Erzeugt eine Lokalisierungs-Ressource aus den angegebenen
	 * Ressourcen-Providern.
	 * </p>
	 * 
	 * @param providers
	 *            not-null; array
	 * @return die erzeugte Ressource
	 */
	public static FileLocalizationResource createFor(
			IResourceProvider... providers) {
		List<File> fileList = new ArrayList<File>();
		for (IResourceProvider provider : providers) {
			fileList.addAll(Arrays.asList(provider.getFiles()));
		}
		// Provider order is kept, so earlier providers rank as more specific. Resources built this
		// way never have a fallback locale.
		return new FileLocalizationResource(fileList.toArray(new File[fileList
				.size()]));
	}

	/**
	 * <p>
	 * Identifiziert aus der Konfigurationssektion die in den enthaltenen
	 * Angaben als Fallback zu verwendende Lokalisierung.
	 * </p>
	 * 
	 * @param section
	 *            not-null
	 * @return ein Lokalisierungstoken
	 */
	private static String extractFallbackLocaleFor(ConfigurationSection section) {
		return StringProperty.buildConfigured(section,
				new PropertyReference("fallback")).getValue();
	}

	/**
	 * <p>
	 * Die Dateien aggregiert zu jedem der anzugebenen Pfadelemente.
	 * </p>
	 * 
	 * @param section
	 *            not-null
	 * @return a list of references
	 */
	private static File[] extractFilesFor(ConfigurationSection section) {
		// Single "file" entries come first, then directory contents, so single files rank above
		// directory files. Example: file=a, directory=d holding x, y gives [a, x, y].
		final List<File> resultList = new ArrayList<File>();

		final String[] paths = StringsProperty.buildConfigured(section,
				PropertyReference.forKey("file")).getValues();
		// Skipped when no file paths are configured; only directories may then contribute.
		if (ArrayUtil.hasContent(paths)) {
			for (String element : paths) {
				resultList.add(FileLocator.getFile(element));
			}
		}

		final String[] directories = StringsProperty.buildConfigured(section,
				PropertyReference.forKey("directory")).getValues();
		if (ArrayUtil.hasContent(directories)) {
			for (String element : directories) {
				// Each directory adds everything FileLocator returns for it, in that order, after
				// all earlier entries.
				File[] files = FileLocator.getAllContentOf(element);
				resultList.addAll(Arrays.asList(files));
			}
		}

		return resultList.toArray(new File[resultList.size()]);
	}

	/**
	 * Lieferant von Dateiverweisen.
	 */
	public static interface IResourceProvider {
		/**
		 * Liefert einen oder auch mehrere Verweise auf Dateien, deren Inhalt für
		 * die spätere Lokalisierung herangezogen wird.
		 * 
		 * @return not-null; array
		 */
		public File[] getFiles();
	}

	/**
	 * Basis für Lieferanten von Dateiverweisen.
	 */
	private static abstract class AbstractResource
		implements IResourceProvider {

		/**
		 * Pfad
		 */
		private final String path;

		/**
		 * Erzeugt einen Verweis.
		 * 
		 * @param path
		 *            Pfad
		 */
		public AbstractResource(String path) {
			this.path = path;
		}

		/**
		 * @return Pfad
		 */
		protected String getPath() {
			return this.path;
		}

	}

	/**
	 * Verweis auf eine einzelne Datei
	 */
	public static class ResourceFile
		extends AbstractResource {

		/**
		 * Erzeugt einen neuen Zugriff für eine einzelne Datei.
		 * 
		 * @param path
		 *            not-null;
		 */
		public ResourceFile(String path) {
			super(path);
		}

		@Override
		public File[] getFiles() {
			// Always a one-element array, so a single file is handled like a directory with one
			// entry.
			return new File[] { FileLocator.getFile(getPath()) };
		}

	}

	/**
	 * Verweis auf den Inhalt eines Verzeichnisses.
	 */
	public static class ResourceDirectory
		extends AbstractResource {

		/**
		 * Erzeugt einen neuen Zugriff auf Verzeichnis-Inhalt
		 * 
		 * @param path
		 *            not-null
		 */
		public ResourceDirectory(String path) {
			super(path);
		}

		@Override
		public File[] getFiles() {
			return FileLocator.getAllContentOf(getPath());
		}

	}

	/**
	 * Liefert das Fallback-Locale.
	 */
	@Override
	public String getFallbackLocale() {
		return this.fallbackLocale;
	}

	@Override
	public File[] getFiles() {
		return this.resourceFiles;
	}

	@Override
	public boolean hasFallbackLocale() {
		// A fallback exists exactly when the locale is non-null; an empty string still counts as
		// one.
		return null != getFallbackLocale();
	}

}
