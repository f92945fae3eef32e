/*
 * Event-bus news that a module has started, carrying the module itself; ModuleStateIndicator uses
 * it to pick up the module's new specification.
 */
package com.pririto.base.application.module.news;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.eventbus.News;

public class ModuleStarted implements News {

    private final ApplicationModule<?> newModule;

    public ModuleStarted(ApplicationModule<?> newModule) {
        this.newModule = newModule;
    }

    public ApplicationModule<?> module() {
        return this.newModule;
    }

    @Override
    public String toString() {
        // Shows only the module's denotation.
        return "ModuleStarted [newModule=" + this.newModule.specification()
                                                           .getDenotation() + "]";
    }

}
