package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.Property;

/**
 * Base class for all property elements, that depend on a simple property
 * (meaning single valued).
 * 
 */
public abstract class InterpretedSingleProperty extends InterpretedProperty {

    /**
     * Create a new interpreted single property.
     * 
     * @param reference
     *            the reference for this specific property.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value or not.
     */
    public InterpretedSingleProperty(
            PropertyReferenceType reference,
            boolean hasDefaultValue) {
        super(reference, hasDefaultValue);
    }

    /**
     * Create a new interpreted single property from an existing base property.
     * 
     * @param property
     *            the base property.
     */
    public InterpretedSingleProperty(Property property) {
        super(property);
        // Loads the wrapped property's value now, because this path never calls bindTo and nothing
        // else fills the internal value.
        convertToValue(property.getValue());
    }

    /**
     * Create a new interpreted single property from an existing configuration
     * part.
     * 
     * @param parent
     *            the parent configuration part.
     * @param reference
     *            the reference for this specific property, relative to the
     *            parent.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value.
     */
    public InterpretedSingleProperty(
            ConfigurationPart parent,
            PropertyReferenceType reference,
            boolean hasDefaultValue) {
        super(parent, reference, hasDefaultValue);
    }

    /**
     * Convert the internal value to a string representation usable for base
     * {@link Property}.
     * 
     * @return the internal value, converted to a string.
     */
    protected abstract String convertValueToString();

    /**
     * Convert the given string into the internal value representation.
     * 
     * @param value
     *            the string to convert, not <code>null</code>.
     */
    protected abstract void convertToValue(String value);

    @Override
    public void propertyValueChanged(Property source) {
        // An absent value leaves the internal value unchanged, so convertToValue never receives
        // null from here.
        source.value().ifPresent(this::convertToValue);
    }

    @Override
    protected void notifyChange() {
        if (isBound()) {
            // Unbound, the new value stays in memory only and is lost to the configuration.
            getBoundProperty().setValue(convertValueToString());
        }
    }

    @Override
    protected Property getDefaultValuedProperty(
            Configuration boundConfiguration, String section, String key) {
        // The current internal value is offered as the default, so it must already hold the
        // default when this runs.
        return boundConfiguration.retrieveProperty(
                section, key, convertValueToString());
    }

}
