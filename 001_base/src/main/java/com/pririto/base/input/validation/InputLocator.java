package com.pririto.base.input.validation;

import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.Value;

/**
 * An Inputlocator is a utility class for locating {@link Input} for a specific
 * {@link Value} object from a given set of Input objects.
 */
public final class InputLocator {

    /**
     * Constructor. Does nothing.
     */
    private InputLocator() {
        super();
    }

    /**
     * Finds for a passed value the corresponding input if that one is in the
     * collection of Inputs.
     * 
     * @param value
     *            the value to query the input for.
     * @param inputs
     *            the list of inputs to search within
     * @return null if not found or the Input
     */
    public static Input getInputFor(Value value, Input... inputs) {
        // Identity comparison: an input matches only if it is bound to this exact Value instance,
        // not an equal one. The first match wins.
        for (Input currentInput : inputs) {
            // A null value matches the first input whose bound value is null. A null element in
            // inputs throws NullPointerException.
            if (value == currentInput.getBoundValue()) {
                return currentInput;
            }
        }
        return null;
    }
}
