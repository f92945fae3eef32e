package com.pririto.base.properties.applicationLevel;

/**
 * A PropertyReferenceType is used to resolve absolute and relative properties
 * references in properties.
 * 
 */
public interface PropertyReferenceType {

    /**
     * @return The properties key
     */
    String getKey();

    /**
     * @return The section the property must be in
     */
    String getSection();
}
