package com.pririto.base.application.usermanagement.model;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.util.EqualsBuilder;

/**
 * Convention for canonical identification of {@link Right} rights specification texts.
 * 
 */
public class RightIdentifier implements EqualsBuilder.EqualComparable {
    /** Early decision in order to allow "no access rights". */
    public static final RightIdentifier NO_RIGHT = null;
    
    /** The human-readable representation of the identification. */
    private final String representation;
    
    /**
     * Default constructor.
     * 
     * @param representation The human-readable representation for this {@link RightIdentifier}.
     *  Somewhat similar representation is expected from
     * {@link Right#getIdentifier()}
     */
    public RightIdentifier(final String representation){
        // Null is not rejected here; equality, hashCode and toString all use this value directly.
        this.representation = representation;
    }
    
    /**
     * @return The human-readable representation of this {@link RightIdentifier}.
     */
    public String getRepresentation(){
        return representation;
    }
    
    
    @Override
    public Iterable<Object> getValuesToCompare() {
        // Equality and hashing rest only on the representation, so two instances with the same
        // text are equal and hash alike.
        return new SingleElementIterable(getRepresentation());
    }
    
    @Override
    public boolean equals(final Object obj) {
        return EqualsBuilder.isEqual(this, obj);
    }
    
    @Override
    public int hashCode(){
        return EqualsBuilder.hashCodeFor(this);
    }
    
    @Override
    public String toString() {
        // The representation itself, so this can return null.
        return getRepresentation();
    }
}
