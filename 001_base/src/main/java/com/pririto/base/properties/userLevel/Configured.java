/*
 * Builder that collects candidate keys, an optional section and a preparation step, then hands
 * them to a typed reader such as ConfiguredInt or ConfiguredString. Each asX call turns the
 * current key list into property references in list order, and the reader tries them in turn until
 * one has a value. The preparation step runs on every read and by default reloads the whole
 * configuration before the lookup.
 */
package com.pririto.base.properties.userLevel;

import com.pririto.base.functional.No;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.PropertyReferenceType;

import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Eine Notation um eine Konfiguration niederzulegen
 * <p />
 * Kann für die Benutzung verschiedener Suffixe und Sektionen
 * konfiguriert werden
 */
public class Configured extends LoggedObject {
    /**
     * Ordered from most to least specific; the key given to the constructor always stays last
     * because suffixed variants are only ever inserted at the front.
     */
    private final LinkedList<String> possibleKeys = new LinkedList<>();

    private Optional<String> usingSection;

    /**
     * Default reloads the configuration before each read; withoutReload() swaps this step out.
     */
    private Consumer<ConfigurationPart> preparation;

    public Configured(String key) {
        possibleKeys.add(key);
        usingSection = Optional.empty();
        preparation = config -> config.getConfiguration().reload();
    }

    public static Configured entry(String key) {
        return new Configured(key);
    }

    public Configured inSection(String section) {
        usingSection = Optional.of(section);
        return this;
    }

    public Configured withoutReload() {
        preparation = No.op();
        return this;
    }

    public Configured suffixedWith(SuffixProvider suffix) {
        // peekLast() is still the constructor's key after earlier calls, so suffixes never stack:
        // key "port" with raw suffix "dev" gives ["port@dev", "port@DEV", "port"], and a second
        // call with "x" prepends "port@x", "port@X" in front of those.
        String originalKey = possibleKeys.peekLast();
        possibleKeys.add(0, originalKey + suffix.asSuffix().toUpperCase());
        possibleKeys.add(0, originalKey + suffix.asSuffix());
        return this;
    }

    /**
     * Builds a new list at call time, so inSection or suffixedWith calls made after an asX call do
     * not change the reader it returned.
     */
    private Iterable<PropertyReferenceType> atLocations() {
        if (usingSection.isPresent()) {
            return possibleKeys.stream().map(key -> PropertyReference.forKeyInSection(usingSection.get(), key)).collect(Collectors.toList());
        }
        return possibleKeys.stream().map(PropertyReference::forKey).collect(Collectors.toList());
    }

    public ConfiguredInt asInt() {
        return new ConfiguredInt(atLocations(), preparation);
    }

    public ConfiguredString asString() {
        return new ConfiguredString(atLocations(), preparation);
    }

    public ConfiguredListOfStrings asListOfStrings() {
        return new ConfiguredListOfStrings(atLocations(), preparation);
    }

    public ConfiguredBoolean asBoolean() {
        return new ConfiguredBoolean(atLocations(), preparation);
    }

    public ConfiguredDouble asDouble() {
        return new ConfiguredDouble(atLocations(), preparation);
    }

    public ConfiguredLong asLong() {
        return new ConfiguredLong(atLocations(), preparation);
    }
}
