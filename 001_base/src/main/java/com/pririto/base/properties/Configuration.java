package com.pririto.base.properties;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.string.StringVirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;
import com.pririto.base.properties.fileLevel.PropertyFile;
import com.pririto.base.properties.fileLevel.PropertySection;
import com.pririto.base.properties.fileLevel.Whitespace;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Function;

/**
 * A {@link Configuration} aggregates mutliple {@link PropertyFile}s to
 * represent a coherent set of properties (logically, even from different
 * source files).
 * 
 */
public class Configuration extends LoggedObject implements PropertyValueListener, ConfigurationPart {

	/**
	 * The empty string names the default section and is also its type, see defaultSection().
	 */
	public static final String defaultSection = "";

	/**
	 * The associated property files
	 */
	private final List<PropertyFile> files;

	/**
	 * The section holder coordinates the various
	 * {@link PropertySection}s that represent this
	 * {@link Configuration}'s structure.
	 */
	private final SectionHolder sectionHolder;

	/**
	 * Synchronization monitor to protect the definition of this
	 * {@link Configuration} instance so that multiple thread can safely
	 * manipulate the instance.
	 */
	private final Object reloadLock = new Object();

	/**
	 * @return A configuration that contains not a single element and won't
	 * hold anything.
	 */
	static public Configuration empty() {
		// Backed by a single file with empty content.
		return new Configuration(StringVirtualFile.createFileFromContent("empty", ""));
	}

	/**
	 * Creates a configuration using the given
	 * files as the backing property sources.
	 * 
	 * @param propertyFiles Parses the given files' content into
	 * their configuration sections (including file sections). Must not be null.
	 */
	public Configuration(VirtualFile... propertyFiles) {
		// List.of throws NullPointerException for a null array or any null element.
		this(List.of(propertyFiles));
	}

	/**
	 * Creates a configuration using the given
	 * files as the backing property sources.
	 * 
	 * @param sourceFiles Parses the given files' content into
	 * their configuration sections (including file sections). Must not be null.
	 */
	public Configuration(Iterable<VirtualFile> sourceFiles) {
		super();
		// Each PropertyFile is built with this configuration's reloadLock, so files and sections
		// share one monitor.
		Iterable<Function<Object, PropertyFile>> fileProviders = createPropertyFilesFrom(sourceFiles);

		if (IterableUtil.isEmpty(fileProviders)) {
			getLogger().warn("Creating a configuration instance without property file backing. You won't be able to save anything.");
		}

		List<PropertyFile> propertyFiles = new ArrayList<>();
		for (Function<Object, PropertyFile> each : fileProviders) {
			propertyFiles.add(each.apply(reloadLock));
		}
		this.files = propertyFiles;
		this.sectionHolder = new SectionHolder(reloadLock);

		// Forced, so the first load happens whatever needsReload reports.
		reload(true);
	}

	private static Iterable<Function<Object, PropertyFile>> createPropertyFilesFrom(Iterable<VirtualFile> propertyFiles) {
		List<Function<Object, PropertyFile>> result = new ArrayList<>();
		for (VirtualFile file : propertyFiles) {
			result.add(lock -> new PropertyFile(file, lock));
		}
		return result;
	}

	public void reload() {
		reload(false);
	}

	private void reload(boolean forced) {
		synchronized (reloadLock) {
			if (!forced) {
				// An unforced reload happens only if at least one file reports a change, but then
				// every file is reparsed.
				boolean needsReload = files.stream().anyMatch(PropertyFile::needsReload);
				if (!needsReload) {
					return;
				}
			}
			this.reloadFromFiles();
		}
	}

	protected void reloadFromFiles() {
		// Clearing first also removes the old section elements from the files. Each file is then
		// reloaded, and its sections are merged in file order.
		removeAllSections();
		for (PropertyFile each : files) {
			each.reload();
			for (PropertySection element : each.getPropertySections()) {
				ConfigurationSection section = new ConfigurationSection(each, element, this);
				this.sectionHolder.mergeSection(section);
			}
		}
		// Files are marked as reloaded only after all of them were parsed and merged.
		files.forEach(PropertyFile::setAsReloaded);
	}

