/*
 * Holds a long read from a configuration entry or a default. Configured instances bind while being
 * built, so a value found in the configuration is parsed through convertToValue, and the default
 * is applied only when nothing was bound. setValue stores the number and pushes its decimal text
 * back to the bound property.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

/**
 * A long property.
 * 
 */
public class LongProperty extends InterpretedSingleProperty {
    /**
     * Must keep no initializer: the superclass constructor may assign it while binding, and an
     * initializer would run afterwards and overwrite that value. With neither binding nor default
     * it stays 0.
     */
    private long value;

    private static void setDefaultValue(
            LongProperty property,
            Long defaultValue) {

        // A null default leaves the value untouched.
        if (InterpretedProperty.hasDefaultValue(defaultValue)) {
            property.value = defaultValue;
        }
    }

    public static LongProperty buildUnbound(PropertyReferenceType reference) {
        return buildUnbound(reference, null);
    }

    public static LongProperty buildUnbound(
            PropertyReferenceType reference,
            Long defaultValue) {
        return new LongProperty(reference, defaultValue);
    }

    protected LongProperty(
            PropertyReferenceType reference,
            Long defaultValue) {

        super(reference, InterpretedProperty.hasDefaultValue(defaultValue));

        setDefaultValue(this, defaultValue);
    }

    public static LongProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference) {
        return buildConfigured(configuration, reference, null);
    }

    public static LongProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            Long defaultValue) {
        return new LongProperty(configuration, reference, defaultValue);
    }

    protected LongProperty(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            Long defaultValue) {

        super(
                configuration,
                reference,
                InterpretedProperty.hasDefaultValue(defaultValue));

        // A value parsed from the configuration during super() wins over the default.
        if (isBound() == false) {
            setDefaultValue(this, defaultValue);
        }
    }

    @Override
    protected void convertToValue(String value) {
        // For example "42" becomes 42, while text such as "4x" is only logged and the previous
        // value is kept.
        try {
            this.value = Long.parseLong(value);
        } catch (NumberFormatException e) {
            getLogger().error(
                    "Could not parse the input to a long: " + value, e);
        }
    }

    @Override
    protected String convertValueToString() {
        return Long.toString(value);
    }

    /**
     * Get the contained long value.
     * 
     * @return the long value.
     */
    public long getValue() {
        return value;
    }

    /**
     * Set the new long value. This will force an internal update for the bound
     * property.
     * 
     * @param value
     *            the new long value.
     */
    public void setValue(long value) {
        this.value = value;
        // When bound, the bound property receives Long.toString of the new value; otherwise only
        // the local value changes.
        notifyChange();
    }

    @Override
    public Object getGenericValue() {
        return getValue();
    }

}
