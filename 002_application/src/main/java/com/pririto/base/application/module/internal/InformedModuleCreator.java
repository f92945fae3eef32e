/*
 * Creates modules from a fixed set of creation informations when a module is to be built in a new
 * mode. For a given module it finds the creation information whose factory matches the module's
 * type and the configuration matching its instance, then hands both, with the mode, to a
 * GenericModuleEngine built on the application bus. If no match is found, nothing happens.
 */
package com.pririto.base.application.module.internal;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.GenericModuleEngine;
import com.pririto.base.application.module.ModuleCreator;
import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.configuration.ModuleConfiguration;
import com.pririto.base.application.module.creation.ModuleCreationInformation;
import com.pririto.base.eventbus.EventBus;

import java.util.Arrays;
import java.util.Optional;

public class InformedModuleCreator implements ModuleCreator {

    private final GenericModuleEngine engine;
    private final Iterable<ModuleCreationInformation> creationInformations;

    public InformedModuleCreator(Iterable<ModuleCreationInformation> creationInformations, EventBus applicationBus) {
        this.engine = new GenericModuleEngine(applicationBus);
        this.creationInformations = creationInformations;
    }

    @Override
    public void createAndStartFor(ApplicationModule<?> module, ModuleMode newMode) {
        Optional<SpecificModuleCreation> creationInformation = creationInformationFor(module);
        creationInformation.ifPresent(info -> {
            // The engine takes a list of configurations; only the single matched one is passed.
            this.engine.buildModuleFor(info.creation(), newMode, Arrays.asList(info.configuration()));
        });
    }

    /**
     * Linear search where the first match wins: the type identifier must equal the factory
     * specification's identifier, and both the instance identifier and the denotation must equal
     * the configuration's. Example: a module with identifier m1, denotation Main and type t skips
     * every information whose factory is not t, and a configuration m1 named Other does not match.
     */
    private Optional<SpecificModuleCreation> creationInformationFor(ApplicationModule<?> module) {
        String moduleId = module.specification()
                                .getIdentifier();
        String moduleName = module.specification()
                                  .getDenotation();
        String moduleType = module.specification()
                                  .getType()
                                  .getIdentifier();

        for (ModuleCreationInformation each : this.creationInformations) {
            if (!moduleType.equals(each.getFactory()
                                       .getModuleSpecification()
                                       .getIdentifier())) {
                continue;
            }

            Iterable<ModuleConfiguration> configurations = each.getConfigurations();
            for (ModuleConfiguration moduleConfiguration : configurations) {
                if (moduleId.equals(moduleConfiguration.getModuleInstanceIdentifier()) && moduleName.equals(moduleConfiguration.getModuleInstanceDenotation())) {
                    return Optional.of(new SpecificModuleCreation(each, moduleConfiguration));
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Pairs the matched creation information with its configuration as one lookup result.
     */
    private class SpecificModuleCreation {
        private final ModuleCreationInformation creation;
        private final ModuleConfiguration configuration;

        public SpecificModuleCreation(final ModuleCreationInformation creation, final ModuleConfiguration configuration) {
            super();
            this.creation = creation;
            this.configuration = configuration;
        }

        public ModuleCreationInformation creation() {
            return creation;
        }

        public ModuleConfiguration configuration() {
            return configuration;
        }
    }
}
