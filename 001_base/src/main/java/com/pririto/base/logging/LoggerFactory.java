package com.pririto.base.logging;

/**
 * <p>
 * Fabrik zur Erzeugung von Protokollinstanzen.
 * </p>
 * 
 */
public interface LoggerFactory {

    /**
     * Fabrikmethode für Protokollierobjekte.
     * 
     * @param loggerName
     *            der Name des Protokolls beziehungsweise der Klasse
     * @return Protokollinstanz
     */
    Logger getLogger(String loggerName);
}
