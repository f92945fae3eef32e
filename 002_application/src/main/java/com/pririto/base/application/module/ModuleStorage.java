package com.pririto.base.application.module;

/**
 * Interface declaring methods to store module instances and to stop them.
 * 
 */
public interface ModuleStorage {

    /**
     * Called by the engine once per module instance, after its start actions.
     */
    void store(ApplicationModule<?> instance);
    
    void stop();
    
}