	public void release() {
		final Property[] properties = this.getAllProperties();
		for (final Property element : properties) {
			// Detaches this configuration, so later value changes no longer trigger commit().
			element.removePropertyValueListener(this);
		}
	}

	// For ConfigurationPart

	@Override
	public Configuration getConfiguration() {
		return this;
	}

	@Override
	public String getPartIdentifier() {
		return defaultSection;
	}

	// For PropertyValueListener

	@Override
	public void propertyValueChanged(final Property property) {
		// Every single property change saves all backing files.
		commit();
	}

	// Default section methods

	@Override
	public boolean hasProperty(final String key) {
		return hasProperty(defaultSection, key);
	}

	/**
	 * Shortcut for
	 * {@link #setPropertyValue(String, Object)}
	 * 
	 * @see #setPropertyValue(String, Object)
	 */
	public void setProperty(final String key, final Object stringValue) {
		setPropertyValue(key, stringValue);
	}

	/**
	 * Creates/modifies a property value
	 * 
	 * @param key The key (section-independent) of the property to set
	 * @param stringValue The string's {@link String#valueOf(Object)} will be set
	 */
	public void setPropertyValue(final String key, final Object stringValue) {
		// A null value becomes the text "null".
		final String value = String.valueOf(stringValue);
		// A missing key is first created in the default section, so setValue always finds a
		// property.
		synchronized (reloadLock) {
			if (!hasProperty(key)) {
				addProperty(key, value);
			}
		}
		getLogger().debug("Setting property value " + key + " to " + value);
		getProperty(key).setValue(value);
	}

	// Generic property access

	public boolean hasProperty(final String section, final String key) {
		final boolean hasProperty;
		synchronized (reloadLock) {
			try {
				// An unknown section logs a warning and rethrows. A missing key in an existing
				// section just yields false.
				hasProperty = getSection(section).hasProperty(key);
			} catch (final NoSuchElementException e) {
				getLogger().warn("Didnt find section for key " + key + " in " + getClass().getSimpleName());
				throw e;
			}
		}
		return hasProperty;
	}

	public Property getProperty(final String section, final String key) throws NoSuchElementException {
		final Property property;
		synchronized (reloadLock) {
			property = getSection(section).getProperty(key);
		}
		return property;
	}

	public Property retrieveProperty(final String section, final String key, final String defaultValue) {
		final Property property;
		synchronized (reloadLock) {
			// Check, add and fetch run under one lock, so concurrent callers add the key only
			// once. The default is used only when the key is missing, and an existing value is
			// kept.
			if (!hasProperty(section, key)) {
				addProperty(section, key, defaultValue);
			}
			property = getProperty(section, key);
		}
		return property;
	}

	public void addProperty(final String section, final String key, final String value) {
		synchronized (reloadLock) {
			getSection(section).addProperty(key, value);
		}
	}

	public void addProperty(final String key, final String value) {
		addProperty(defaultSection, key, value);
	}

	@Override
	public Optional<Property> propertyFor(String key) {
		final Optional<Property> property;
		synchronized (reloadLock) {
			// Looks only in the default section.
			property = getSection(defaultSection).propertyFor(key);
		}
		return property;
	}

	@Override
	public Property getProperty(final String key) throws NoSuchElementException {
		return getProperty(defaultSection, key);
	}

	// Section methods

	public ConfigurationSection getSection(String section)
			throws NoSuchElementException {
		final ConfigurationSection found;
		synchronized (reloadLock) {
			found = sectionHolder.getSection(section);
		}
		return found;
	}

	/**
	 * @return all sections known by this configuration instance
	 */
	public Iterable<ConfigurationSection> getSections() {
		final Iterable<ConfigurationSection> sections;
		synchronized (reloadLock) {
			sections = sectionHolder.getSections();
		}
		return sections;
	}

	public Optional<ConfigurationSection> sectionFor(String key) {
		final Optional<ConfigurationSection> section;
		synchronized (reloadLock) {
			section = sectionHolder.section(key);
		}
		return section;
	}

	public ConfigurationSection createOrRetrieveSectionFor(String type, String key) {
		ConfigurationSection section;
		synchronized (reloadLock) {
			// orElseGet adds a section only when none matched, still inside the lock.
			section = sectionFor(type, key).orElseGet(() -> addSection(type, key));
		}
		return section;
	}

