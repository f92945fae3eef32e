/*
 * Bundles the four inputs needed to build an application module of type M: its specification, the
 * factory that creates it, a capability storage and a suffix provider exposed as edition. The
 * constructor stores each reference as given, without null checks, in final fields. The four
 * accessors return those same references unchanged, so this object never changes what it hands
 * out.
 */
package com.pririto.base.application.module.generic;

import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.ModuleFactory;
import com.pririto.base.application.module.ModuleSpecification;
import com.pririto.base.capability.CapabilityStorage;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.userLevel.SuffixProvider;

/**
 * The recursive bound M extends ApplicationModule<M> ties the factory's module type to the module
 * type named here.
 */
public class GenericModuleBuildInformation<M extends ApplicationModule<M>> extends LoggedObject implements ModuleBuildInformation<M> {

    private final ModuleSpecification specification;
    private final ModuleFactory<M> factory;
    private final CapabilityStorage capabilities;
    private final SuffixProvider edition;

    public GenericModuleBuildInformation(final ModuleSpecification specification,
                                         final ModuleFactory<M> factory,
                                         final CapabilityStorage capabilities,
                                         final SuffixProvider edition) {
        super();
        this.specification = specification;
        this.factory = factory;
        this.capabilities = capabilities;
        this.edition = edition;
    }

    @Override
    public ModuleSpecification specification() {
        return this.specification;
    }

    @Override
    public ModuleFactory<M> factory() {
        return this.factory;
    }

    @Override
    public CapabilityStorage capabilities() {
        return this.capabilities;
    }

    @Override
    public SuffixProvider edition() {
        return this.edition;
    }
}
