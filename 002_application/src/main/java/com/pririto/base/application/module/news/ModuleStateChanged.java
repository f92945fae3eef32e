/*
 * Event-bus news that a module type entered a new state. Subscribers match on the type
 * specification: ModuleStateCache stores the state under the type identifier, and
 * ModuleStateIndicator compares the type with its own.
 */
package com.pririto.base.application.module.news;

import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.state.ModuleState;
import com.pririto.base.eventbus.News;

public class ModuleStateChanged implements News {

    private final ModuleTypeSpecification module;
    private final ModuleState newState;

    public ModuleStateChanged(ModuleTypeSpecification module, ModuleState newState) {
        this.module = module;
        this.newState = newState;
    }

    public ModuleTypeSpecification forModule() {
        return this.module;
    }

    public ModuleState toState() {
        return this.newState;
    }

    @Override
    public String toString() {
        return "module state " + forModule().getIdentifier() + " changed to " + toState().denotation();
    }

}
