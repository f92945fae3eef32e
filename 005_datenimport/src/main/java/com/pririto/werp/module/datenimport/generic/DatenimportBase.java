/*
 * Abstract base for data-import modules: it keeps the configuration and application event bus
 * passed at construction and hands them to subclasses through protected accessors, while supplying
 * a default category and an empty extra definition that subclasses may override.
 */
package com.pririto.werp.module.datenimport.generic;

import com.pririto.base.application.module.AbstractModule;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.module.datenimport.configuration.DatenimportConfiguration;
import com.pririto.werp.periphery.datenimport.Datenimport;

import java.util.Collections;
import java.util.Map;

public abstract class DatenimportBase extends AbstractModule<com.pririto.werp.periphery.datenimport.Datenimport> implements Datenimport {

    private final EventBus applicationBus;
    private final DatenimportConfiguration configuration;

    /**
     * Stores both references as given, without null checks.
     */
    public DatenimportBase(ModuleBuildInformation<Datenimport> specification, DatenimportConfiguration configuration, EventBus applicationBus) {
        super(specification);
        this.configuration = configuration;
        this.applicationBus = applicationBus;
    }

    protected String kategorie() {
        return "Excel-Format";
    }

    /**
     * Collections.emptyMap() is immutable, so overriding subclasses must return their own map
     * rather than add to this one.
     */
    protected Map<String, Object> additionalDefinition() {
        return Collections.emptyMap();
    }

    protected DatenimportConfiguration configuration() {
        return this.configuration;
    }

    protected EventBus applicationBus() {
        return this.applicationBus;
    }
}
