package com.pririto.base.gui;

import com.pririto.base.gui.model.WindowStack;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Hilfsklasse für Operationen auf grafischen Bestandteilen.
 */
public final class GUITools {

    private GUITools() {
        super();
    }

    /**
     * Berechnet die Position eines Fensters zur Platzierung in der Mitte des Hauptfensters einer {@link WindowStack}
     * oder der Mitte des Bildschirms, wenn es kein Hauptfenster gibt.
     * 
     * @param windowStack
     *            Fenster-Stack für die Bezugsgröße der Fensterposition. Darf <code>null</code> sein, dann wird der ganze
     *            Bildschirm verwendet.
     * @param window
     *            Referenzfenster, für das die Position berechnet wird.
     * @return Position
     */
    public static Point calculateWindowStackLocation(WindowStack windowStack, Window window) {
        final Point baseFrameCenter = getBaseFrameCenter(windowStack);
        // Example: center (400, 300) and a 200x100 window give the upper left corner (300, 250).
        final Point upperLeftCorner = new Point(baseFrameCenter.x - (window.getWidth() / 2), baseFrameCenter.y - (window.getHeight() / 2));

        return adjustToVisibleArea(upperLeftCorner);
    }

    /**
     * Berechnet die Position eines Fensters zur Platzierung in der Mitte des Bildschirms.
     * 
     * @param window
     *            Referenzfenster, für das die Position berechnet wird.
     * @return Position
     */
    public static Point calculateScreenLocation(Window window) {
        return calculateWindowStackLocation(null, window);
    }

    /**
     * Passt die Position eines Punktes an, falls der Punkt außerhalb einer Fenster-Grenze liegt.
     * 
     * @param upperLeftCorner
     *            Punkt für die Position
     * @return Angepasster Punkt
     */
    private static Point adjustToVisibleArea(Point upperLeftCorner) {
        // Only negative coordinates are corrected; a window may still reach past the right or
        // bottom edge.
        upperLeftCorner.x = Math.max(upperLeftCorner.x, 0);
        upperLeftCorner.y = Math.max(upperLeftCorner.y, 0);

        return upperLeftCorner;
    }

    /**
     * Liefert den mittleren Punkt des Hauptfensters einer {@link WindowStack} oder wenn es kein Hauptfenster gibt den
     * Mittelpunkt des Bildschirms.
     * 
     * @param windowStack
     *            Eingabe-Stack
     * @return Mittelpunkt des Hauptfensters
     */
    private static Point getBaseFrameCenter(WindowStack windowStack) {
        Rectangle baseFrameBounds = getBaseFrameBounds(windowStack);

        // Center values are truncated to int.
        return new Point((int) baseFrameBounds.getCenterX(), (int) baseFrameBounds.getCenterY());
    }

    /**
     * Liefert die Grenzen des Hauptfensters einer {@link WindowStack} oder wenn es kein Hauptfenster gibt die Grenzen
     * des Bildschirms.
     * 
     * @param windowStack
     *            Eingabe-Stack
     * @return Grenzen des Hauptfensters
     */
    private static Rectangle getBaseFrameBounds(WindowStack windowStack) {
        // A null stack, or one without a main frame, falls back to the whole screen from the
        // default toolkit.
        if (null == windowStack || !windowStack.hasMainFrame()) {
            return new ScreenLayouter().getScreenSize();
        }
        return windowStack.getAbstractMainFrame().getBounds();
    }

}
