/*
 * Reads a String from a configuration part: after the preparation step the references are tried in
 * order and the first with a value is returned. Without a match the fallback is returned, or null
 * when withFallback was never called.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;
import com.pririto.base.properties.applicationLevel.StringProperty;

import java.util.Optional;
import java.util.function.Consumer;

public class ConfiguredString {

    private final Iterable<PropertyReferenceType> locations;

    private final Consumer<ConfigurationPart> preparation;

    private Optional<String> usingFallback;

    public ConfiguredString(PropertyReferenceType location, Consumer<ConfigurationPart> preparation) {
        this(new SingleElementIterable<>(location), preparation);
    }

    public ConfiguredString(Iterable<PropertyReferenceType> locations, Consumer<ConfigurationPart> preparation) {
        this.locations = locations;
        this.preparation = preparation;
        usingFallback = Optional.empty();
    }

    /**
     * Optional.of rejects null, so withFallback(null) throws NullPointerException; leaving the
     * fallback unset is the way to get null.
     */
    public ConfiguredString withFallback(String fallback) {
        usingFallback = Optional.of(fallback);
        return this;
    }

    public String in(ConfigurationPart configuration) {
        preparation.accept(configuration);

        for(PropertyReferenceType each:locations) {
            // The fallback is also handed over as default; hasValue() alone decides whether to
            // stop here or try the next location.
            StringProperty maybeProperty = StringProperty.buildConfigured(configuration, each, defaultValue());
            if (!maybeProperty.hasValue()) {
                continue;
            }
            return maybeProperty.getValue();
        }

        return defaultValue();
    }

    public Optional<String> maybeIn(ConfigurationPart configuration) {
        return Optional.ofNullable(in(configuration));
    }

    private String defaultValue() {
        return usingFallback.orElse(null);
    }
}
