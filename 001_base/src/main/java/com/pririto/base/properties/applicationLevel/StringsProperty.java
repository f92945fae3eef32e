/*
 * Holds an ordered list of strings, filled from a default array, from the bound configuration
 * entry's values, or by setValues. Incoming arrays pass through convertToValues or
 * setDefaultValue, which clear and refill one lazily created list. Outgoing data is copied:
 * values() and getValues() return fresh snapshots. The inherited notifyChange and default lookup
 * read the first element of the array from convertValuesToStrings.
 */
package com.pririto.base.properties.applicationLevel;

import com.pririto.base.properties.ConfigurationPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A string array property.
 * 
 */
public class StringsProperty extends InterpretedMultiProperty {
    /**
     * Stays null until first filled, and readers treat null as empty. It has no initializer, so
     * values copied in during the superclass constructor's binding survive.
     */
    private List<String> values;

    private static void setDefaultValue(
            StringsProperty property,
            String[] defaultValue) {

        // A null array means no default; a non-null array, even an empty one, replaces any
        // existing contents.
        if (InterpretedProperty.hasDefaultValue(defaultValue)) {
            if (null == property.values) {
                property.values = new ArrayList<String>();
            }
            property.values.clear();
            Collections.addAll(property.values, defaultValue);
        }
    }

    public static StringsProperty buildUnbound(PropertyReferenceType reference) {
        // The cast selects the String[] overload, since a bare null would be ambiguous between the
        // String and String[] versions.
        return buildUnbound(reference, (String[]) null);
    }

    public static StringsProperty buildUnbound(
            PropertyReferenceType reference,
            String defaultValue) {
        // The single string becomes a one-element array, so even a null string counts as a default
        // and yields a list holding one null.
        return buildUnbound(reference, new String[] { defaultValue });
    }

    public static StringsProperty buildUnbound(
            PropertyReferenceType reference,
            String[] defaultValue) {
        return new StringsProperty(reference, defaultValue);
    }

    protected StringsProperty(
            PropertyReferenceType reference,
            String[] defaultValue) {

        super(reference, InterpretedProperty.hasDefaultValue(defaultValue));

        if (isBound() == false) {
            setDefaultValue(this, defaultValue);
        }
    }

    public static StringsProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference) {
        return buildConfigured(configuration, reference, (String[]) null);
    }

    public static StringsProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            String defaultValue) {
        return buildConfigured(
                configuration, reference, new String[] { defaultValue });
    }

    public static StringsProperty buildConfigured(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            String[] defaultValue) {
        return new StringsProperty(configuration, reference, defaultValue);
    }

    protected StringsProperty(
            ConfigurationPart configuration,
            PropertyReferenceType reference,
            String[] defaultValue) {

        super(
                configuration,
                reference,
                InterpretedProperty.hasDefaultValue(defaultValue));

        // Defaults are skipped when binding already loaded values from the configuration.
        if (isBound() == false) {
            setDefaultValue(this, defaultValue);
        }
    }

    @Override
    protected void convertToValues(String[] values) {
        if (null == this.values) {
            this.values = new ArrayList<String>();
        }

        this.values.clear();
        // Elements are copied, so later changes to the caller's array do not affect this property.
        Collections.addAll(this.values, values);
    }

    @Override
    protected String[] convertValuesToStrings() {
        return getValues();
    }

    /**
     * Get a view containing all property values.
     * 
     * @return an iterable for the contained values.
     */
    public Iterable<String> values() {
        if (null == this.values) {
            return Collections.emptyList();
        }
        // Copied before wrapping, so the returned view does not reflect later setValues calls.
        return Collections.unmodifiableList(new ArrayList<String>(this.values));
    }

    /**
     * Get the array of contained strings.
     * 
     * @return a string array containing all values.
     */
    public String[] getValues() {
        if (null == this.values) {
            return new String[0];
        } else {
            // Each call returns a new array; for example, a list of two strings gives a length-2
            // array.
            return this.values.toArray(new String[this.values.size()]);
        }
    }

    /**
     * Set the new string array property value. This will instantly invoke the
     * notifyChange() method, thus writing the property value to the bound
     * property.
     * 
     * @param values
     *            the new string array value.
     */
    public void setValues(String[] values) {
        convertToValues(values);
        notifyChange();
    }

    @Override
    public Object getGenericValue() {
        return getValues();
    }
}