	/**
	 * @param type The type of section to look for
	 * @param key The key of the desired section
	 * @return The configuration section with the given type and key.
	 * Returns an empty Optional if no section could be found for the given
	 * parameters.
	 */
	public Optional<ConfigurationSection> sectionFor(String type, String key) {
		// The first section with matching type and identifier wins, in the order getSections()
		// returns them.
		for (ConfigurationSection element : sections(type)) {
			if (key.equals(element.getIdentifier())) {
				return Optional.of(element);
			}
		}
		return Optional.empty();
	}

	/**
	 * @param type The type of section to look for
	 * @param key The key of the desired section
	 * @return The configuration section with the given type and key.
	 * @throws NoSuchElementException If no such section exists.
	 */
	public ConfigurationSection getSection(String type, String key) throws NoSuchElementException {
		return sectionFor(type, key).orElseThrow(() -> new NoSuchElementException("No section found with type " + type + " and key " + key + "."));
	}

	/**
	 * Checks whether there is a section present that has the given type and
	 * key.
	 * 
	 * @param sectionType The (non-null) type of section to look for
	 * @param key The (non-null) key to look for (has to be quoted if it was
	 * original in the configuration file)
	 * @return true: A configuration section with the given type and key is
	 * present.
	 */
	public boolean hasSection(String sectionType, String key) {
		for (ConfigurationSection element : sections(sectionType)) {
			if (key.equals(element.getIdentifier())) {
				return true;
			}
		}
		return false;
	}

	public ConfigurationSection defaultSection() {
		// The default section has both an empty type and an empty identifier.
		return getSection(defaultSection, defaultSection);
	}

	public ConfigurationSection[] getSections(final String sectionType) {
		return IterableUtil.toArray(ConfigurationSection.class, sections(sectionType));
	}

	public Iterable<ConfigurationSection> sections(final String sectionType) {
		final List<ConfigurationSection> resultList = new ArrayList<>();
		for (final ConfigurationSection element : this.getSections()) {
			if (sectionType.equals(element.getType())) {
				resultList.add(element);
			}
		}
		return resultList;
	}

	// Property collection methods

	public Property[] getProperties() {
		return getProperties(defaultSection);
	}

	public Iterable<Property> properties() {
		return properties(defaultSection);
	}

	public Property[] getProperties(final String section) {
		return getProperties(new String[] { section });
	}

	public Property[] getProperties(final String[] sections) {
		final List<Property> result = new ArrayList<>();
		for (final String element : sections) {
			// An unknown section name throws NoSuchElementException.
			final ConfigurationSection section = getSection(element);
			result.addAll(Arrays.asList(section.getProperties()));
		}
		return result.toArray(new Property[result.size()]);
	}

	/**
	 * @param section The section from which elements should be returned.
	 * @return The property instances for all properties in the given section.
	 */
	public Iterable<Property> properties(final String section) {
		return properties(List.of(section));
	}

	/**
	 * @param sections The sections from which elements should be returned.
	 * @return The property instances for all properties in the given sections.
	 */
	public Iterable<Property> properties(final Iterable<String> sections) {
		final List<Property> result = new ArrayList<>();
		for (final String element : sections) {
			final ConfigurationSection section = getSection(element);
			result.addAll(Arrays.asList(section.getProperties()));
		}
		return result;
	}

	/**
	 * @return An array containing all properties present over all sections in this {@link Configuration}
	 */
	public Property[] getAllProperties() {
		// Sections are addressed by identifier here, the same way getSection(String) looks them
		// up.
		return getProperties(getSectionIdentifiers());
	}

