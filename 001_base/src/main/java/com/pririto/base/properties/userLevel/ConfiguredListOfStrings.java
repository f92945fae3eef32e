/*
 * Reads a multi-valued entry as a list of strings: after preparation, the first reference whose
 * key exists in the configuration part supplies all of its values. Unlike the other readers the
 * result is never null; without a match it is the fallback list or an empty list.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.Property;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class ConfiguredListOfStrings {

    private final Iterable<PropertyReferenceType> locations;

    private final Consumer<ConfigurationPart> preparation;

    private Optional<List<String>> usingFallback;

    public ConfiguredListOfStrings(PropertyReferenceType location, Consumer<ConfigurationPart> preparation) {
        this(new SingleElementIterable<>(location), preparation);
    }

    public ConfiguredListOfStrings(Iterable<PropertyReferenceType> locations, Consumer<ConfigurationPart> preparation) {
        this.locations = locations;
        this.preparation = preparation;
        usingFallback = Optional.empty();
    }

    public ConfiguredListOfStrings withFallback(String... fallback) {
        usingFallback = Optional.of(Arrays.asList(fallback));
        return this;
    }

    public Iterable<String> in(ConfigurationPart configuration) {
        preparation.accept(configuration);

        for(PropertyReferenceType each:locations) {
            // The key is checked with hasProperty instead of a typed property's hasValue(), so the
            // first existing key wins regardless of its content.
            if (!configuration.hasProperty(each.getKey())) {
                continue;
            }
            Property einträge = configuration.getProperty(each.getKey());
            String[] values = einträge.getValues();
            // Arrays.asList gives a fixed-size view backed by the array; add or remove on it
            // throws UnsupportedOperationException.
            return Arrays.asList(values);
        }

        return defaultValue();
    }

    private Iterable<String> defaultValue() {
        return usingFallback.orElse(Collections.emptyList());
    }
}
