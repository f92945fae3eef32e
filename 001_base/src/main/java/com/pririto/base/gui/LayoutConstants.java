package com.pririto.base.gui;

/**
 * Konstanten für das Layouting mit Java Swing und {@link MigLayout}.
 */
public interface LayoutConstants {

    /** Horizontaler Abstand zwischen zwei Elementen. Default, der einem Leerzeichen entspricht. */
    int GAP = 5;

    /** Horizontaler Abstand zwischen zwei Elementen. Default, der einem Leerzeichen entspricht. */
    int HORIZONTAL_GAP = GAP;

    /** Vertikaler Abstand zwischen zwei Elementen. Default für einen Leerabstand, der einem Leerzeichen entspricht. */
    int VERTICAL_GAP = GAP;

    /** Rahmen-Breite des Fensters. */
    int WINDOW_BORDER_WIDTH = 12;

    /** Standardeinrückung. */
    int INDENTATION = 15;

    /** Beginn einer neuen Zeile. */
    String MIGLAYOUT_WRAP = "wrap";

    /** Standard-Zeilenhöhe für den Inhalt (vor allem Text-Felder). */
    int ROW_HEIGHT = 35;

}
