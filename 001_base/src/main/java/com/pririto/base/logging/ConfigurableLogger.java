package com.pririto.base.logging;

/**
 * Schnittstelle für Logger, die konfiguriert werden können.
 */
public interface ConfigurableLogger extends Logger {

    /**
     * Anweisung die Loggerverarbeitung zu beenden.
     * 
     * @param loggingConfigurator
     *            Konfiguration des Loggingsystems, um eventuelle Verwaltungsinformationen zu speichern
     */
    void shutdown(LoggingConfigurator loggingConfigurator);

}
