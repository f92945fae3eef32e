package com.pririto.base.application.shutdown;

/**
 * Stoppt die Anwendung. Ermöglicht das automatisierte Beenden / Neustarten.
 *
 */
public interface ApplicationShutdown {

    /**
     * Fährt die Anwendung normal herunter, ohne dass es zu einem Neustart kommt.
     */
    public void shutdownApplication();

    /**
     * Fährt die Anwendung mit dem übergebenen Rückgabewert herunter.
     *
     * @param returnCode
     *            der Endwert der Anwendung.
     */
    public void shutdownApplication(ReturnCode returnCode);

    /**
     * Fährt die Anwendung mit dem Rückgabewert für einen Neustart herunter.
     */
    public void restartApplication();
}
