package com.pririto.base.properties.applicationLevel;

/**
 * A listener for property changes.
 * 
 */
public interface PropertyChangeListener {

    /**
     * This method is called, when a registered interpreted property is changed.
     * 
     * @param source
     *            the interpreted property that has changed.
     */
    void propertyChanged(InterpretedProperty source);

}
