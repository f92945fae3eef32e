package com.pririto.base.properties;

import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Common lookup view shared by a configuration and its pieces; a Configuration answers key lookups
 * from its default section.
 */
public interface ConfigurationPart {

	/**
	 * The owning configuration; a Configuration returns itself.
	 */
	Configuration getConfiguration();

	/**
	 * For a Configuration this is the default section name, the empty string.
	 */
	String getPartIdentifier();

	/**
	 * Resolves the given key as a property reference.
	 * 
	 * @param key The key to look for
	 * @return The property if it exists. If there is no property for the given key, returns an <b>empty
	 * Optional</b>.
	 */
	Optional<Property> propertyFor(String key);

	/**
	 * Resolves the given key as a property reference.
	 * 
	 * @param key The key to look for
	 * @return The property with the given key.
	 * @throws NoSuchElementException If the property could not be found.
	 */
	Property getProperty(String key) throws NoSuchElementException;

	/**
	 * Resolves the given key as a property reference.
	 * 
	 * @param key The key to look for
	 * @return true when the property was found
	 */
	boolean hasProperty(String key);

	/**
	 * Resolves a relative property reference within this part.
	 * 
	 * @param elementsReference The reference to resolve.
	 * @return The resolved reference.
	 */
	PropertyReferenceType resolveRelativeReference(PropertyReferenceType elementsReference);

}
