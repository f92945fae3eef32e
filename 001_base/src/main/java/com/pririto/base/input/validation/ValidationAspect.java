package com.pririto.base.input.validation;

import com.pririto.base.input.inputs.generic.Input;

/**
 * The role of a ValidationAspect is to abstract/delegate the validation of a
 * set of {@link Input}.<br>
 * This allows such validation to be plugged into validators as if it is an
 * extension to the ValidationAspect set.
 */
public interface ValidationAspect {

    /**
     * Performs the validation and returns the result as a
     * {@link ValidationResultHolder}. For preventing null-pointer-exceptions the
     * returned instance of ValidationResultHolder must not be null. Please
     * return an empty holder if the validation has no valid result or could not
     * validate at all.
     * 
     * @param inputs
     *            an array of {@link Input} instances to examine
     * @return the holder with the validation results.
     */
    ValidationResultHolder validate(Input[] inputs);
}
