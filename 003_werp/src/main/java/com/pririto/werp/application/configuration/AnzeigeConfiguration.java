package com.pririto.werp.application.configuration;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Konfiguration der Anzeigeeigenschaften der Anwendung.
 */
public interface AnzeigeConfiguration {
    /**
     * @return Größe des Hauptfensters.
     */
    Dimension mainWindowSize();

    /**
     * @return Position des Hauptfensters.
     */
    Point mainWindowPosition();

    /**
     * @return {@code true} wenn das Hauptfenster maximiert werden soll.
     */
    boolean mainWindowMaximized();

    /**
     * @return {@code true} wenn das Hauptfenster minimiert werden soll.
     */
    boolean mainWindowMinimized();

    /**
     * @return {@code true} falls der Loginbildschirm minimiert dargestellt werden soll.
     */
    boolean loginWindowMinimized();
}
