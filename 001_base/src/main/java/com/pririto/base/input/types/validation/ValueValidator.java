package com.pririto.base.input.types.validation;

import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

/**
 * Defines a contract with a validate method for value-based validation.
 * @param <V> 
 *      type restriction to {@link Value} and its sub classes.
 * @param <I> 
 *      type restriction to input that are {@link Input}.
 */
public interface ValueValidator<V extends Value, I extends Input> {

    /**
     * Validates the passed {@link Value} and the related input widget and
     * returns an appropriate
     * {@link ValidationResult}.
     * 
     * @param value
     *            the value to validate (not {@code null}!)
     * @param source
     *            the Input from which the value originated (may be {@code null})
     * @return the calculated {@link ValidationResult}.
     */
    ValidationResult validate(V value, I source);

}
