package com.pririto.base.logging;

/**
 * Schnittstelle für Protokollierobjekte mit den Stufen debug, info, warn, error und fatal.
 */
public interface Logger {

    /**
     * Protokolliert eine Meldung zur Fehlersuche.
     * 
     * @param message
     *            Meldung
     */
    void debug(Object message);

    /**
     * Protokolliert eine Meldung zur Fehlersuche mit Ausnahme.
     * 
     * @param message
     *            Meldung
     * @param t
     *            aufgetretene Ausnahme
     */
    void debug(Object message, Throwable t);

    /**
     * Protokolliert eine Information.
     * 
     * @param message
     *            Meldung
     */
    void info(Object message);

    /**
     * Protokolliert eine Information mit Ausnahme.
     * 
     * @param message
     *            Meldung
     * @param t
     *            aufgetretene Ausnahme
     */
    void info(Object message, Throwable t);

    /**
     * Protokolliert eine Warnung.
     * 
     * @param message
     *            Meldung
     */
    void warn(Object message);

    /**
     * Protokolliert eine Warnung mit Ausnahme.
     * 
     * @param message
     *            Meldung
     * @param t
     *            aufgetretene Ausnahme
     */
    void warn(Object message, Throwable t);

    /**
     * Protokolliert einen Fehler.
     * 
     * @param message
     *            Meldung
     */
    void error(Object message);

    /**
     * Protokolliert einen Fehler mit Ausnahme.
     * 
     * @param message
     *            Meldung
     * @param t
     *            aufgetretene Ausnahme
     */
    void error(Object message, Throwable t);

    /**
     * Protokolliert einen nicht behebbaren Fehler.
     * 
     * @param message
     *            Meldung
     */
    void fatal(Object message);

    /**
     * Protokolliert einen nicht behebbaren Fehler mit Ausnahme.
     * 
     * @param message
     *            Meldung
     * @param t
     *            aufgetretene Ausnahme
     */
    void fatal(Object message, Throwable t);
}
