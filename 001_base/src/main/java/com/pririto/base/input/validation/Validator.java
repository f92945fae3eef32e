package com.pririto.base.input.validation;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.input.inputs.generic.Input;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Provides a validation base class for other validators.<br>
 * The role of a Validator is to iterate over all components aggregated on the
 * argument container and all {@link ValidationAspect}s and to aggregate the
 * results from those iterations.
 */
public class Validator {

    /**
     * Marks the state that the elements are valid.
     */
    public static final boolean VALID = true;

    /**
     * Marks the state that the elements are invalid.
     */
    public static final boolean INVALID = false;

    /**
     * The container (and its related children) used for validation.
     */
    private final Container rootContainer;

    /**
     * The additional {@link ValidationAspect}s.
     */
    private final ValidationAspect[] additionalValidations;

    /**
     * The list of current validation results.
     */
    private final List<ValidationResult> validations;

    /**
     * Creates a new Validator using an arbitrary container and the validation
     * aspects.
     * 
     * @param content
     *            the container to use
     * @param validationAspects
     *            the additional {@link ValidationAspect}s (may be none)
     */
    public Validator(Container content, ValidationAspect... validationAspects) {
        rootContainer = content;
        // The varargs array is kept as passed, not copied, so later changes to it by the caller
        // affect future validate() calls.
        this.additionalValidations = validationAspects;
        this.validations = new ArrayList<ValidationResult>();
    }

    /**
     * Validates the {@link Container} and examines all {@link Input} objects
     * below that component.
     * 
     * @return {@code true} if all contained elements below the supplied
     *         component are valid.
     */
    public final boolean validate() {
        // Results from the previous run are discarded, so getValidationResults() reflects only the
        // latest validate() call.
        validations.clear();
        CollectionUtil.addAll(validations, getValidations());
        return examineValidationResults(validations);
    }

    /**
     * Returns an Iterable for all {@link ValidationResult} objects.
     * 
     * @return an Iterable for all {@link ValidationResult} objects.
     */
    public final Iterable<ValidationResult> getValidationResults() {
        // Returns the internal list itself, not a copy, so its content changes with the next
        // validate() call.
        return validations;
    }

    /**
     * Checks if any of the validations is invalid.
     * 
     * @param results
     *            the validation
     * @return {@code false} if any validation is invalid, otherwise true.
     */
    private boolean examineValidationResults(Iterable<ValidationResult> results) {
        // Starts valid, so an empty set of results, for example a container with no inputs, counts
        // as valid.
        boolean result = true;
        for (ValidationResult element : results) {
            // Null results are skipped instead of failing.
            if (null != element) {
                // Uses a non-short-circuit &=, so every result is checked and one false makes the
                // overall result false.
                result &= element.isCorrect();
            }
        }
        return result;
    }

    /**
     * Returns all validations in a {@link Container}. Return a list of object
     * of type {@link ValidationResult}.
     * 
     * @return the validations
     */
    protected Iterable<ValidationResult> getValidations() {
        // Inputs are gathered again on every call, so components added after construction are
        // included.
        return collectValidations(gatherInputsFor(this.rootContainer));
    }

    /**
     * Returns an array of the additional {@link ValidationAspect}.
     * 
     * @return the array of the additional {@link ValidationAspect}.
     */
    private ValidationAspect[] getAdditionalValidationAspects() {
        return this.additionalValidations;
    }

    /**
     * Collects all validation results from the inputs and the additional
     * validation aspects.
     * 
     * @param inputs
     *            the inputs to examine
     * @return a list of {@link ValidationResult} objects.
     */
    private Iterable<ValidationResult> collectValidations(Input[] inputs) {
        final List<ValidationResult> currentValidations = new ArrayList<ValidationResult>();
        // add all internal validation
        for (Input input : inputs) {
            // Each input's own validation is collected first, in the order the inputs were found.
            CollectionUtil.addAll(currentValidations, input.validateInput());
        }

        // add all additional validations
        for (ValidationAspect aspect : getAdditionalValidationAspects()) {
            // Aspects run after all inputs, in array order, and each receives the same array of
            // inputs.
            ValidationResultHolder resultHolder = aspect.validate(inputs);
            // A null holder is treated as no results instead of causing a NullPointerException.
            if(null == resultHolder) {
                resultHolder = new ValidationResultHolder();
            }
            CollectionUtil.addAll(currentValidations, resultHolder.getResults());
        }

        return currentValidations;
    }

    /**
     * Collects all input objects in the supplied {@link Container}.
     * 
     * @param root
     *            the root
     * @return an array of {@link Input} objects.
     */
    private Input[] gatherInputsFor(Container root) {
        final InputCollector inputCollector = new InputCollector();
        return inputCollector.gatherInputsAsArray(root);
    }
}
