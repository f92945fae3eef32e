/*
 * Shared base for storage modules: it keeps the configuration and the central event bus as final
 * fields and hands them to subclasses through protected accessors. It fixes the category text to
 * "Speicherformat" and supplies an empty additional definition for AbstractModule.
 */
package com.pririto.werp.module.datenspeicherung.generic;

import com.pririto.base.application.module.AbstractModule;
import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.eventbus.EventBus;
import com.pririto.werp.module.datenspeicherung.configuration.DatenspeicherungConfiguration;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;

import java.util.Collections;
import java.util.Map;

/**
 * Gemeinsame Grundlage der Datenspeicherungsmodule.
 */
public abstract class DatenspeicherungBase extends AbstractModule<Datenspeicherung> implements Datenspeicherung{
    /** Zentraler Ereignisbus zum Versenden von Ereignissen. */
    private final EventBus applicationBus;

    /** Einstellungen der Datenspeicherung. */
    private final DatenspeicherungConfiguration configuration;

    /**
     * @param specification Spezifikation des Moduls.
     * @param configuration Einstellungen der Datenspeicherung.
     * @param applicationBus Zentraler Ereignisbus.
     */
    public DatenspeicherungBase(ModuleBuildInformation<Datenspeicherung> specification, DatenspeicherungConfiguration configuration,
            EventBus applicationBus){
        // Java requires the super call first, so the fields below are set only after
        // AbstractModule has received the specification.
        super(specification);
        this.configuration = configuration;
        this.applicationBus = applicationBus;
    }

    protected DatenspeicherungConfiguration configuration(){
        return configuration;
    }

    @Override
    protected String kategorie(){
        // Fixed text for every subclass unless one overrides this method.
        return "Speicherformat";
    }

    @Override
    protected Map<String, Object> additionalDefinition(){
        // Collections.emptyMap is immutable, so a caller that tries to add an entry gets an
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    protected EventBus applicationBus(){
        return applicationBus;
    }
}
