/*
 * Reads a Long from a configuration part: after the preparation step the references are tried in
 * order and the first with a value is returned. Otherwise the fallback is used, or null when none
 * was set.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.applicationLevel.LongProperty;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.Optional;
import java.util.function.Consumer;

public class ConfiguredLong {

    private final Iterable<PropertyReferenceType> locations;

    private final Consumer<ConfigurationPart> preparation;

    private Optional<Long> usingFallback;

    public ConfiguredLong(PropertyReferenceType location, Consumer<ConfigurationPart> preparation) {
        this(new SingleElementIterable<>(location), preparation);
    }

    public ConfiguredLong(Iterable<PropertyReferenceType> locations, Consumer<ConfigurationPart> preparation) {
        this.locations = locations;
        this.preparation = preparation;
        usingFallback = Optional.empty();
    }

    public ConfiguredLong withFallback(long fallback) {
        usingFallback = Optional.of(fallback);
        return this;
    }

    public Long in(ConfigurationPart configuration) {
        preparation.accept(configuration);

        for(PropertyReferenceType each:locations) {
            // The loop skips every location whose property reports no value, so with
            // withFallback(30000L) and no location set, in() returns 30000.
            LongProperty maybeProperty = LongProperty.buildConfigured(configuration, each, defaultValue());
            if (!maybeProperty.hasValue()) {
                continue;
            }
            return maybeProperty.getValue();
        }

        return defaultValue();
    }

    /**
     * In that same case this gives Optional.of(30000); without a fallback it gives
     * Optional.empty().
     */
    public Optional<Long> maybeIn(ConfigurationPart configuration) {
        return Optional.ofNullable(in(configuration));
    }

    private Long defaultValue() {
        return usingFallback.orElse(null);
    }
}
