package com.pririto.base.input.datatypes;

/**
 * Stores both strings as given; null or identical strings are accepted.
 */
public class GenericBooleanRepresentationPair implements BooleanRepresentationPair
{
    private final String trueString;
    private final String falseString;
    
    
    /**
     * Creates a new instance of GenericBooleanRepresentationPair.
     */
    public GenericBooleanRepresentationPair(String trueRepresentation,
                                            String falseRepresentation)
    {
        this.trueString  = trueRepresentation;
        this.falseString = falseRepresentation;
    }

    
    
    /**
     * @return Returns the string form of the true state.
     * @see BooleanRepresentationPair#getTrueRepresentation()
     */
    @Override
    public String getTrueRepresentation()
    {
        return this.trueString;
    }

    
    /**
     * @return Returns the string form of the false state.
     * @see BooleanRepresentationPair#getFalseRepresentation()
     */
    @Override
    public String getFalseRepresentation()
    {
        return this.falseString;
    }
}
