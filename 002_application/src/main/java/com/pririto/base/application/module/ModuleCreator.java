package com.pririto.base.application.module;

/**
 * Interface declaring a method to create a new module for the given mode.
 * 
 */
public interface ModuleCreator {

    /**
     * Creates a new module for the given mode.
     * 
     * @param template
     *            The module instance you want to create a copy of
     * @param destination
     *            The mode of the new module
     */
    void createAndStartFor(ApplicationModule<?> template, ModuleMode destination);

}
