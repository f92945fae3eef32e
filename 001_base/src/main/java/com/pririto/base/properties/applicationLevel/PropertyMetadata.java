package com.pririto.base.properties.applicationLevel;

/**
 * Metadata attached to an {@link InterpretedProperty}; it holds no entries yet.
 */
public class PropertyMetadata {

    public PropertyMetadata() {
    }
}