	/**
	 * @return An array containing the identifiers for all sections present in this {@link Configuration}
	 */
	public String[] getSectionIdentifiers() {
		final List<String> result = new ArrayList<>();
		for (ConfigurationSection each : getSections()) {
			result.add(each.getIdentifier());
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Flushes all changes made to the various sections to their
	 * original source files (for this reason, there is no {@code write} or
	 * similar method).
	 * <p>
	 * After committing, the files in the file system correspond to the changes
	 * that have been done (and committed) within the current program.
	 */
	public void commit() {
		synchronized (reloadLock) {
			// A file that fails to save is logged and the rest are still saved; commit() never
			// throws IOException.
			for (final PropertyFile element : files) {
				try {
					element.save();
				} catch (final IOException e) {
					getLogger().error("Error while saving a configuration element " + element, e);
				}
			}
		}
	}

	/**
	 * Retrieves the files from which the properties were loaded.
	 * 
	 * @return The original source files for the configuration props
	 * map. Never null.
	 */
	public Iterable<VirtualFile> getOriginalFiles() {
		List<VirtualFile> result = new ArrayList<>();
		for (PropertyFile propertyFile : this.files) {
			result.add(propertyFile.getSourceFile());
		}
		return result;
	}

	/**
	 * @return Each of files this configuration was originally read from. May be
	 * one or more.
	 */
	public Iterable<PropertyFile> getPropertyFiles() {
		// Returns the internal list itself, not a copy.
		return files;
	}

	/**
	 * Adds a new section to the end of the configuration structure.
	 * 
	 * @param type The type of section to add
	 * @param identifier The opening identifier (without quotes, even if it has to be quoted later for the persistence
	 * model)
	 */
	public ConfigurationSection addSection(String type, String identifier) {
		ConfigurationSection result;
		synchronized (reloadLock) {
			// New sections always belong to, and are written into, the first file.
			result = new ConfigurationSection(this, type, identifier, IterableUtil.firstOf(getPropertyFiles()));
			addSectionElementToFiles(result);
			sectionHolder.addSection(result);
		}
		return result;
	}

	protected void addSectionElementToFiles(ConfigurationSection section) {
		PropertyFile firstFile = IterableUtil.firstOf(getPropertyFiles());
		// A blank passive element goes in front of the new section in the first file.
		firstFile.addPassiveElement(new Whitespace(""));
		firstFile.addActiveElement(section.getPropertySection());
	}

	// For ConfigurationPart

	@Override
	public PropertyReferenceType resolveRelativeReference(PropertyReferenceType reference) {
		// The configuration is the end of the reference resolution stack, so it just returns the reference.
		return reference;
	}

	/**
	 * Completely removes all references to that section found in this configurations list of files, and possibly the
	 * content they refer to. After the operation, there is no longer a trace of the section.
	 * <p>
	 * If the section could not be found, this method silently ignores the removal (a section that is not there cannot
	 * be removed).
	 * <p>
	 * Note: null values will make the method return instantly without throwing an exception, as if you would have passed
	 * in a section that is not there.
	 * 
	 * @param section the section to remove
	 */
	public void removeSection(ConfigurationSection section) {
		if (null == section) {
			return;
		}
		synchronized (reloadLock) {
			// Removed from the in-memory structure first, then its properties are deleted and its
			// elements are removed from every file, not only its own.
			this.sectionHolder.removeSection(section);
			Property[] properties = section.getProperties();
			for (Property property : properties) {
				property.deleteAll();
			}
			for (PropertyFile file : files) {
				file.removeElements(section.getPropertySection());
			}
		}
	}

	/**
	 * Removes all sections that this configuration knows of.
	 */
	public void removeAllSections() {
		synchronized (reloadLock) {
			for (ConfigurationSection section : getSections()) {
				removeSection(section);
			}
		}
	}

	/**
	 * @return A string that contains the file path for each of the files
	 * that this configuration instance relies on.
	 */
	public String filenames() {
		// Locations joined by ", ", e.g. "a.conf, b.conf".
		DirectChunkBuffer result = new DirectChunkBuffer(", ");
		for (PropertyFile each : getPropertyFiles()) {
			result.add(each.getLocation());
		}
		return result.toString();
	}

	/**
	 * @return The file names of this configuration instance.
	 */
	@Override
	public String toString() {
		return filenames();
	}

	/**
	 * Retrieves the value of the default property with the given key.
	 * 
	 * @param key The (non-null) key to look for
	 * @return The value of the property with the given key that is assigned to the default
	 * section in this configuration
	 * @throws NoSuchElementException If the key could not be resolved.
	 */
	public String getPropertyValue(String key) {
		// Throws NoSuchElementException when the default section lacks the key.
		return getProperty(key).getValue();
	}
}
