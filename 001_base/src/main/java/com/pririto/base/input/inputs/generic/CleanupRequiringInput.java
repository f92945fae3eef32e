package com.pririto.base.input.inputs.generic;

/**
 * If an {@link Input} uses certain resources, it may need to pick up some cleanup work upon disposal.
 * This cleanup procedure in a well-defined point in time in the application life-cycle is supported with this interface.
 * In particular, the cleanup is required to do things which are triggered by the {@link Input}, and are responsible to clean
 * up these resources once again, as this is a reversed responsibility.
 *
 */
public interface CleanupRequiringInput {

    /**
     * Perform a bunch of required cleanup operations.
     */
    public void cleanup();

}
