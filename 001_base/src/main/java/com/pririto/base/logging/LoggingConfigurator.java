package com.pririto.base.logging;

import com.pririto.base.configuration.domain.ConfigurationLocationOf;

import java.io.File;

/**
 * <p>
 * Oberklasse aller Protokollkonfigurationen.
 * </p>
 */
public abstract class LoggingConfigurator extends LoggedObject {

    /**
     * Default Konfigurationsdatei für das Protokollierungssystem.
     */
    private static String configFile = ConfigurationLocationOf.internals().getName() + "/system/logging.xml.settings";

    /**
     * Konstruktor
     */
    protected LoggingConfigurator() {
        super();
    }

    /**
     * Setzt den Pfad zur Konfigurationsdatei.
     * 
     * @param file
     *            Pfad der Konfigurationsdatei
     */
    public static void setConfigFile(final String file) {
        // Stored as given, with no resolving of relative paths. The value is static and shared by
        // all configurators.
        configFile = file;
    }

    /**
     * Setzt die Konfigurationsdatei über ihren absoluten Pfad.
     * 
     * @param fileOrUrl
     *            Datei für Voreinstellungen des Protokolls
     * @see #getConfigFile()
     */
    public static void setConfigFile(final File fileOrUrl) {
        // Resolved against the working directory at the time of this call; a null file throws
        // NullPointerException.
        configFile = fileOrUrl.getAbsolutePath();
    }

    /**
     * Liefert den Pfad zur Konfigurationsdatei, siehe {@link #setConfigFile(String)}.
     * 
     * @return Pfad der Konfigurationsdatei des Protokollierungssystems
     */
    public static String getConfigFile() {
        return configFile;
    }
}
