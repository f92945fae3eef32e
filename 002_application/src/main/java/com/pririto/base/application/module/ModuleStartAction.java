package com.pririto.base.application.module;

/**
 * Represents the superordinated action to perform on a module during the start
 * phase. (Similar to {@link ModuleCreationAction}.)
 * 
 */
public interface ModuleStartAction {

    /**
     * Run by the engine after startModule and before the module is stored.
     */
    void performWith(ApplicationModule<?> module);

}
