package com.pririto.base.logging;

/**
 * <p>
 * Allgemeine Logging Konstanten für die Behandlung vom Logging.
 * </p>
 */
public final class Logging {

    /**
     * Verzeichnisname für das "logs" Verzeichnis.
     */
    public static final String LOG_DIRECTORY_NAME = "logs";

    /**
     * Privater Konstruktor für diese Klasse
     */
    private Logging() {
        // Holds constants only; the private constructor prevents instances.
        super();
    }

}
