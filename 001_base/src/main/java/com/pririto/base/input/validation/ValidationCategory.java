package com.pririto.base.input.validation;

/**
 * A category for validations.
 * This is an empty enumeration without any constants.
 */
public enum ValidationCategory {
    /**
     * With no constants, a variable of this type can only hold null.
     */
    ;
}
