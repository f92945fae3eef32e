/*
 * Gathers the inputs inside a container through InputCollector and calls cleanup on each one that
 * implements CleanupRequiringInput. Inputs that do not implement it are skipped.
 */
package com.pririto.base.input.inputs.generic;

import com.pririto.base.input.validation.InputCollector;

import java.awt.Container;

public class DialogCleanupHandler {

    public void performCleanupFor(Container container) {
        InputCollector inputCollector = new InputCollector();
        Iterable<Input> inputs = inputCollector.gatherInputsAsIterable( container);
        for (Input input : inputs) {
            if (input instanceof CleanupRequiringInput) {
                ((CleanupRequiringInput) input).cleanup();
            }
        }
    }
}
