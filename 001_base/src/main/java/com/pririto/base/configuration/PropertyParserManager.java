/*
 * Chooses a parser for a property name and value by asking each known parser in turn whether the
 * pair is likely its kind.
 */
package com.pririto.base.configuration;

import com.pririto.base.configuration.parsers.PropertyParser;

/**
 * A manager for easy using any available {@link PropertyParser}.
 *
 */
public class PropertyParserManager {

    private final PropertyParser[] parsers;

    public PropertyParserManager() {
        this.parsers = ParsedProperties.getPropertyParsers();
    }

    /**
     * The first parser that accepts the pair wins, so the order from getPropertyParsers, quantity
     * first and string last, decides ties. The result is null when no parser accepts the pair.
     */
    public PropertyParser getMatchingParser(final String propertyName, final String propertyValue) {
        for (PropertyParser element : this.parsers) {
            if (element.isLikely(propertyName, propertyValue)) {
                return element;
            }
        }
        return null;
    }
}
