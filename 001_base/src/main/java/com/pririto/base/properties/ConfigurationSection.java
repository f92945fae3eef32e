package com.pririto.base.properties;

import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;
import com.pririto.base.properties.fileLevel.PropertyEntry;
import com.pririto.base.properties.fileLevel.PropertyFile;
import com.pririto.base.properties.fileLevel.PropertySection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * This class represents a section of a  {@link Configuration}.
 * This section is represented by an {@link com.pririto.base.properties.fileLevel.PropertySection}.
 * @see com.pririto.base.properties.fileLevel.PropertyFile
 */
public class ConfigurationSection implements ConfigurationPart {

	/**
	 * The file this section was read from; addProperty also forwards new keys to it when this is
	 * the default section.
	 */
	private final PropertyFile origin;
	private final Configuration configuration;
	private final PropertySection section;

	/**
	 * propertyMap and propertyList hold the same Property objects, and propertyMap is the lock for
	 * both.
	 */
	private final Map<String, Property> propertyMap;
	private final List<Property> propertyList;

	public ConfigurationSection(PropertyFile origin, PropertySection section, Configuration configuration) {
		this.origin = origin;
		this.section = section;
		this.configuration = configuration;

		final PropertyCaches caches = buildPropertyCaches(section);
		propertyMap = caches.mapped();
		propertyList = caches.listed();
	}

	public ConfigurationSection(Configuration configuration, String type, String identifier, PropertyFile origin) {
		this(origin, PropertySection.forParts(type, identifier), configuration);
	}

	public PropertySection getPropertySection() {
		return section;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * This method is just for the {@link ConfigurationPart} interface. Simple treat your section as configuration
	 * part.
	 * @return this.getIdentifier()
	 */
	@Override
	public String getPartIdentifier() {
		return this.getIdentifier();
	}

	private record PropertyCaches(Map<String, Property> mapped, List<Property> listed) {
	}

	/**
	 * Groups entries by key in first-seen order, so a key repeated in the section becomes one
	 * Property holding all its entries. For example, a=1, b=2, a=3 gives the list [a, b], and a
	 * holds the entries [1, 3].
	 */
	private PropertyCaches buildPropertyCaches(PropertySection forSection) {
		Map<String, Property> map = new HashMap<String, Property>();
		List<Property> list = new ArrayList<Property>();
		for (PropertyEntry element : forSection.getPropertyEntries()) {
			if (!map.containsKey(element.getKey())) {
				Property neu = new Property(element.getKey());
				map.put(neu.getKey(), neu);
				list.add(neu);
			}

			Property property = map.get(element.getKey());
			property.addEntry(element);
		}

		return new PropertyCaches(map, list);
	}

	@Override
	public boolean hasProperty(String key) {
		synchronized (propertyMap) {
			return propertyMap.containsKey(key);
		}
	}

	@Override
	public Optional<Property> propertyFor(String key) {
		synchronized (propertyMap) {
			Predicate<Property> deleted = Property::isDeleted;
			// A key whose entries are all deleted, or which has no entries, reads as absent here.
			// hasProperty and getProperty still find it.
			return Optional.ofNullable(propertyMap.get(key)).filter(deleted.negate());
		}
	}

	@Override
	public Property getProperty(String key) throws NoSuchElementException {
		Property result = null;
		synchronized (propertyMap) {
			result = propertyMap.get(key);
		}
		if (result != null) {
			return result;
		}
		throw new NoSuchElementException("Keine Property '" + key + "' gefunden.");
	}

	public String getIdentifier() {
		return section.getIdentifier();
	}

	public String getType() {
		return section.getType();
	}

	public Property[] getProperties() {
		synchronized (propertyMap) {
			return propertyList.toArray(new Property[propertyList.size()]);
		}
	}

	public Iterable<Property> properties() {
		synchronized (propertyMap) {
			// Returns a copy of the list; getProperties returns a snapshot array.
			return new ArrayList<Property>(propertyList);
		}
	}

	public void addProperty(String key, String value) {
		final PropertyEntry newEntry = new PropertyEntry(key, value);
		// The entry is added to the file-level section first, and the same instance is then
		// tracked by the Property, so later value changes reach the section.
		section.addElement(newEntry);
		final Property newProperty = new Property(newEntry);

		synchronized (propertyMap) {
			if (propertyMap.containsKey(newProperty.getKey())) {
				// For a known key the new entry is appended and newProperty is dropped, so
				// getValue now returns the new value.
				propertyMap.get(newProperty.getKey()).addEntry(newEntry);
			} else {
				propertyList.add(newProperty);
				propertyMap.put(newProperty.getKey(), newProperty);
			}
		}
		// The default section also hands the pair to the origin file.
		if (isDefaultSection()) {
			origin.addPropertyElement(key, value);
		}
	}

	/**
	 * This Method is for the interface <tt>ConfigurationPart</tt>
	 */
	@Override
	public PropertyReferenceType resolveRelativeReference(PropertyReferenceType reference) {
		// Only the key of the reference is kept, and it is placed under this section's identifier.
		return new PropertyReference(getIdentifier(), reference.getKey());
	}

	public boolean hasProperties() {
		synchronized (propertyMap) {
			return !propertyMap.isEmpty();
		}
	}

	/**
	 * A <tt>Section</tt> runs in the default Section if no section is read defining the section. The section has in
	 * this case a type identifier of "".
	 * @return true if this section belongs to default section. False else
	 */
	public boolean isDefaultSection() {
		return "".equals(section.getType());
	}

	/**
	 * Does the same as setPropertyValue(String, String).
	 */
	public void setProperty(String key, String value) {
		setPropertyValue(key, value);
	}

	public void setPropertyValue(String key, String value) {
		// A missing or deleted key gains one entry. An existing key has every one of its entries overwritten
		// (see Property.setValue).
		if (propertyFor(key).isEmpty()) {
			addProperty(key, value);
		} else {
			getProperty(key).setValue(value);
		}
	}

	@Override
	public String toString() {
		return section.getRepresentation();
	}

}
