package com.pririto.base.input.types.validation;

import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.validation.ValidationResult;

/**
 * An input-specific validation aspect.<br>
 * Implementers can check the String content for validness.
 */
public interface StringValidationAspect {

    /**
     * Validates the passed content and returns an appropriate
     * {@link ValidationResult}.
     * 
     * @param currentText
     *            the String to validate
     * @param source
     *            the Input from which the content originated
     * @return the calculated {@link ValidationResult}.
     */
    ValidationResult validate(String currentText, Input source);
}
