/*
 * Immutable holder passed around during module setup that groups the modules configuration, the
 * module environment and the periphery; each accessor returns its constructor argument unchanged.
 */
package com.pririto.base.application.module.creation;

import com.pririto.base.application.module.ModuleEnvironment;
import com.pririto.base.application.module.ModulesConfiguration;
import com.pririto.base.application.periphery.Periphery;

public class ModuleSetup {
    
    /**
     * Accessor names differ from the fields: configuration() returns this field.
     */
    private final ModulesConfiguration modules;
    private final ModuleEnvironment environment;
    private final Periphery periphery;
    
    public ModuleSetup(ModulesConfiguration modules, ModuleEnvironment environment, Periphery periphery) {
        this.modules = modules;
        this.environment = environment;
        this.periphery = periphery;
    }
    
    public ModuleEnvironment environment() {
        return environment;
    }
    
    public Periphery periphery() {
        return periphery;
    }
    
    public ModulesConfiguration configuration() {
        return modules;
    }
}
