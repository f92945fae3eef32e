/*
 * Reads a Boolean from a configuration part by trying each property reference in order and
 * returning the value of the first that has one. Without a match it returns the fallback, or null
 * when withFallback was never called.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.Optional;
import java.util.function.Consumer;

public class ConfiguredBoolean {

    private final Iterable<PropertyReferenceType> locations;

    private final Consumer<ConfigurationPart> preparation;

    /**
     * Empty until withFallback is called; defaultValue() turns empty into null.
     */
    private Optional<Boolean> usingFallback;

    public ConfiguredBoolean(PropertyReferenceType location, Consumer<ConfigurationPart> preparation) {
        this(new SingleElementIterable<>(location), preparation);
    }

    public ConfiguredBoolean(Iterable<PropertyReferenceType> locations, Consumer<ConfigurationPart> preparation) {
        this.locations = locations;
        this.preparation = preparation;
        usingFallback = Optional.empty();
    }

    public ConfiguredBoolean withFallback(boolean fallback) {
        usingFallback = Optional.of(fallback);
        return this;
    }

    public Boolean in(ConfigurationPart configuration) {
        preparation.accept(configuration);

        for(PropertyReferenceType each:locations) {
            // The fallback is also handed over as the property's default, but only hasValue()
            // decides whether this location answers or the next one is tried.
            BooleanProperty maybeProperty = BooleanProperty.buildConfigured(configuration, each, defaultValue());
            if (!maybeProperty.hasValue()) {
                continue;
            }
            return maybeProperty.getValue();
        }

        return defaultValue();
    }

    /**
     * Empty when no location has a value and no fallback was set, since in() then returns null.
     */
    public Optional<Boolean> maybeIn(ConfigurationPart configuration) {
        return Optional.ofNullable(in(configuration));
    }


    private Boolean defaultValue() {
        return usingFallback.orElse(null);
    }
}
