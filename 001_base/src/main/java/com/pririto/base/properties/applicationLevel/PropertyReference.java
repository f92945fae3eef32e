package com.pririto.base.properties.applicationLevel;

/**
 * Simple {@link PropertyReferenceType} implementation.
 * 
 */
public class PropertyReference implements PropertyReferenceType {
    private final String key;
    private final String section;

    /**
     * Create a new reference without section using only a key.
     * 
     * @param key
     *            the key without prefix.
     */
    public PropertyReference(String key) {
        // The section is the empty string, not null, so toString gives "::key".
        this("", key);
    }

    /**
     * Create a new PropertyReference with section and key.
     * 
     * @param section
     *            the section this property resides in.
     * @param key
     *            the key of the property.
     */
    public PropertyReference(String section, String key) {
        // Both values are stored as given, without null checks.
        this.section = section;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getSection() {
        return section;
    }

    /**
     * Create a new property reference for the given key. The reference has an
     * empty section.
     * 
     * @param key
     *            the key to get the reference for.
     * @return the reference to the property.
     */
    public static PropertyReferenceType forKey(String key) {
        return new PropertyReference(key);
    }

    /**
     * Create a new property reference for the given section and key.
     * 
     * @param section
     *            the section the reference
     * @param key
     *            the key to get the reference for.
     * @return the reference to the property.
     */
    public static PropertyReferenceType forKeyInSection( // NOSONAR
            String section,
            String key) {

        return new PropertyReference(section, key);
    }

    @Override
    public String toString() {
        // For example, section "db" and key "port" give "db::port".
        return getSection() + "::" + getKey();
    }

}
