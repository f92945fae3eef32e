package com.pririto.base.util;

/**
 * Generic interface for all classes that are capable of creating a 
 * textual representation of a generic type.
 * <p>
 * 
 * @param <E> The type of the element this is provider for
 */
public interface StringProvider<E> {
    
    /**
     * @param element The element to transform into a string
     * @return The String representing this element.
     */
    String getAsString(E element);
    
}
