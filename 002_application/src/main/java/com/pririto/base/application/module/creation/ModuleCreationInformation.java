/*
 * Bundles what is needed to create modules of one factory: the instance configurations, the
 * factory, a module storage, and hooks that run creation and start actions on a module. Extra
 * typed information is looked up by its class.
 */
package com.pririto.base.application.module.creation;

import com.pririto.base.application.module.AdditionalParameters;
import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleFactory;
import com.pririto.base.application.module.ModuleStorage;
import com.pririto.base.application.module.configuration.ModuleConfiguration;

import java.util.Optional;

public interface ModuleCreationInformation extends AdditionalParameters {

    Iterable<ModuleConfiguration> getConfigurations();

    ModuleFactory<? extends ApplicationModule<?>> getFactory();

    ModuleStorage getInstanceHandler();

    void performCreationActionsFor(ApplicationModule<?> newModule);

    void performStartActionsFor(ApplicationModule<?> module);

    <T> Optional<T> additionalInformationFor(Class<T> type);

    /**
     * Alias that delegates to additionalInformationFor.
     */
    default <T> Optional<T> getFor(Class<T> type) {
        return additionalInformationFor(type);
    }
}
