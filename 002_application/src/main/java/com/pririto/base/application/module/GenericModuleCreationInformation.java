/*
 * Mutable bundle of what is needed to build the modules of one factory: the configurations, the
 * factory and the storage for built instances, plus creation actions, start actions and extra
 * parameters looked up by class. Callers fill it through add, withAdditional and addAdditionalFor,
 * and the module engine later runs both action lists against each built instance. Each collection
 * is guarded by synchronizing on itself.
 */
package com.pririto.base.application.module;

import com.pririto.base.application.module.configuration.ModuleConfiguration;
import com.pririto.base.application.module.creation.ConfigurableModuleCreationInformation;
import com.pririto.base.application.module.creation.ModuleCreationAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class GenericModuleCreationInformation implements ConfigurableModuleCreationInformation {

    private final Iterable<ModuleConfiguration> configuration;
    private final ModuleFactory<? extends ApplicationModule<?>> factory;
    private final ModuleStorage instanceHandler;

    private final List<ModuleCreationAction> creationActions;
    private final List<ModuleStartAction> startActions;
    private final Map<Class<?>, Object> additionalParameters;

    public GenericModuleCreationInformation(Iterable<ModuleConfiguration> configuration,
            ModuleFactory<? extends ApplicationModule<?>> factory, ModuleStorage instanceHandler) {
        this.configuration = configuration;
        this.factory = factory;
        this.instanceHandler = instanceHandler;

        creationActions = new ArrayList<>();
        startActions = new ArrayList<>();
        additionalParameters = new HashMap<>();

        // Registering the storage under its interface type lets
        // additionalInformationFor(ModuleStorage.class) return it like any other extra parameter.
        addAdditionalFor(ModuleStorage.class, instanceHandler);
    }

    @Override
    public Iterable<ModuleConfiguration> getConfigurations() {
        return configuration;
    }

    @Override
    public ModuleFactory<? extends ApplicationModule<?>> getFactory() {
        return factory;
    }

    @Override
    public ModuleStorage getInstanceHandler() {
        return instanceHandler;
    }

    @Override
    public void performCreationActionsFor(ApplicationModule<?> instance) {
        // Actions run in insertion order while the lock is held, so an action that adds to this
        // same list while it runs would change the list during forEach.
        synchronized (creationActions) {
            creationActions.forEach(action -> action.performWith(instance));
        }
    }

    @Override
    public void performStartActionsFor(ApplicationModule<?> instance) {
        synchronized (startActions) {
            startActions.forEach(action -> action.performWith(instance));
        }
    }

    @Override
    public <T> Optional<T> additionalInformationFor(Class<T> type) {
        synchronized (additionalParameters) {
            // The lookup uses the exact class as its key, so a value stored under a subtype is not
            // found; a missing key and a stored null both give an empty Optional.
            return Optional.ofNullable(additionalParameters.get(type)).map(type::cast);
        }
    }

    public <T> GenericModuleCreationInformation withAdditional(Class<T> type, T additionalParameter) {
        addAdditionalFor(type, additionalParameter);
        return this;
    }

    @Override
    public <T> void addAdditionalFor(Class<T> type, T additionalParameter) {
        // A second value for the same type replaces the first.
        synchronized (additionalParameters) {
            additionalParameters.put(type, additionalParameter);
        }
    }

    public void add(ModuleCreationAction action) {
        synchronized (creationActions) {
            creationActions.add(action);
        }
    }

    public void add(ModuleStartAction action) {
        synchronized (startActions) {
            startActions.add(action);
        }
    }

}
