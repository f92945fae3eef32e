package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.Property;

/**
 * Base class for all multi value properties, that depend on a multi valued
 * property. (Such as int[]).
 * 
 */
public abstract class InterpretedMultiProperty extends InterpretedProperty {

    /**
     * Create a new multi property.
     * 
     * @param reference
     *            the reference for the property.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value.
     */
    public InterpretedMultiProperty(
            PropertyReferenceType reference,
            boolean hasDefaultValue) {

        super(reference, hasDefaultValue);
    }

    /**
     * Create a new bound interpreted multi property.
     * 
     * @param parent
     *            the parent configuration part.
     * @param reference
     *            the reference for the property, relative to the parent.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value.
     */
    public InterpretedMultiProperty(
            ConfigurationPart parent,
            PropertyReferenceType reference,
            boolean hasDefaultValue) {

        super(parent, reference, hasDefaultValue);
    }

    /**
     * No values are read from the given property here; they stay unset until a later bind or value
     * change delivers them.
     */
    public InterpretedMultiProperty(Property property) {
        super(property);
    }

    @Override
    public void propertyValueChanged(Property source) {
        // Every change replaces the whole internal value set with all values of the source
        // property, not only the first one.
        convertToValues(source.getValues());
    }

    /**
     * Convert the internal value(s) to string(s).
     * 
     * @return a string array containing all the internal values.
     */
    protected abstract String[] convertValuesToStrings();

    /**
     * Convert a set of strings to their internal object representations.
     * 
     * @param values
     *            an array of string containing all property values.
     */
    protected abstract void convertToValues(String[] values);

    @Override
    protected void notifyChange() {
        if (isBound()) {
            getBoundProperty().setValue(convertValuesToStrings()[0]);
        }
    }

    @Override
    protected Property getDefaultValuedProperty(
            Configuration boundConfiguration, String section, String key) {
        // The current internal values are read before the configuration is asked, so they act as
        // the default; only the first of them is offered for the key.
        return boundConfiguration.retrieveProperty(
                section, key, convertValuesToStrings()[0]);
    }
}
