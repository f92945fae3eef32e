/*
 * Reads a Double from a configuration part like the other typed readers, but keeps the found
 * property object so changeTo can write a new value back. Lookup tries the references in order and
 * takes the first with a value; without one, in() gives the fallback or null.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.applicationLevel.DoubleProperty;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.Optional;
import java.util.function.Consumer;

public class ConfiguredDouble {

    private final Iterable<PropertyReferenceType> locations;

    private final Consumer<ConfigurationPart> preparation;

    private Optional<Double> usingFallback;

    public ConfiguredDouble(PropertyReferenceType location, Consumer<ConfigurationPart> preparation) {
        this(new SingleElementIterable<>(location), preparation);
    }

    public ConfiguredDouble(Iterable<PropertyReferenceType> locations, Consumer<ConfigurationPart> preparation) {
        this.locations = locations;
        this.preparation = preparation;
        usingFallback = Optional.empty();
    }

    public ConfiguredDouble withFallback(double fallback) {
        usingFallback = Optional.of(fallback);
        return this;
    }

    public Double in(ConfigurationPart configuration) {
        preparation.accept(configuration);
        // retrieveFrom runs the preparation step as well, so one in() call applies it twice, by
        // default reloading the configuration twice.
        return retrieveFrom(configuration).map(DoubleProperty::getValue).orElse(defaultValue());
    }

    public Optional<Double> maybeIn(ConfigurationPart configuration) {
        return Optional.ofNullable(in(configuration));
    }

    public void changeTo(double newValue, ConfigurationPart configuration) {
        // When no location has a value nothing is set, yet commit() is still called on the whole
        // configuration.
        Optional<DoubleProperty> property = retrieveFrom(configuration);
        property.ifPresent(p -> p.setValue(newValue));
        configuration.getConfiguration().commit();
    }

    private Double defaultValue() {
        return usingFallback.orElse(null);
    }

    private Optional<DoubleProperty> retrieveFrom(ConfigurationPart configuration) {
        preparation.accept(configuration);

        for(PropertyReferenceType each:locations) {
            // Built with the fallback as default; hasValue() alone decides whether this location
            // is taken.
            DoubleProperty maybeProperty = DoubleProperty.buildConfigured(configuration, each, defaultValue());
            if (!maybeProperty.hasValue()) {
                continue;
            }
            return Optional.of(maybeProperty);
        }

        return Optional.empty();
    }
}
