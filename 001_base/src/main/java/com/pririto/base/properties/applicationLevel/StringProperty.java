/*
 * Holds a string taken from a configuration entry or a default, stored unconverted in both
 * directions. named and buildUnbound give unbound instances. buildConfigured binds to the parent's
 * configuration during construction, where a present value is copied in before the default is
 * considered. setValue then writes back through notifyChange.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

/**
 * A simple string property.
 * 
 */
public class StringProperty extends InterpretedSingleProperty {
    /**
     * Has no initializer, so a value assigned while the superclass constructor binds is not reset
     * afterwards. It is null when neither the configuration nor a default supplied one.
     */
    private String value;

    public static StringProperty named(String key) {
        // Uses a reference with an empty section and no default.
        return buildUnbound(PropertyReference.forKey(key));
    }

    private static void setDefaultValue(
            StringProperty property,
            String defaultValue) {

        if (InterpretedProperty.hasDefaultValue(defaultValue)) {
            property.value = defaultValue;
        }
    }

    public static StringProperty buildUnbound(PropertyReferenceType reference) {
        return buildUnbound(reference, null);
    }

    public static StringProperty buildUnbound(
            PropertyReferenceType reference,
            String defaultValue) {
        return new StringProperty(reference, defaultValue);
    }

    protected StringProperty(
            PropertyReferenceType reference,
            String defaultValue) {

        super(reference, InterpretedProperty.hasDefaultValue(defaultValue));
        setDefaultValue(this, defaultValue);
    }

    public static StringProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference) {
        return buildConfigured(configuration, reference, null);
    }

    public static StringProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            String defaultValue) {
        return new StringProperty(configuration, reference, defaultValue);
    }

    protected StringProperty(
            ConfigurationPart parent,
            PropertyReferenceType entry,
            String defaultValue) {

        super(parent, entry, InterpretedProperty.hasDefaultValue(defaultValue));

        // Apply the default only if the configuration had no entry for this key.
        if (isBound() == false) {
            setDefaultValue(this, defaultValue);
        }
    }

    @Override
    protected void convertToValue(String value) {
        // Stored as given, with no parsing or trimming.
        this.value = value;
    }

    @Override
    protected String convertValueToString() {
        return getValue();
    }

    /**
     * Get the contained string value.
     * 
     * @return the string value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the new property value. This value will be propagated to the bound
     * property with the notifyChange() method.
     * 
     * @param value
     *            the new string value.
     */
    public void setValue(String value) {
        this.value = value;
        // When bound, the bound property receives the same string; unbound instances change only
        // locally.
        notifyChange();
    }

    @Override
    public Object getGenericValue() {
        return getValue();
    }
}
