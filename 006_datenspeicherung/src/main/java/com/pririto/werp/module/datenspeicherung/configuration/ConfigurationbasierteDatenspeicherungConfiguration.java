package com.pririto.werp.module.datenspeicherung.configuration;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;

/**
 * Einstellungen der Datenspeicherung auf Basis einer {@link Configuration}.
 */
public class ConfigurationbasierteDatenspeicherungConfiguration extends LoggedObject implements DatenspeicherungConfiguration{
    /** Interne Speicherung der Einstellungen. */
    private final Configuration configuration;

    /**
     * Erzeugt die wrappende Datenstruktur zum später Auslesen.
     * @param configuration Aktueller Einstellungssatz.
     */
    public ConfigurationbasierteDatenspeicherungConfiguration(Configuration configuration){
        // Keeps the reference as passed, so later changes to that Configuration are visible
        // through this wrapper.
        this.configuration = configuration;
    }


}
